package me.dalnevan.frameworks.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import me.dalnevan.frameworks.R;

/**
 * A class that represents the fragment is backed by a {@link PullToRefreshScrollView}.
 *
 */
public abstract class PullToRefreshScrollViewFragment extends Fragment
    implements PullToRefreshBase.OnRefreshListener<ScrollView> {
  /**
   * Set only in onCreateView, so this stays null before then, and so does
   * getPullRefreshScrollView.
   */
  PullToRefreshScrollView mPullRefreshScrollView;
  ScrollView mScrollView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the returned view is attached by the fragment manager.
    mPullRefreshScrollView =
        (PullToRefreshScrollView) inflater.inflate(R.layout.ptr_scrollview, container, false);
    // Pull gestures are routed to this fragment's onRefresh.
    mPullRefreshScrollView.setOnRefreshListener(this);

    mScrollView = mPullRefreshScrollView.getRefreshableView();

    // The subclass view becomes the ScrollView's only child. A ScrollView holds a single direct
    // child, so nothing else can be added to it.
    View actualView = onCreateRefreshableView(inflater, container, savedInstanceState);
    mScrollView.addView(actualView);

    return mPullRefreshScrollView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  // Does nothing by default; subclasses override to handle a refresh.
  @Override
  public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
  }

  public PullToRefreshScrollView getPullRefreshScrollView() {
    return mPullRefreshScrollView;
  }

  /**
   * Just like what you did in {@link #onCreateView}. <br>
   *
   * Inflate the view here and return. This view will be added to the fragment's scroll view.
   */
  public abstract View onCreateRefreshableView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

}
