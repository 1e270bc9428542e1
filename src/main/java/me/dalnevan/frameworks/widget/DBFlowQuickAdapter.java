/*
 * Shows a query's rows in a QuickAdapter list and reloads them whenever the query's table changes.
 * The constructor runs the query once for the starting list and registers a content observer on
 * that table. Each change notice re-runs the query on the thread that delivered it, then posts a
 * single replace of the adapter's data to the main looper. destroy() unregisters the observer,
 * which stops further reloads.
 */
package me.dalnevan.frameworks.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.joanzapata.android.QuickAdapter;
import com.raizlabs.android.dbflow.list.FlowTableList;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.Model;

import java.util.List;

/**
 * A simple {@link QuickAdapter} implementation which has DBFlow support. <br>
 * The list is reloaded whenever the observed table changes.
 */
public abstract class DBFlowQuickAdapter<ModelClass extends Model> extends QuickAdapter<ModelClass>
    implements DestroyEssential {

  private final Handler mMainHandler;
  private final FlowContentObserver mObserver;
  private FlowTableList<ModelClass> mFlowTableList;
  private ModelQueriable<ModelClass> mModelQueriable;
  private List<ModelClass> mModels;
  /**
   * Reads mModels when it runs rather than when posted, so it always shows the newest result
   * stored by refresh().
   */
  private final Runnable mRefreshAction = new Runnable() {
    @Override
    public void run() {
      replaceAll(mModels);
    }
  };

  public DBFlowQuickAdapter(Context context,
      int layoutResId,
      ModelQueriable<ModelClass> modelQueriable) {
    super(context, layoutResId, modelQueriable.queryList());
    mMainHandler = new Handler(context.getMainLooper());
    mObserver = new DBFlowContentObserver();
    mObserver.registerForContentChanges(context, modelQueriable.getTable());
    mModelQueriable = modelQueriable;
  }

  public DBFlowQuickAdapter(Context context, int layoutResId, Class<ModelClass> modelType) {
    // Selects every row of the model's table.
    this(context, layoutResId, new Select().from(modelType));
  }

  protected void refresh() {
    mModels = mModelQueriable.queryList();
    // Dropping any pending replace first merges bursts of notices into one: three changes before
    // the main thread runs give one replaceAll with the latest list.
    mMainHandler.removeCallbacks(mRefreshAction);
    mMainHandler.post(mRefreshAction);
  }

  @Override
  public void destroy() {
    mObserver.unregisterForContentChanges(context);
  }

  private final class DBFlowContentObserver extends FlowContentObserver {
    @Override
    public void onChange(boolean selfChange) {
      super.onChange(selfChange);
      refresh();
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
      super.onChange(selfChange, uri);
      refresh();
    }
  }

}
