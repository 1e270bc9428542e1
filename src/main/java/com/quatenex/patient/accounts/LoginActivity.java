/*
 * Login screen opened by Authenticator. The activity only hosts a LoginFragment, added on first
 * creation. The fragment checks the form, sends the phone and password through
 * BocaiAccountService.login, stores the returned token on the activity's account user and reports
 * success through onAuthenticationResult. Register and find-password each hand a new fragment to
 * startFragment.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;
import com.quatenex.patient.model.User;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The login screen the account authenticator opens. Registration and finding the password replace
 * its fragment, and all of them end with the account added.
 */
public class LoginActivity extends AccountBaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_container);
        // After a restore the fragment manager re-adds the existing LoginFragment, so adding one
        // here would stack a second.
        if (icicle == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new LoginFragment())
                    .commit();
        }
    }

    public static class LoginFragment extends AccountAuthenticatorFragment {
        @InjectView(R.id.et_phone)
        FormEditText phoneText;
        @InjectView(R.id.et_password)
        FormEditText passwordText;

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.fragment_login;
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("登录");
            titleBarActivity.setBackButton();
            // Null text and listener, so the right button has no action on this screen.
            titleBarActivity.setRightButton(null, null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // An account whose token expired logs in again under the same phone.
            if (getAccountAuthenticatorActivity().getAccountUser().phone != null) {
                phoneText.setText(getAccountAuthenticatorActivity().getAccountUser().phone);
            }
        }

        @OnClick(R.id.btn_login)
        public void login() {
            // The login work is handed to validateTextInputs together with the two fields to
            // check.
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    User user = getAccountAuthenticatorActivity().getAccountUser();
                    // Phone and password are written onto the activity's shared account user, the
                    // object login then sends.
                    user.phone = phoneText.getText().toString();
                    user.password = passwordText.getText().toString();
                    BocaiAccountService.login(user)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1<User>() {
                                @Override
                                public void call(User loggedIn) {
                                    // doOnNext runs before the progress subscriber receives the
                                    // item, so the token and the success result are recorded
                                    // before that subscriber can finish the activity.
                                    getAccountAuthenticatorActivity().getAccountUser().token = loggedIn.token;
                                    getAccountAuthenticatorActivity().onAuthenticationResult(true);
                                }
                            })
                            .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).processingMessage("正在登录").finishActivity().build());
                }
            }, phoneText, passwordText);
        }

        @OnClick(R.id.tv_register)
        public void register() {
            startFragment(new RegisterActivity.RegisterFragment());
        }

        @OnClick(R.id.tv_find_password)
        public void findPassword() {
            startFragment(new FindPasswordGetVerifyCodeFragment());
        }
    }
}
