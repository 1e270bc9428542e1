/*
 * Password recovery screen that reuses the registration flow's phone and verification code form,
 * with the agreement section hidden and a new title. getVerifyCode checks the phone field, asks
 * the server for a recovery code and passes the returned value to setVerifyCode. The next step is
 * FindPasswordInputFragment rather than the registration password screen.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quatenex.patient.model.User;

import java.util.HashMap;
import java.util.Map;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.ProgressDialogResponseSubscriber;
import me.dalnevan.frameworks.network.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FindPasswordGetVerifyCodeFragment extends RegisterActivity.RegisterFragment {

    @Override
    protected void initTitleBar(TitleBarActivity titleBarActivity) {
        super.initTitleBar(titleBarActivity);
        titleBarActivity.setBackButton();
        titleBarActivity.setTitle("找回密码");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        agreementContainer.setVisibility(View.GONE);
    }

    @Override
    public Fragment getPasswordInputFragment() {
        // Replaces the registration password step with the reset step.
        return new FindPasswordInputFragment();
    }

    @Override
    public void getVerifyCode(){
        // phoneText is passed for validation, with the request as the action to run.
        validateTextInputs(new Runnable() {
            @Override
            public void run() {
                User user = new User();
                user.phone = phoneText.getText().toString();

                Map map = new HashMap();
                map.put("phone",user.phone);
                // observeOn moves the reply to the main thread before setVerifyCode runs, and a
                // non-ok reply is thrown so the subscriber gets it as an error.
                getService().getFindPassVerifyCode(map)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new Action1<Response<String>>() {
                            @Override
                            public void call(Response<String> response) {
                                if(!response.isOk()){
                                    throw new Response.ResponseException(response);
                                }

                                setVerifyCode(response.data);
                            }
                        }).subscribe(
                        new ProgressDialogResponseSubscriber.Builder(getActivity())
                                .build()
                );
            }
        }, phoneText);
    }
}
