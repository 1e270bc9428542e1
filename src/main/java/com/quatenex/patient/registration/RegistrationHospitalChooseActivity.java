/*
 * Lets the user pick a hospital from pages grouped by region and hands it back to the caller as a
 * RESULT_OK Hospital extra. The fragment builds a pager adapter from a local query that yields one
 * Hospital row per region, plus a leading entry labelled "全部" (all). Each page is a
 * RegistrationHospitalListFragment given its region in the arguments, and the tab strip mirrors
 * the pager. When only the leading page exists, it downloads the hospital list. complete finds the
 * visible page through the pager's fragment tag and returns its checked row.
 */
package com.quatenex.patient.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.healthbroadcast.HealthBroadcastService;

import java.util.List;

import me.dalnevan.frameworks.app.ListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.view.FlowQuickFragmentPagerAdapter;

import rx.android.schedulers.AndroidSchedulers;

public class RegistrationHospitalChooseActivity extends TitleBarActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_hospital_choose);
        // Only on first creation; after recreation the fragment manager restores the chooser
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new RegistrationHospitalChooseFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static class RegistrationHospitalChooseFragment extends BaseFragment {
        public RegistrationHospitalChooseFragment() {
        }


        @InjectView(R.id.tabs_region_hospital) SmartTabLayout hospitalRegionTabs;
        @InjectView(R.id.pager_hospitals) ViewPager hospitalsPager;
        PagerAdapter hospitalsPagerAdapter;

        @Override public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Used only as a page entry: its region label "全部" becomes the first tab and is passed
            // to that page's list fragment.
            final Hospital hospital = new Hospital();
            hospital.region = "全部";
            hospitalsPagerAdapter = new FlowQuickFragmentPagerAdapter<Hospital>(
                    getActivity(),
                    getChildFragmentManager(),
                    new Select().from(Hospital.class).where().groupBy(new QueryBuilder().appendQuoted("region")).queryTableList()
            ) {
                @Override
                public CharSequence getPageTitle(Hospital item) {
                    return item.region;
                }

                @Override
                public Fragment getItem(Hospital item) {
                    Bundle bundle = new Bundle();
                    bundle.putString("region", item.region);
                    return Fragment.instantiate
                            (getActivity(),
                                    RegistrationHospitalListFragment.class.getName(),
                                    bundle);
                }

                @Override
                public void notifyDataSetChanged() {
                    super.notifyDataSetChanged();
                    // When the data changes, the tabs are rebound so the strip shows the new
                    // pages. The null check covers calls made while the views are not injected.
                    if (hospitalRegionTabs != null && hospitalsPager != null) {
                        hospitalRegionTabs.setViewPager(hospitalsPager);
                    }
                }

                @Override public List<Hospital> refreshModel() {
                    List<Hospital> hospitals = super.refreshModel();
                    // The leading entry is inserted at index 0 on every refresh, so the page count
                    // is always the region count plus one.
                    hospitals.add(0, hospital);
                    return hospitals;
                }
            };

            // A count of 1 means the local query gave no region, so the full list is fetched with
            // "首次加载,请稍后" (first load, please wait). With three stored regions the count is 4 and
            // no fetch happens.
            if (hospitalsPagerAdapter.getCount() == 1) {
                HealthBroadcastService.getAllHospitalList()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity())
                                .processingMessage("首次加载,请稍后")
                                .completeMessage("加载成功")
                                .delay(0L)
                                .build());
            }
        }

        @Override protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("选择医院");
            titleBarActivity.setBackButton();
        }

        @Override protected int getFragmentLayoutResId() {
            return R.layout.registration_hospital_choose_fragment;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The adapter must be on the pager before setViewPager, because the tab strip builds
            // its tabs from the pager's adapter.
            hospitalsPager.setAdapter(hospitalsPagerAdapter);
            hospitalRegionTabs.setViewPager(hospitalsPager);
        }

        @OnClick(R.id.btn_complete) public void complete() {
            // The page fragment can be absent if the pager has not created it yet; then the tap
            // does nothing.
            final ListFragment hospitalListFragment = (ListFragment) getCurrentFragment();
            if (hospitalListFragment != null) {
                ListView hospitalListView = hospitalListFragment.getListView();
                int checked = hospitalListView.getCheckedItemPosition();
                // ListView reports -1 when nothing is checked, and only a positive position is
                // taken as a choice; otherwise a toast says no hospital was chosen.
                if(checked > 0) {
                    Hospital selectedHospital = (Hospital) hospitalListView.getAdapter().getItem(checked);
                    Intent intent = new Intent();
                    intent.putExtra(Hospital.class.getName(), selectedHospital);
                    getActivity().setResult(RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    getTitlebarActivity().showToast("您还未选择任何医院");
                }
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Results go first to the visible list page, then through the normal fragment
            // handling.
            getCurrentFragment().onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The pager adapter tags its fragments as "android:switcher:<pagerId>:<position>"
        public ListFragment getCurrentFragment() {
            // The tag is rebuilt from the pager id and the current index, and the page is cast to
            // ListFragment.
            return (ListFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_hospitals
                    + ":" + hospitalsPager.getCurrentItem());
        }
    }
}
