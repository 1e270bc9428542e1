/*
 * Settings screen offering a password change, an about page and logout. Password change and logout
 * both look up the signed-in account first and only show a toast when there is none. Logout runs
 * the static logout(Account) chain, which works without a fragment instance. The chain logs out of
 * chat, then the account, and after a true result resets the local database. A progress dialog is
 * shown meanwhile, and the activity then finishes with RESULT_OK.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import butterknife.OnClick;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.clinic.EMChatManagerService;

import java.lang.reflect.Field;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewActivity;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingsFragment extends BaseFragment {
    public static final int RESULT_LOGOUT = 100;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initTitleBar(TitleBarActivity titleBarActivity) {
        titleBarActivity.setTitle("设置");
        titleBarActivity.setBackButton();
        titleBarActivity.setRightButtonEmpty();
    }

    @OnClick(R.id.btn_password_modification)
    public void goToPasswordModificationActivity() {
        Account account = AccountUtils.getAccount(getActivity());
        if (account == null) {
            Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(getActivity(), PasswordModificationActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_about_us)
    public void aboutUs() {
        WebViewActivity.start(this, "http://app.patient-portal.example/news/show/id/19");
    }

    @OnClick(R.id.btn_login_out)
    public void logout() {
        Account account = AccountUtils.getAccount(getActivity());

        if (account == null) {
            Toast.makeText(getActivity(), "您还未登录", Toast.LENGTH_SHORT).show();
        } else {
            logout(account)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressDialogSubscriber.Builder(getActivity())
                            .processingMessage("正在退出登录")
                            .completeMessage("退出成功")
                            .runnable(new Runnable() {
                                @Override
                                public void run() {
                                    // The activity that started this one receives RESULT_OK before
                                    // this activity closes.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            })
                            .build());
        }

    }

    // 先退出环信，再注销账号；注销成功后清空本地数据库
    public static Observable<Object> logout(final Account account) {

        // concat subscribes to the account logout only after the chat logout completes. An error
        // from the chat logout ends the chain before the account step runs.
        return Observable.concat(EMChatManagerService.logout(), AccountService.logout(account).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean result) {
                // A false result leaves the database untouched but is still emitted downstream.
                if (result) {
                    // The database named AppDatabase is reset, then FlowManager's private static
                    // mDatabaseHolder field is set to null by reflection.
                    FlowManager.getDatabase("AppDatabase").reset(FlowManager.getContext());
                    try {
                        Field databaseHolder = FlowManager.class.getDeclaredField("mDatabaseHolder");
                        databaseHolder.setAccessible(true);
                        databaseHolder.set(FlowManager.class, null);
                    } catch (Exception e) {
                        // Any reflection failure is rethrown unchecked from doOnNext, so it
                        // arrives as an error on the returned observable.
                        throw new RuntimeException(e);
                    }
                }
            }
        }));
    }
}
