/*
 * Screen listing hospitals near the device's current location. The activity only hosts a fragment
 * whose adapter reads the HospitalNearBy table. A pull to refresh calls getNearHospitalList, which
 * locates the device, fetches nearby hospitals and rewrites that table, so the list shows what the
 * last good fetch stored. Each row has a map button that opens a Baidu marker page in an in-app
 * web view, and a phone button that dials the hospital.
 */
package com.quatenex.patient.hospital.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.easemob.chatuidemo.activity.BaiduMapActivity;
import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.healthbroadcast.HealthBroadcastService;
import com.quatenex.patient.registration.HospitalNearBy;

import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class HospitalNearByListActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list3);
        setBackButton();
        setTitle("周边信息");

        // The fragment is added only on first creation, because after a configuration change the
        // fragment manager restores the existing one and a second add would duplicate it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HospitalNearByListFragment()).commit();
        }
    }

    public static class HospitalNearByListFragment extends PullToRefreshPageListFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The adapter is backed by a query over the whole HospitalNearBy table rather than by
            // the network response; the service's doOnNext keeps that table filled.
            setListAdapter(new DBFlowQuickAdapter<HospitalNearBy>(getActivity(), R.layout.location_hospital_item_layout,
                    new Select().from(HospitalNearBy.class)) {
                @Override
                protected void convert(BaseAdapterHelper helper, final HospitalNearBy hospitalNearBy) {
                    helper.setText(R.id.tv_hospital_name, hospitalNearBy.name)
                            .setText(R.id.tv_hospital_place, hospitalNearBy.address)
                            .setText(R.id.tv_hospital_level, hospitalNearBy.grade)
                            .setText(R.id.tv_hospital_phone, hospitalNearBy.phone)
                            .setOnClickListener(R.id.btn_hospital_location, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToHospitalByWeb(hospitalNearBy);
                                }
                            })
                            .setOnClickListener(R.id.btn_hospital_phone, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_CALL dials at once without showing the dialer, which
                                    // needs the CALL_PHONE permission.
                                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hospitalNearBy.phone));
                                    startActivity(i);
                                }
                            });
                }
            });
        }

        public void goToHospital(HospitalNearBy hospitalNearBy) {/* 跳转到地图导航页面并带上相应的经纬度 */
            Intent i = new Intent(getActivity(), BaiduMapActivity.class);
            i.putExtra("latitude2", hospitalNearBy.position.latitude);
            i.putExtra("longitude2", hospitalNearBy.position.longitude);

            startActivity(i);
        }

        /**
         * Builds a Baidu marker page URI with the hospital name as title and the position as
         * "latitude,longitude". For example, 31.2 and 121.5 give 31.2,121.5, which the builder
         * percent-encodes. output=html requests a web page. The URI goes as a string under Uri's
         * class name as the key.
         */
        public void goToHospitalByWeb(HospitalNearBy hospitalNearBy) {
            Intent i = new Intent(getActivity(), HospitalNearByNavigationActivity.class);
            Uri uri = new Uri.Builder()
                    .scheme("http")
                    .authority("api.map.baidu.com")
                    .path("marker")
                    .appendQueryParameter("location", hospitalNearBy.position.latitude + "," + hospitalNearBy.position.longitude)
                    .appendQueryParameter("title", hospitalNearBy.name)
                    .appendQueryParameter("output", "html")
                    .build();

            i.putExtra(Uri.class.getName(), uri.toString());

            startActivity(i);
        }

        /**
         * Builds the same marker page with the introduction added as content, but hands it to
         * whichever app handles ACTION_VIEW for http rather than to the in-app web view.
         */
        public void goToHospitalBySystemWebBrowser(HospitalNearBy hospitalNearBy) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = new Uri.Builder()
                    .scheme("http")
                    .authority("api.map.baidu.com")
                    .path("marker")
                    .appendQueryParameter("location", hospitalNearBy.position.latitude + "," + hospitalNearBy.position.longitude)
                    .appendQueryParameter("title", hospitalNearBy.name)
                    .appendQueryParameter("content", hospitalNearBy.introduction)
                    .appendQueryParameter("output", "html")
                    .build();

            intent.setData(uri);
            startActivity(intent);


        }

        /**
         * The page number is not forwarded, so every call re-requests the current location and the
         * full nearby list. observeOn moves delivery to the main thread before the subscriber
         * runs.
         */
        @Override
        public Subscription getPage(int page) {
            return HealthBroadcastService.getNearHospitalList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
        }
    }
}
