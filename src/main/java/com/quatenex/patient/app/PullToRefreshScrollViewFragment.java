/*
 * Abstract fragment that puts a subclass layout inside a pull-to-refresh scroll view and ties each
 * refresh to an RxJava Observable. onCreateView inflates the container and the subclass content
 * into it, and onViewCreated starts a first refresh. Each pull cancels the previous subscription,
 * then subscribes to the Observable from onRefresh() and stops the indicator on completion or
 * error. onDestroyView releases the subscription and the view.
 */
package com.quatenex.patient.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class PullToRefreshScrollViewFragment extends me.dalnevan.frameworks.app.BaseFragment implements PullToRefreshBase.OnRefreshListener {

	private PullToRefreshScrollView pullToRefreshScrollView;
	private Subscription            subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		initTitleBar((TitleBarActivity) getActivity());
		pullToRefreshScrollView = (PullToRefreshScrollView) inflater.inflate(R.layout.ptr_scrollview, container, false);
		pullToRefreshScrollView.setOnRefreshListener(this);
		// setFillViewport stretches the scroll view's child to the full height when the content is
		// shorter than the screen.
		pullToRefreshScrollView.getRefreshableView().setFillViewport(true);

		// Passing the scroll view as root attaches the subclass content inside it.
		inflater.inflate(getFragmentLayoutResId(), pullToRefreshScrollView);
		return pullToRefreshScrollView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loads data once as soon as the view exists, with no pull gesture needed.
		onRefresh(pullToRefreshScrollView);
	}

	protected void initTitleBar(TitleBarActivity titleBarActivity) {
	}


	@Override
	public void onRefresh(PullToRefreshBase pullToRefreshBase) {
		// Cancelling the earlier load keeps a slower, older request from ending the new refresh.
		if (subscription != null) {
			subscription.unsubscribe();
		}
		// observeOn delivers the callbacks on the main thread, because onRefreshComplete touches
		// views.
		subscription = onRefresh().observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
			@Override
			public void onCompleted() {
				onRefreshComplete();
			}

			@Override
			public void onError(Throwable e) {
				onRefreshComplete();
			}

			@Override
			public void onNext(Object o) {

			}
		});
	}

	/**
	 * Subclasses override this to return their load; emitted items are ignored, and only
	 * completion or error matters.
	 */
	protected Observable onRefresh() {
		return null;
	}

	public void setRefreshing() {
		if (pullToRefreshScrollView != null) {
			pullToRefreshScrollView.setRefreshing();
		}
	}

	public void onRefreshComplete() {
		if (pullToRefreshScrollView != null) {
			pullToRefreshScrollView.onRefreshComplete();
		}
	}

	public PullToRefreshScrollView getPullToRefreshScrollView() {
		return pullToRefreshScrollView;
	}

	public abstract int getFragmentLayoutResId();

	@Override
	public void onDestroyView() {
		subscription.unsubscribe();
		subscription = null;
		pullToRefreshScrollView = null;
		super.onDestroyView();
	}
}
