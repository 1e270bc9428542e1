/*
 * Hosts a step-by-step registration flow built from fragments that share one account user object
 * held by the authenticator activity. RegisterFragment validates the phone number, requires the
 * agreement to be accepted, fetches a verification code and checks the typed code against it
 * before storing the phone. It then starts RegisterUsernameFragment, which stores the name and
 * moves on to RegisterActivity2.RegisterFragment2. Each step hands its fields and a continuation
 * Runnable to validateTextInputs.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.formedittextvalidator.Validator;
import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.R;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.model.User;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.app.WebViewActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RegisterActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // The first fragment is added only on first creation, because after recreation the
        // fragment manager restores it and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new RegisterFragment())
                    .commit();
        }
    }


    /**
     * Second step: stores the entered name on the shared account user, then starts
     * RegisterFragment2.
     */
    public static class RegisterUsernameFragment extends AccountAuthenticatorFragment {
        @InjectView(R.id.et_name)
        FormEditText nameText;

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.fragment_register_user_name;
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setBackButton();
            titleBarActivity.setTitle("快速注册");
            titleBarActivity.setRightButton("下一步", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    validateTextInputs(new Runnable() {
                        @Override
                        public void run() {
                            // Writes into the same user object the earlier step filled, so the
                            // phone and name travel together.
                            getAccountAuthenticatorActivity().getAccountUser().name = nameText.getText().toString();
                            startFragment(new RegisterActivity2.RegisterFragment2());
                        }
                    }, nameText);
                }
            });
        }
    }

    /**
     * First step: phone number, verification code and agreement.
     */
    public static class RegisterFragment extends AccountAuthenticatorFragment {

        @InjectView(R.id.rb_agree)
        RadioButton agreeButton;
        @InjectView(R.id.container_agreement)
        View agreementContainer;
        /**
         * Code returned by the server: null until fetched, and cleared whenever the phone text
         * changes.
         */
        String verifyCode;
        @InjectView(R.id.et_verify_code)
        FormEditText verifyCodeText;
        @Inject
        BocaiService bocaiService;
        @InjectView(R.id.et_phone)
        FormEditText phoneText;

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("快速注册");
            titleBarActivity.setBackButton();
            titleBarActivity.setRightButton("下一步", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goToRegisterActivity2();
                }
            });
        }

        /**
         * Only the code field is validated here, but because any phone edit clears verifyCode, a
         * passing code always belongs to the phone number currently entered.
         */
        protected void goToRegisterActivity2() {
            Log.d("test", String.valueOf(this));
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    Log.d("test", "xxxx" + RegisterFragment.this);
                    getAccountAuthenticatorActivity().getAccountUser().phone = phoneText.getText().toString();
                    startFragment(getPasswordInputFragment());
                }
            }, verifyCodeText);
        }

        /**
         * Hook naming the next step; a subclass can return a different fragment.
         */
        @NonNull
        protected Fragment getPasswordInputFragment() {
            return new RegisterUsernameFragment();
        }

        @Override
        protected int getFragmentLayoutResId() {
            return R.layout.fragment_register;
        }

        @Override
        public void onViewCreated(View view, @Nullable
        Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // Passes only when the typed text equals the fetched code; while verifyCode is null,
            // TextUtils.equals returns false, so the check fails until a code arrives.
            verifyCodeText.addValidator(new Validator("验证码错误") {
                @Override
                public boolean isValid(EditText editText) {
                    return TextUtils.equals(verifyCode, editText.getText());
                }
            });

        }

        @Override
        public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
            super.onViewStateRestored(savedInstanceState);

            // Added after the saved view state is restored, so the restored phone text does not
            // clear the code; only later edits do.
            phoneText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setVerifyCode(null);
                }
            });
        }

        @Override
        protected void initTestData() {
            phoneText.setText("13000000000");
        }

        @OnClick(R.id.btn_verify_code)
        public void getVerifyCode() {
            // The phone must pass validation first, and then the agreement must be checked before
            // any request is sent.
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    if (!agreeButton.isChecked()) {
                        Toast.makeText(getActivity(), "你必须同意协议", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the phone is filled in, since that is all the code request needs.
                        Patient patient = new User();
                        patient.phone = phoneText.getText().toString();
                        getService().getVerifyCode(patient)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnNext(new Action1<Response<String>>() {
                                    @Override
                                    public void call(Response<String> verifyCodeResponse) {
                                        // A failed response is thrown from doOnNext, which RxJava
                                        // turns into an onError call that the progress subscriber
                                        // receives.
                                        if (verifyCodeResponse.isOk()) {
                                            setVerifyCode(verifyCodeResponse.data);
                                        } else {
                                            throw new Response.ResponseException(verifyCodeResponse);
                                        }
                                    }
                                })
                                .subscribe(new ProgressDialogResponseSubscriber.Builder(getActivity()).build());
                    }
                }
            }, phoneText);

        }

        @OnClick(R.id.tv_agreement)
        void agreement() {
            // Opens the registration agreement page in a web view.
            WebViewActivity.start(this, "http://app.example/news/show/id/20");
        }
    }
}
