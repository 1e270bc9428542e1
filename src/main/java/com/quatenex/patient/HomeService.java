/*
 * Static facade that loads the home slider list and caches it in the local database, using the
 * injected BocaiService.
 */
package com.quatenex.patient;

import com.quatenex.patient.module.home.Slider;

import java.util.List;

import javax.inject.Inject;

import me.dalnevan.frameworks.dbflow.ModelUtils;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.functions.Action1;

public class HomeService {
    @Inject
    static BocaiService bocaiService;

    public static Observable<Response<List<Slider>>> getSliderList() {
        return bocaiService.getSliderList().doOnNext(new Action1<Response<List<Slider>>>() {
            @Override
            public void call(Response<List<Slider>> listResponse) {
                // Throwing inside doOnNext turns a server-side failure into onError for
                // subscribers, so they never receive a failed Response as a normal item.
                if (!listResponse.isOk()) {
                    throw new Response.ResponseException(listResponse);
                }

                // The cached Slider rows are cleared and rewritten only after an OK response, so a
                // failed request leaves the previous rows in place.
                ModelUtils.clearAndBulkInsert(Slider.class, listResponse.data);
            }
        });
    }
}
