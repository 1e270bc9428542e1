/*
 * Wraps blocking AccountManager work in RxJava Observables so it runs off the caller's thread.
 * Each Observable is lazy and repeats its work per subscription. Account lookups run on one shared
 * single-thread executor and queue behind each other. Update, token and removal calls each get a
 * new thread. getToken(Activity) chains a lookup into a token request, and the no-argument
 * getToken looks the account up at once and falls back to an empty value when none exists.
 */
package me.dalnevan.frameworks.accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AccountsException;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.dalnevan.frameworks.app.BaseApplication;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class AccountService {
    /**
     * Shared by every getAccount subscription, so concurrent lookups run one at a time in
     * submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static Observable<Account> getAccount(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<Account>() {

            @Override
            public void call(Subscriber<? super Account> subscriber) {
                try {
                    AccountManager accountManager = AccountManager.get(activity.getApplicationContext());
                    // Only IOException and AccountsException from the lookup are passed to
                    // onError, and any other exception escapes the callback.
                    Account account = AccountUtils.getAccount(accountManager, activity);
                    subscriber.onNext(account);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    subscriber.onError(e);
                } catch (AccountsException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.from(executor));
    }

    public static Observable<Account> updateAccount(final Activity activity, final Account account) {
        return Observable.create(new Observable.OnSubscribe<Account>() {
            @Override
            public void call(Subscriber<? super Account> subscriber) {
                try {
                    // On success the same Account object passed in is emitted, not a freshly read
                    // one.
                    AccountUtils.updateAccount(account, activity);
                    subscriber.onNext(account);
                    subscriber.onCompleted();
                } catch (AuthenticatorException e) {
                    subscriber.onError(e);
                } catch (OperationCanceledException e) {
                    subscriber.onError(e);
                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread());
    }

    public static Observable<String> getToken(final Account account) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    AccountManager accountManager = AccountManager.get(BaseApplication.ApplicationContext);
                    // With notifyAuthFailure true, AccountManager posts a notification and returns
                    // null when the user must act, so a null token can be emitted.
                    String token = accountManager.blockingGetAuthToken(account, AccountUtils.ACCOUNT_TYPE, true);
                    subscriber.onNext(token);
                    subscriber.onCompleted();
                } catch (OperationCanceledException e) {
                    subscriber.onError(e);
                } catch (IOException e) {
                    subscriber.onError(e);
                } catch (AuthenticatorException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread());
    }

    public static Observable<String> getToken(final Activity activity) {
        // concatMap waits for the account on the lookup executor, then subscribes to the token
        // request, which switches to its own new thread.
        return getAccount(activity).concatMap(new Func1<Account, Observable<? extends String>>() {
            @Override
            public Observable<? extends String> call(Account account) {
                return getToken(account);
            }
        });
    }

    public static Observable<String> getToken() {
        // This lookup runs on the calling thread when getToken is called, not when the result is
        // subscribed to.
        Account account = AccountUtils.getAccount(BaseApplication.ApplicationContext);
        // When there is no account, subscribers get an empty string immediately and complete, with
        // no error.
        return account == null ? Observable.just("") : getToken(account);
    }

    public static Observable<Boolean> logout(final Account account) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                AccountManager accountManager = AccountManager.get(BaseApplication.ApplicationContext);
                AccountManagerFuture<Boolean> removeAccountFuture = accountManager.removeAccount(account, null, null);
                try {
                    // getResult blocks until the authenticator finishes removing the account, so
                    // this must run on the background thread chosen below.
                    Boolean removed = removeAccountFuture.getResult();
                    subscriber.onNext(removed);
                    subscriber.onCompleted();
                } catch (OperationCanceledException e) {
                    subscriber.onError(e);
                } catch (IOException e) {
                    subscriber.onError(e);
                } catch (AuthenticatorException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread());
    }

}
