/*
 * Home screen with two auto-cycling pagers and a located-city button in the title bar. onCreate
 * builds both pager adapters from DBFlow queries on stored Slider and Dongtai rows. onViewCreated
 * attaches the adapters to the injected pagers, and onResume and onPause start and stop their
 * scrolling. The left title-bar button shows locatedCity, which is refreshed from the injected
 * location observable on setup and on each tap. Pull-to-refresh zips the slider and dongtai
 * requests, and the light-clinic button requests a free question, opening the chat or, after a
 * failure, the free question list.
 */
package com.quatenex.patient.module.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.baidu.location.BDLocation;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.quatenex.patient.HomeService;
import com.quatenex.patient.R;
import com.quatenex.patient.app.PullToRefreshScrollViewFragment;
import com.quatenex.patient.clinic.ClinicChatActivity;
import com.quatenex.patient.clinic.ClinicService;
import com.quatenex.patient.clinic.Dongtai;
import com.quatenex.patient.clinic.QuestionListActivity;
import com.quatenex.patient.clinic.UserQuestion;
import com.quatenex.patient.module.home.Slider;
import com.quatenex.patient.registration.DoctorListActivity;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.view.DBFlowPagerAdapter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;

public class HomeFragment extends PullToRefreshScrollViewFragment {

    /**
     * Label for the left title-bar button. It keeps this placeholder until a location arrives with
     * a non-empty city, and it keeps the last good city after a failed lookup.
     */
    String locatedCity = "定位";

    /**
     * Set by the inject adapter; locateCity subscribes to it again on every call, so each tap
     * starts its own subscription.
     */
    @Inject
    Observable<BDLocation> locateObservable;

    @InjectView(R.id.slide_view_pager)
    AutoScrollViewPager sliderViewPager;

    @InjectView(R.id.indicator)
    CirclePageIndicator circlePageIndicator;

    @InjectView(R.id.slide_doctor_view_pager)
    AutoScrollViewPager doctorSliderViewPager;

    /**
     * Both adapters are built in onCreate, before any view exists, and are attached to their
     * pagers only in onViewCreated.
     */
    DBFlowPagerAdapter sliderPageAdapter;

