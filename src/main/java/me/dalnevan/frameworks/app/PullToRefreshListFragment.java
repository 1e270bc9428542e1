/*
 * Builds a list fragment around a pull-to-refresh widget. onCreateListView gets the widget from
 * the overridable onCreatePullToRefreshListView and registers this fragment for both pull
 * directions. Both pull handlers are left empty for subclasses. The helper methods hand state
 * changes to the widget. On destroy, an adapter implementing DestroyEssential is told to destroy
 * first. The inner Subscriber ends the refresh animation when an Rx stream completes or fails.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import me.dalnevan.frameworks.R;
import me.dalnevan.frameworks.widget.DestroyEssential;

import rx.Subscriber;

public class PullToRefreshListFragment<ALV extends AbsListView, PTR extends PullToRefreshBase<ALV>> extends BaseListFragment implements PullToRefreshBase.OnRefreshListener2<ALV> {

    private PTR mPullToRefreshListView;

    @Override
    public View onCreateListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses only inflate a widget, while the listener is always attached here, so
        // overrides cannot forget it.
        mPullToRefreshListView = onCreatePullToRefreshListView(inflater, container, savedInstanceState);
        mPullToRefreshListView.setOnRefreshListener(this);
        return mPullToRefreshListView;
    }

    public PTR onCreatePullToRefreshListView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from XML are not applied.
        return (PTR) inflater.inflate(R.layout.list_pull_to_refresh, null);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ALV> listViewPullToRefreshBase) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ALV> listViewPullToRefreshBase) {

    }

    public final PTR getPullToRefreshListView() {
        return mPullToRefreshListView;
    }

    public boolean isRefreshing() {
        // This and the setRefreshing methods dereference the widget directly, so they are valid
        // only after onCreateListView has run.
        return getPullToRefreshListView().isRefreshing();
    }

    public void setRefreshing(boolean doScroll) {
        getPullToRefreshListView().setRefreshing(doScroll);
    }

    public void onRefreshComplete() {
        // Unlike the others, this tolerates the widget not existing yet, so a subscriber finishing
        // early does not crash.
        if (getPullToRefreshListView() != null) {
            getPullToRefreshListView().onRefreshComplete();
        }
    }

    public void setRefreshing() {
        getPullToRefreshListView().setRefreshing();
    }

    @Override
    public void onDestroy() {
        // The adapter is released before super.onDestroy, while the fragment still holds it.
        if (getListAdapter() instanceof DestroyEssential) {
            ((DestroyEssential) getListAdapter()).destroy();
        }
        super.onDestroy();
    }


    /**
     * Non-static, so each instance is tied to this fragment's widget and activity. onNext does
     * nothing, so subclasses override it to consume items.
     */
    public class PullToRefreshListSubscription<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
            onRefreshComplete();
        }

        @Override
        public void onError(Throwable e) {
            // A toast shows only when the error has a non-empty message and the fragment is still
            // attached, and the refresh ends either way.
            if (!TextUtils.isEmpty(e.getMessage()) && getActivity() != null) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            onRefreshComplete();
        }

        @Override
        public void onNext(T t) {

        }
    }

}
