/*
 * Wraps the account REST calls as RxJava Observables and keeps the local user record in step with
 * each server reply. Most chains first fetch the stored token through AccountService, while login
 * calls the https service directly. Each chain turns a non-ok Response into a ResponseException so
 * subscribers get onError, and then saves the user: the single local User row is replaced and the
 * chat credentials are handed to HXApplication. Both service fields are static and filled by
 * Dagger static injection, so they must be injected before any method here runs.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.HXApplication;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.clinic.EMChatManagerService;
import com.quatenex.patient.model.User;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class BocaiAccountService {

    @Inject
    static BocaiService bocaiService;

    @Inject
    @Named("https")
    static BocaiService httpsBocaiService;

    /**
     * The token lookup runs first, and concatMap then sends the user info request with that token;
     * if the lookup fails, no request is made.
     */
    public static Observable<User> getUser(final Activity activity){
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<User>>>() {
                    @Override
                    public Observable<? extends Response<User>> call(String token) {
                        return bocaiService.getUserInfo(token);
                    }
                })
                .map(new Func1<Response<User>, User>() {
                    @Override
                    public User call(Response<User> userResponse) {
                        // Throwing here ends the chain with onError, so save is skipped for a
                        // failed reply.
                        if(!userResponse.isOk()){
                            throw new Response.ResponseException(userResponse);
                        }

                        return userResponse.data;
                    }
                })
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(final User user) {
                        save(user);
                    }
                })
                ;
    }

    public static void save(User user){
        // Deleting every User row before saving leaves the table holding just the latest user from
        // the server.
        new Delete().from(User.class).query();
        user.save(false);
        HXApplication.getInstance().setUserName(user.hxid);
        HXApplication.getInstance().setPassword(user.hxpass);
    }

    /**
     * Login goes over the https service. An ok reply is followed by the chat login from
     * EMChatManagerService, and the user that chat login emits is the one saved.
     */
    public static Observable<User> login(final User user){
        return httpsBocaiService.login(user)
                .concatMap(new Func1<Response<User>, Observable<? extends User>>() {
                    @Override
                    public Observable<? extends User> call(Response<User> userResponse) {
                        if(!userResponse.isOk()){
                            throw new Response.ResponseException(userResponse);
                        }

                        return EMChatManagerService.login(userResponse.data);
                    }
                })
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        save(user);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        //loadGroupList
                        EMGroupManager.getInstance().loadAllGroups();

                        EMChatManager.getInstance().loadAllConversations();

                        EMChatManager.getInstance().getAllConversations();
                    }
                })
                ;
    }

    /**
     * Follows the same flow as login(User), but sends a raw request map and leaves out the
     * getAllConversations call.
     */
    public static Observable<User> login(final Map jsonObject){
        return httpsBocaiService.login(jsonObject)
                .concatMap(new Func1<Response<User>, Observable<? extends User>>() {
                    @Override
                    public Observable<? extends User> call(Response<User> userResponse) {
                        if(!userResponse.isOk()){
                            throw new Response.ResponseException(userResponse);
                        }

                        return EMChatManagerService.login(userResponse.data);
                    }
                })
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        save(user);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        //loadGroupList
                        EMGroupManager.getInstance().loadAllGroups();
                        EMChatManager.getInstance().loadAllConversations();
                    }
                })
                ;
    }


    /**
     * Sends only avatar, name and birthday. A null birthday makes getMillis throw before any
     * request is made.
     */
    public static Observable<User> updateUserInfo(final Activity activity, final User user) {
        Map userMap = new HashMap();
        userMap.put("avatar", user.avatar);
        userMap.put("name", user.name);
        // Converts milliseconds to whole seconds by integer division; for example, 1500000000999
        // becomes 1500000000.
        userMap.put("birthday",user.birthday.getMillis()/1000);
        return updateAccountInfo(activity, userMap);
    }

    public static Observable<User> updatePassword(final Activity activity, final String password) {
        Map userMap = new HashMap();
        userMap.put("password", password);
        return updateAccountInfo(activity, userMap);
    }


    public static Observable<User> updateAvatar(final Activity activity, final String avatarUri) {
        Map userMap = new HashMap();
        userMap.put("avatar",avatarUri);
        return updateAccountInfo(activity, userMap);
    }

    /**
     * Shared by the update helpers above. The map becomes the request body and is sent with the
     * stored token, and the user in the reply replaces the local record.
     */
    public static Observable<User> updateAccountInfo(final Activity activity, final Map userMap) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<Response<User>>>() {
                    @Override
                    public Observable<Response<User>> call(String token) {
                        return bocaiService.updateUserInfo(token,userMap);
                    }
                })
                .map(new Func1<Response<User>, User>() {
                    @Override
                    public User call(Response<User> userResponse) {
                        if(!userResponse.isOk()){
                            throw new Response.ResponseException(userResponse);
                        }

                        return userResponse.data;
                    }
                })
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        save(user);
                    }
                })
                ;
    }


    /**
     * Unlike the other updates, this emits the raw Response and leaves the local User row
     * untouched; the Android account is rebuilt instead.
     */
    public static Observable<Response<User>> updatePhone(final Activity activity, final String phone){
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<Response<User>>>() {
                    @Override
                    public Observable<Response<User>> call(String token) {
                        Map userMap = new HashMap();
                        userMap.put("phone",phone);
                        return bocaiService.updatePhone(token, userMap);
                    }
                })
                .doOnNext(new Action1<Response<User>>() {
                    @Override
                    public void call(Response<User> userResponse) {
                        if (!userResponse.isOk()) {
                            throw new Response.ResponseException(userResponse);
                        }
                        //update local account
                        Account account = AccountUtils.getAccount(activity);
                        // The password is read before the old account is removed so that it
                        // carries over to the account named by the new phone.
                        String password = AccountManager.get(activity).getPassword(account);
                        AccountManager.get(activity).removeAccount(account,null,null);
                        account = new Account(phone, AccountBaseActivity.ACCOUNT_TYPE);
                        AccountManager.get(activity).addAccountExplicitly(account, password, null);
                        // The new account gets the token from the server reply.
                        AccountManager.get(activity).setAuthToken(account, AccountBaseActivity.ACCOUNT_TYPE, userResponse.data.token);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override
                    public void call() {
                        // RESULT_OK is set only when the chain completes without error.
                        activity.setResult(Activity.RESULT_OK);
                    }
                })
                ;
    }

}
