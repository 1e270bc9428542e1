/*
 * Static gateway between the remote BocaiService API and the local DBFlow tables for health
 * broadcasts and hospitals. Each method returns the API Observable with a doOnNext step that
 * writes good results into the database before subscribers receive them, so adapters that read
 * those tables show the fresh rows. Both static fields are set by static injection and must be
 * filled before any method is called. The paged loaders clear their table only for page 1, while
 * the other two replace the whole table and turn a non-OK response into an error.
 */
package com.quatenex.patient.healthbroadcast;

import com.baidu.location.BDLocation;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.registration.Hospital;
import com.quatenex.patient.registration.HospitalNearBy;

import java.util.List;

import javax.inject.Inject;

import me.dalnevan.frameworks.dbflow.ModelUtils;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class HealthBroadcastService {

    @Inject
    static BocaiService bocaiService;

    @Inject
    static Observable<BDLocation> locateObservable;

    /**
     * Page 1 counts as a fresh load, so the table is wiped and refilled, while later pages are
     * appended. A non-OK response leaves the table untouched and is still passed on to the
     * subscriber.
     */
    public static Observable<Response<List<HealthBroadcast>>> getHealthBroadcastList(final int page) {
        return bocaiService.getHealthBroadcasts(page)
                .doOnNext(new Action1<Response<List<HealthBroadcast>>>() {
                    @Override
                    public void call(Response<List<HealthBroadcast>> listResponse) {
                        if(listResponse.isOk()) {
                            if(page == 1) {
                                Delete.table(HealthBroadcast.class);
                            }
                            for(HealthBroadcast healthBroadcast : listResponse.data) {
                                healthBroadcast.save(false);
                            }
                        }
                    }
                });
    }

    /**
     * Same rule as the broadcast list, applied to Hospital rows: only page 1 empties the table
     * before saving.
     */
    public static Observable<Response<List<Hospital>>> getHospitalList(final int page) {
        return bocaiService.getHospital(page)
                .doOnNext(new Action1<Response<List<Hospital>>>() {
                    @Override
                    public void call(Response<List<Hospital>> listResponse) {
                        if(listResponse.isOk()) {
                            if(page == 1) {
                                Delete.table(Hospital.class);
                            }
                            for(Hospital hospital : listResponse.data) {
                                hospital.save(false);
                            }
                        }
                    }
                });
    }

    /**
     * Each location emitted by locateObservable triggers one request with its latitude and
     * longitude, and concatMap runs these requests one after another in order. A non-OK response
     * throws ResponseException, which ends the stream with an error instead of emitting the
     * response. A good response replaces the whole HospitalNearBy table.
     */
    public static Observable<Response<List<HospitalNearBy>>> getNearHospitalList() {
        return locateObservable
                .concatMap(new Func1<BDLocation, Observable<? extends Response<List<HospitalNearBy>>>>() {
                    @Override
                    public Observable<? extends Response<List<HospitalNearBy>>> call(BDLocation location) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();

                        return bocaiService.getNearHospital(latitude, longitude)
                                .doOnNext(new Action1<Response<List<HospitalNearBy>>>() {
                                    @Override
                                    public void call(Response<List<HospitalNearBy>> response) {
                                        if(!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        ModelUtils.clearAndBulkInsert(HospitalNearBy.class, response.data);
                                    }
                                });
                    }
                });

    }

    /**
     * Loads every hospital in one call. Unlike getHospitalList, a non-OK response fails the
     * stream, and a good one replaces the whole Hospital table that the paged loader also writes
     * to.
     */
    public static Observable<Response<List<Hospital>>> getAllHospitalList() {
        return bocaiService.getAllHospital()
                .doOnNext(new Action1<Response<List<Hospital>>>() {
                    @Override
                    public void call(Response<List<Hospital>> response) {
                        if(!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }

                        ModelUtils.clearAndBulkInsert(Hospital.class, response.data);
                    }
                });
    }
}
