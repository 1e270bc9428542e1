/*
 * Uploads a local file to Qiniu storage in two chained steps. It first turns the account token
 * into an upload token through the injected BocaiService, then passes that token to QiniuService.
 * Results arrive on the Android main thread.
 */
package com.quatenex.patient;

import android.app.Activity;

import com.google.gson.JsonObject;

import javax.inject.Inject;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.qiniu.QiniuService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class UploadService {
    @Inject
    static BocaiService bocaiService;

    /**
     * 获取上传Token
     *
     * @return
     */
    public static Observable<String> getUploadToken(Activity activity) {
        // The account token from AccountService is fed into the server call, and concatMap keeps
        // the results in the order the tokens arrive.
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(String s) {
                return bocaiService.getUploadToken(s)
                        .map(new Func1<Response<JsonObject>, String>() {
                            @Override
                            public String call(Response<JsonObject> jsonObjectResponse) {
                                // A non-OK response is thrown out of map, which RxJava passes on
                                // as onError instead of a value.
                                if (!jsonObjectResponse.isOk()) {
                                    throw new Response.ResponseException(jsonObjectResponse);
                                }

                                // A response without a "token" member makes get() return null. The
                                // NullPointerException that follows also reaches subscribers as
                                // onError.
                                return jsonObjectResponse.data.get("token").getAsString();
                            }

                        });
            }
        });
    }

    /**
     * 上传文件到七牛
     *
     * @param filePath
     * @return
     */
    public static Observable<String> upload(final Activity activity, final String filePath) {
        // Only the final emission is moved to the main thread. The token calls and the Qiniu
        // upload run on whatever scheduler they already use.
        return getUploadToken(activity)
                .concatMap(new Func1<String, Observable<? extends String>>() {
                    @Override
                    public Observable<? extends String> call(String s) {
                        // The upload token from the previous step authorizes this single upload of
                        // the file at filePath.
                        return QiniuService.upload(s, filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }
}
