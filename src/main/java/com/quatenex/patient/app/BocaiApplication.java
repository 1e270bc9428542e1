/*
 * Application class that installs multidex and, each time the app comes to the foreground, uploads
 * the device's located position through the injected service. It also supplies the chat SDK
 * helper: when the session conflicts or the account is removed, the helper drops the stored
 * account and asks for one again. It names the Dagger modules that make up the app's graph.
 */
package com.quatenex.patient.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountsException;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chatuidemo.HXSDKHelper;
import com.google.gson.JsonObject;
import com.quatenex.patient.BocaiModule;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.MainActivity;
import com.quatenex.patient.app.debug.DebugEnvironment;
import com.quatenex.patient.utils.DeviceInfo;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.DaggerApplication;
import me.dalnevan.frameworks.app.Foreground;
import me.dalnevan.frameworks.baidu.location.BaiduLocationModule;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BocaiApplication extends DaggerApplication {

	/**
	 * Static rather than per instance, so the generated static injector sets it and the anonymous
	 * listeners below can read it directly.
	 */
	@Inject
	static Observable<BDLocation> locateObservable;

	@Inject
	static BocaiService          service;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before onCreate, so that classes in secondary dex
		// files can load.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Foreground foreground = Foreground.init(this);
		foreground.addListener(new Foreground.Listener() {
			@Override
			public void onBecameForeground() {
				// concatMap turns each location fix into a position request and runs the requests
				// one after another; every foreground event starts a fresh subscription.
				locateObservable.concatMap(new Func1<BDLocation, Observable<?>>() {
					@Override
					public Observable<?> call(BDLocation bdLocation) {
						JsonObject jsonObject = new JsonObject();
						jsonObject.addProperty("latitude", bdLocation.getLatitude());
						jsonObject.addProperty("longitude", bdLocation.getLongitude());
						jsonObject.addProperty("deviceid", DeviceInfo.getDeviceId());
						jsonObject.addProperty("type", 1);//病人
						return service.position(jsonObject);
					}
				}).subscribe(new Subscriber<Object>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Object o) {

					}
				});

			}

			@Override
			public void onBecameBackground() {

			}
		});

		DebugEnvironment.init();

	}

	@NonNull
	@Override
	public HXSDKHelper getHxsdkHelper() {
		return new HXSDKHelper() {

			@NonNull
			@Override
			protected Class getChatActivity() {
				return MainActivity.class;
			}

			@Override
			protected void onConnectionConflict() {
				relogin();
			}

			@Override
			protected void onCurrentAccountRemoved() {
				relogin();
			}

			// The stored account is removed first. Only when an activity is showing does it toast
			// on the UI thread and call AccountUtils.getAccount with that activity to obtain an
			// account again.
			private void relogin() {
				final Activity currentActivity = BocaiApplication.this.getCurrentActivity();
				Account account = AccountUtils.getAccount(BocaiApplication.this);
				// Callback and handler are null, so the removal's outcome is not reported back
				// here.
				AccountManager.get(BocaiApplication.this).removeAccount(account, null, null);
				if (currentActivity != null) {
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(currentActivity, "您的账号已经在其他地方登录,请重新登录!", Toast.LENGTH_SHORT).show();
						}
					});
					try {
						AccountUtils.getAccount(AccountManager.get(BocaiApplication.this), currentActivity);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (AccountsException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}

	@Override
	protected List getApplicationModule() {
		// These two modules make up the object graph that this application's injections draw from.
		return Arrays.asList(new BocaiModule(), new BaiduLocationModule());
	}
}
