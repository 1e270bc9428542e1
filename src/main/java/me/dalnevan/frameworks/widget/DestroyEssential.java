package me.dalnevan.frameworks.widget;

/**
 * Declares the cleanup that implementors must perform when destroyed.
 *
 */
public interface DestroyEssential {
  /**
   * Call once the owner is finished. DBFlowQuickAdapter uses this to unregister its content
   * observer.
   */
  public void destroy();
}
