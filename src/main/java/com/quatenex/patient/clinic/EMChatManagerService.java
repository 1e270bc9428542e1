/*
 * Wraps the chat SDK's callback-based login and logout in RxJava Observables. Each method does
 * nothing until it is subscribed to, and each subscription starts one new SDK call. The SDK
 * callback then ends the stream, either with completion or with an EaseMobException that carries
 * the SDK's message.
 */
package com.quatenex.patient.clinic;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.quatenex.patient.model.User;

import rx.Observable;
import rx.Subscriber;

/**
 * Logs the user into and out of the chat with the user's chat id and password.
 */
public class EMChatManagerService {

    /**
     * Emits the same user it was given and then completes, so a caller can chain on the logged-in
     * user; the chat id and password come from hxid and hxpass.
     */
    public static Observable<User> login(final User user) {
        return Observable.create(new Observable.OnSubscribe<User>() {
            @Override
            public void call(final Subscriber<? super User> subscriber) {
                EMChatManager.getInstance().login(user.hxid, user.hxpass, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        subscriber.onNext(user);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The numeric error code is dropped; only the message reaches the
                        // subscriber.
                        subscriber.onError(new EaseMobException(message));
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
    }

    public static Observable<Object> logout() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                EMChatManager.getInstance().logout(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Emits no item, only completion, so subscribers must react in onCompleted
                        // rather than onNext.
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int code, String message) {
                        subscriber.onError(new EaseMobException(message));
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }
                });
            }
        });
    }
}
