/*
 * Builds Baidu location objects for injection, all as singletons. The option turns GPS on, asks
 * for bd09ll coordinates and sets a scan span of 1000. The LocationClient is built on the
 * application context with that option. The Observable emits one fix per subscriber and then
 * completes. Every subscriber shares one client and one observable. A counter of live
 * subscriptions decides when the client is stopped.
 */
package me.dalnevan.frameworks.baidu.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import dagger.Provides;

import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Singleton;

import me.dalnevan.frameworks.AndroidModule;
import me.dalnevan.frameworks.ForApplication;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

@dagger.Module(includes = AndroidModule.class, library = true)
public class BaiduLocationModule {
    @Provides @Singleton
    LocationClientOption provideLocationClientOption() {
        LocationClientOption option = new LocationClientOption();

        option.setOpenGps(true);

        option.setCoorType("bd09ll");

        option.setScanSpan(1000);

        return option;
    }

    @Provides @Singleton
    LocationClient provideLocationClient(@ForApplication Context applicationContext, LocationClientOption option) {
        LocationClient locationClient = new LocationClient(applicationContext);
        locationClient.setLocOption(option);
        return locationClient;
    }

    @Provides @Singleton
    Observable<BDLocation> provideBDLocation(final LocationClient locationClient) {
        // The counter lives once per singleton Observable and is shared by all its subscriptions:
        // each subscribe raises it, each teardown lowers it.
        final AtomicInteger subscriptions = new AtomicInteger();
        return Observable.create(new Observable.OnSubscribe<BDLocation>() {
            @Override
            public void call(final Subscriber<? super BDLocation> subscriber) {
                final BDLocationListener locationListener = new BDLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        // Completing right after the first fix gives one location per
                        // subscription. RxJava then unsubscribes the subscriber, which runs the
                        // teardown added below.
                        subscriber.onNext(bdLocation);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onReceivePoi(BDLocation bdLocation) {

                    }
                };

                locationClient.registerLocationListener(locationListener);
                // The count is raised before start, so a teardown triggered by the first fix
                // already sees this subscription counted.
                subscriptions.incrementAndGet();
                // On unsubscribe this subscription's listener is removed, and the shared client is
                // stopped once no other subscription waits for a location.
                subscriber.add(new Subscription() {
                    @Override
                    public void unsubscribe() {
                        // Example: with two subscribers, the first teardown takes the count from 2
                        // to 1 and the client keeps running; the second takes it from 1 to 0 and
                        // stops it.
                        if (subscriptions.decrementAndGet() == 0) {
                            locationClient.stop();
                        }
                        locationClient.unRegisterLocationListener(locationListener);
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return false;
                    }
                });
                // The listener is registered before start, so the first fix can reach this
                // subscriber.
                locationClient.start();
            }
        });
    }
}