    DBFlowPagerAdapter doctorSliderPageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pages come from a DBFlow select over the stored Slider rows. Each page is a plain
        // ImageView that opens the slider's detail URL in a web view when tapped.
        sliderPageAdapter = new DBFlowPagerAdapter<Slider>(getActivity(), new Select().from(Slider.class)) {
            @Override
            public View instantiateItemView(final Slider slider) {
                ImageView v = new ImageView(getActivity());
                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(HomeFragment.this, slider.getDetailUrl());
                    }
                });
                // fit() waits until the ImageView has been measured, and centerCrop fills its
                // bounds without distortion.
                Picasso.with(getActivity()).load(slider.getThumbUrl()).fit().centerCrop().into(v);
                return v;
            }
        };


        // where() is called with no conditions added, so the doctor pager reads every stored
        // Dongtai row.
        Where<Dongtai> doctorWhere = new Select().from(Dongtai.class).where();
        doctorSliderPageAdapter = new DBFlowPagerAdapter<Dongtai>(getActivity(), doctorWhere) {
            @Override
            public View instantiateItemView(final Dongtai dongtai) {
                // Inflated with no parent, so the layout attributes on the item's root are not
                // applied; the page takes the params the pager gives it when the page is added.
                ViewGroup v = (ViewGroup) getLayoutInflater(null).inflate(R.layout.home_doctor_slider_item, null);

                ImageView thumb = (ImageView) v.findViewById(R.id.doctor_avatar);
                Picasso.with(getActivity()).load(dongtai.getAvatarUrl()).placeholder(R.drawable.home_doctor_slider_avatar_default).fit().into(thumb);

                TextView text = (TextView) v.findViewById(R.id.doctor_name);
                text.setText(dongtai.getInfo());

                // A tap on the page body opens the general doctor list, not a screen tied to this
                // dongtai entry.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), DoctorListActivity.class));
                    }
                });

                View arrowRight = v.findViewById(R.id.arrow_right);
                arrowRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a manual advance, auto-scroll is stopped before the jump and
                        // restarted after it. The modulo wraps past the last page: with 3 pages
                        // and current item 2, (2 + 1) % 3 = 0 returns to the first.
                        doctorSliderViewPager.stopAutoScroll();
                        int nextItem = (doctorSliderViewPager.getCurrentItem() + 1) % doctorSliderPageAdapter.getCount();
                        doctorSliderViewPager.setCurrentItem(nextItem);
                        doctorSliderViewPager.startAutoScroll();
                    }
                });

                return v;
            }
        };
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.clinic_light_home_fragment_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both pagers loop. The top slider advances every 5000 ms and the doctor pager every 4000
        // ms, but scrolling only starts in onResume.
        sliderViewPager.setCycle(true);
        sliderViewPager.setInterval(5000);
        sliderViewPager.setAdapter(sliderPageAdapter);
        // setViewPager needs the pager to already have an adapter, so the indicator is bound after
        // setAdapter.
        circlePageIndicator.setViewPager(sliderViewPager);

        doctorSliderViewPager.setCycle(true);
        doctorSliderViewPager.setInterval(4000);
        doctorSliderViewPager.setAdapter(doctorSliderPageAdapter);
    }

    @Override
    protected void initTitleBar(final TitleBarActivity titleBarActivity) {
        titleBarActivity.setTitle("咚咚");
        // The right button's text is a single space; its look comes from the news drawable set on
        // its right side, and a tap opens the news page in a web view.
        final TextView news=titleBarActivity.setRightButton(" ", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.start(HomeFragment.this, "http://app.example/news");
            }
        });
        news.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.news, 0);
        titleBarActivity.getMidButton().setCompoundDrawablesWithIntrinsicBounds(R.drawable.index_icon, 0, 0, 0);
        initLocationInTitleBar(titleBarActivity);
    }

    private void initLocationInTitleBar(final TitleBarActivity titleBarActivity) {
        // The button starts with whatever locatedCity holds, so a rebuilt title bar shows the last
        // known city at once. A tap repeats the lookup for the same activity.
        final TextView locationText = titleBarActivity.setLeftButton(locatedCity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locateCity(titleBarActivity);
            }
        });

        locationText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.palce),
                null, null, null);


        // A lookup also runs each time the title bar is set up, not only on tap.
        locateCity(titleBarActivity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scrolling runs only while the fragment is resumed; onPause stops both pagers before
        // calling super.
        sliderViewPager.startAutoScroll();
        doctorSliderViewPager.startAutoScroll();
    }

    @Override
    public void onPause() {
        sliderViewPager.stopAutoScroll();
        doctorSliderViewPager.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A question list still waiting to open goes with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * No observeOn is applied here, so the callbacks run on whatever scheduler the injected
     * observable uses. An error only shows a toast with its message. The button is rewritten only
     * while the fragment is resumed, so a city that arrives in the background updates locatedCity
     * and is shown by the next initLocationInTitleBar.
     */
    public void locateCity(final TitleBarActivity titleBarActivity) {
        locateObservable
                .subscribe(new Subscriber<BDLocation>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getActivity(), "定位失败" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BDLocation bdLocation) {
                        String city = bdLocation.getCity();
                        if (TextUtils.isEmpty(city)) {
                            Toast.makeText(getActivity(), "定位失败", Toast.LENGTH_SHORT).show();
                        } else {
                            locatedCity = city;
                        }
                        if (isResumed()) {
                            titleBarActivity.setLeftButton(locatedCity);
                        }
                    }
                });
    }

    @Override
    protected Observable onRefresh() {
        // Zips the slider list and dongtai requests. The combiner returns null, so every emitted
        // item is null and only the timing and termination of the stream carry information. Zip
        // emits once both sources have produced an item, and it fails if either source fails.
        return Observable.zip(HomeService.getSliderList(),
                ClinicService.getDongtai(getActivity()),
                new Func2() {
                    @Override
                    public Object call(Object o, Object o2) {
                        return null;
                    }
                });
    }

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs it;
     * onDestroy clears its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    /**
     * Bound to the light-clinic button by the view injector. The check in doOnNext throws
     * IllegalArgumentException when the response has no data or no doctor. RxJava turns that throw
     * into an error, so doOnError then schedules the question list, just as it does for a failed
     * request.
     */
    @OnClick(R.id.btn_light_clinic)
    public void goToLightClinicActivity() {
        // The response, any failure and the progress subscriber are handled on the main thread.
        ClinicService.addfreeask(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<UserQuestion>>() {
                    @Override
                    public void call(Response<UserQuestion> questionResponse) {
                        UserQuestion userQuestion = questionResponse.data;
                        if (userQuestion == null) {
                            throw new IllegalArgumentException("服务器错误，数据为空。");
                        } else if (userQuestion.getDoctor() == null) {
                            throw new IllegalArgumentException("服务器错误，医生数据为空。");
                        } else {
                            goToLightClinicActivity(userQuestion);
                        }
                    }

                    // Declared on the anonymous Action1; it opens the chat screen for a question
                    // that has passed both null checks.
                    public void goToLightClinicActivity(UserQuestion userQuestion) {
                        ClinicChatActivity.start(getActivity(), userQuestion);
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, from the request or from the checks above, opens the free
                        // question list after 1000 ms. The delay runs through mHandler so that
                        // onDestroy can cancel it.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                QuestionListActivity.start(getActivity(), UserQuestion.TYPE_FREE);
                            }
                        }, 1000);
                    }
                })
                .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity()).build());
    }
}
