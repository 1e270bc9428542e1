/*
 * Adds page tracking to the pull-to-refresh list. Subclasses supply each load through getPage and
 * say through hasMorePage whether more pages exist. Every Subscription returned is kept in one
 * CompositeSubscription, which is cancelled when the fragment is destroyed.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PullToRefreshPageListFragment extends PullToRefreshListFragment {

    private int page;

    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Page 0 marks the initial load of the first page, as getPage documents, so the next
        // pull-up asks for page 2.
        page = 1;
        // A null Subscription, the default from getPage, leaves nothing to track.
        Subscription subscription = getPage(0);
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase listViewPullToRefreshBase) {
        if (hasMorePage()) {
            // After the first load the page is 1, so pull-ups ask for 2, then 3. A pull-down
            // resets it to 1, so the next pull-up asks for 2 again.
            page++;
            Subscription subscription = getPage(page);
            if (subscription != null) {
                compositeSubscription.add(subscription);
            }
        } else {
            Toast.makeText(getActivity(), "没有更多", Toast.LENGTH_SHORT).show();
            // No load starts here, so the refresh animation has to be ended directly.
            onRefreshComplete();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase listViewPullToRefreshBase) {
        // A pull-down always restarts at page 1, the first page after the startup load.
        page = 1;
        Subscription subscription = getPage(page);
        if (subscription != null) {
            compositeSubscription.add(subscription);
        }
    }

    /**
     * 获取某页数据
     *
     * @param page 需要获取的页码，如果page=0，则表明是启动时候加载的第一页数据
     */
    public Subscription getPage(int page) {
        return null;
    }

    public boolean hasMorePage() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Once unsubscribed, the composite also cancels any Subscription added to it later.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
