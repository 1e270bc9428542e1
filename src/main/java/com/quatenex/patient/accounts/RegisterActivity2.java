/*
 * Hosts the password step of sign-up: the activity adds one RegisterFragment2, which checks that
 * the password was typed the same twice and stores it on the account user shared through the
 * authenticator activity. It then posts phone, password and name to the https service. On an ok
 * response, it stores the returned token on the account user, reports authentication success,
 * replaces the locally stored User rows with the returned user and logs in to the chat service.
 * The result goes to a progress-dialog subscriber on the main thread, which finishes the activity.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.R;
import com.quatenex.patient.clinic.EMChatManagerService;
import com.quatenex.patient.model.User;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegisterActivity2 extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity2);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RegisterFragment2())
                    .commit();
        }
    }


    public static class RegisterFragment2 extends AccountAuthenticatorFragment {

        /**
         * Filled from the binding named https by the members injector before the view is used;
         * getUserObservable depends on it.
         */
        @Inject
        @Named("https")
        BocaiService httpsService;

        @InjectView(R.id.et_password)
        FormEditText passwordText;

        @InjectView(R.id.et_password2)
        FormEditText passwordText2;

        @InjectView(R.id.btn_complete)
        TextView completeButton;


        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setBackButton();
            titleBarActivity.setTitle("快速注册");
            titleBarActivity.setRightButton(null, null);
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.fragment_register_activity2;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The second field passes only when its text equals the first field's, compared as
            // character sequences, so mismatched entries fail validation.
            passwordText2.addValidator(new Validator("两次输入的密码不一致") {
                @Override
                public boolean isValid(EditText editText) {
                    return TextUtils.equals(editText.getText(), passwordText.getText());
                }
            });
        }

        @Override
        protected void initTestData() {
            // Both fields get the same value, so the match validator passes.
            passwordText.setText("123456");
            passwordText2.setText("123456");
        }

        @OnClick(R.id.btn_complete)
        public void handleRegister() {
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    // The password goes onto the account user before register() runs, because
                    // getUserMap reads it from there rather than from the field.
                    getAccountAuthenticatorActivity().getAccountUser().password = passwordText.getText().toString();
                    register();
                }
            }, passwordText, passwordText2);
        }


        private void register() {
            getUserObservable()
                    .doOnNext(new Action1<Response<User>>() {
                        @Override
                        public void call(Response<User> userResponse) {
                            // A non-ok response is thrown as a ResponseException inside doOnNext.
                            // The chain then stops before the chat login, and the error reaches
                            // the subscriber.
                            if (userResponse.isOk()) {
                                getAccountAuthenticatorActivity().getAccountUser().token = userResponse.data.token;
                                getAccountAuthenticatorActivity().onAuthenticationResult(true);

                                // All stored User rows are deleted first, so the user from the
                                // response replaces whatever was saved before.
                                new Delete().from(User.class).query();
                                userResponse.data.save(false);
                            } else {
                                throw new Response.ResponseException(userResponse);
                            }
                        }
                    })
                    .concatMap(new Func1<Response<User>, Observable<?>>() {
                        @Override
                        public Observable<?> call(Response<User> userResponse) {
                            // concatMap starts the chat login only after the account step has
                            // passed, and the login's emissions replace the response downstream.
                            return EMChatManagerService.login(userResponse.data)
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // On a chat-login failure the account is logged out
                                            // synchronously through toBlocking().first().
                                            // doOnError does not swallow the error, so it still
                                            // reaches the subscriber.
                                            Toast.makeText(getActivity(), "环信登录失败", Toast.LENGTH_SHORT).show();
                                            AccountService.logout(AccountUtils.getAccount(getActivity()))
                                                    .toBlocking()
                                                    .first();
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).finishActivity().build());
        }

        /**
         * The response comes from the register call with the map built from the shared account
         * user. The method is protected, so a subclass can supply another source.
         */
        protected Observable<Response<User>> getUserObservable() {
            return httpsService.register(getUserMap());
        }

        /**
         * A raw map is read at call time from the shared account user, which handleRegister has
         * just updated with the password.
         */
        private Map getUserMap() {
            Map user = new HashMap();
            user.put("phone", getAccountAuthenticatorActivity().getAccountUser().phone);
            user.put("password", getAccountAuthenticatorActivity().getAccountUser().password);
            user.put("name", getAccountAuthenticatorActivity().getAccountUser().name);
            return user;
        }


    }

}
