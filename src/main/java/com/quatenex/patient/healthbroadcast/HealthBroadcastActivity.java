/*
 * Shows the health news screen. The activity places a web view fragment that loads the news index
 * page. The other two fragments form a native list path: a container fragment places a list
 * fragment in its content area. The list fragment loads pages from HealthBroadcastService and
 * opens the detail screen, passing the tapped item as a Parcelable.
 */
package com.quatenex.patient.healthbroadcast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import butterknife.InjectView;

import com.joanzapata.android.BaseAdapterHelper;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewFragment;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.format.ISODateTimeFormat;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HealthBroadcastActivity extends TitleBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_broadcast);
		// Only on first creation; after a restore the fragment manager already holds the fragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new HealthBroadcastWebViewFragment()).commit();
		}

		setTitle("健康播报");
		setBackButton();
	}

	/**
	 * Shows the news list page in a web view.
	 */
	public static class HealthBroadcastWebViewFragment extends WebViewFragment {
		public HealthBroadcastWebViewFragment() {
		}

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            getWebView().loadUrl("http://portal.example/news/index");
        }
    }


	public static class HealthBroadcastFragment extends BaseFragment {

		@InjectView(R.id.pager)
		ViewPager viewPager;

		@Override
		protected int getFragmentLayoutResId() {
			return R.layout.fragment_health_broadcast;
		}

		@Override
		protected void initChildFragments() {
			// Looked up first, so a child restored along with the parent is reused instead of a
			// second one being added. commitAllowingStateLoss lets the commit go through even
			// after state was saved, but then the change is not in that saved state.
			Fragment f = getChildFragmentManager().findFragmentById(R.id.content);
            if (f == null) {
                f = new HealthBroadcastListFragment();
                FragmentManager fm = getChildFragmentManager();
                fm.beginTransaction().replace(R.id.content, f).commitAllowingStateLoss();
            }
		}
	}

	static public class HealthBroadcastListFragment extends
			PullToRefreshPageListFragment {

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
            // Each row is bound in convert from one HealthBroadcast of the adapter built for that
            // model class.
            setListAdapter(new DBFlowQuickAdapter<HealthBroadcast>(getActivity(),
                    R.layout.health_broadcast_item_layout, HealthBroadcast.class) {
                @Override
                protected void convert(BaseAdapterHelper baseAdapterHelper, HealthBroadcast healthBroadcast) {
                    // create_time must be non-null here, because both the date text and the hour
                    // count read it.
                    baseAdapterHelper.setText(R.id.text_title, healthBroadcast.title)
                            .setText(R.id.text_dated, healthBroadcast.create_time.toString());
                    if (!TextUtils.isEmpty(healthBroadcast.thumb_url)) {
                        baseAdapterHelper.setImageUrl(R.id.img_thumb, healthBroadcast.thumb_url);
                    }
                    // Newer than 24 hours shows a relative count, e.g. created 5 hours ago gives
                    // "5小时之前". Older items, and items dated ahead of the clock, show the ISO
                    // date, yyyy-MM-dd.
                    int hours = Hours.hoursBetween(healthBroadcast.create_time, new DateTime()).getHours();
                    // hoursBetween counts whole hours, so 23 h 59 min gives 23 and still shows
                    // 23小时之前, while 24 h shows the date.
                    if (hours >= 0 && hours < 24) {
                        baseAdapterHelper.setText(R.id.text_dated, hours + "小时之前");
                    } else {
                        baseAdapterHelper.setText(R.id.text_dated, healthBroadcast.create_time.toString(ISODateTimeFormat.date()));
                    }
                }
            });
		}

        @Override
		public Subscription getPage(int page) {
			// The page number goes to the service. The subscriber does not read the response; it
			// only ends the refresh indicator on completion or error.
			return HealthBroadcastService
					.getHealthBroadcastList(page)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Response<List<HealthBroadcast>>>() {
						@Override
						public void onCompleted() {
							onRefreshComplete();
						}

						@Override
						public void onError(Throwable e) {
							onRefreshComplete();
						}

						@Override
						public void onNext(
								Response<List<HealthBroadcast>> listResponse) {

						}
					});
		}

		@Override
		public void onListItemClick(AbsListView l, View v, int position, long id) {
            HealthBroadcast healthBroadcast = (HealthBroadcast) l.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), HealthBroadcastDetailActivity.class);
            // The item is stored under its class name, which is the key
            // HealthBroadcastDetailActivity uses to read it back.
            intent.putExtra(healthBroadcast.getClass().getName(), healthBroadcast);
            startActivity(intent);
		}
	}

}
