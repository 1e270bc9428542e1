/*
 * Screen for changing the logged-in account's password. The activity adds its fragment only on
 * first creation. The fragment reuses the registration form's layout, relabels its button and adds
 * a check that the second password matches the first. On submit the new password goes to
 * BocaiAccountService.updatePassword. It is written to the AccountManager only once that call
 * emits a user, and then the progress subscriber shows its completion message and finishes the
 * activity.
 */
package com.quatenex.patient.accounts;

import android.accounts.AccountManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.andreabaccega.formedittextvalidator.Validator;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.model.User;

import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Changes the logged-in account's password, on the server and in the AccountManager.
 */
public class PasswordModificationActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PasswordModificationFragment())
                    .commit();
        }
    }

    public static class PasswordModificationFragment extends BaseFragment {
        @InjectView(R.id.et_password)
        FormEditText passwordText;
        @InjectView(R.id.et_password2)
        FormEditText passwordText2;

        @Override
        protected int getFragmentLayoutResId() {
            // Layout shared with the registration flow; onViewCreated relabels its button for this
            // screen.
            return R.layout.fragment_register_activity2;
        }

        @Override
        protected void initTitleBar(TitleBarActivity titleBarActivity) {
            titleBarActivity.setTitle("修改密码");
            titleBarActivity.setBackButton();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            ((TextView) view.findViewById(R.id.btn_complete)).setText("完成");
            // TextUtils.equals compares the two texts character by character at validation time,
            // so "abc" and "abc " fail, whichever field was edited last.
            passwordText2.addValidator(new Validator("两次输入的密码不一致") {
                @Override
                public boolean isValid(EditText editText) {
                    return TextUtils.equals(editText.getText(), passwordText.getText());
                }
            });
        }

        @OnClick(R.id.btn_complete)
        public void modifyPassword() {
            validateTextInputs(new Runnable() {
                @Override
                public void run() {
                    // Read once into a final local, so the value sent to the server is the same
                    // one later saved in the AccountManager.
                    final String password = passwordText.getText().toString();
                    BocaiAccountService.updatePassword(getActivity(), password)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Action1<User>() {
                                @Override
                                public void call(User user) {
                                    // Keeps the password stored with the account in step with the
                                    // server; it runs only when updatePassword emits a user.
                                    AccountManager.get(getActivity()).setPassword(AccountUtils.getAccount(getActivity()), password);
                                }
                            })
                            .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).processingMessage("正在修改密码").completeMessage("修改成功").finishActivity().build());
                }
            }, passwordText, passwordText2);
        }
    }
}
