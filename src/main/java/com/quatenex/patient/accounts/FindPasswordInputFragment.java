/*
 * Final password recovery step: it reuses the registration password screen with its own title and
 * button label, and replaces the server call with findpassword.
 */
package com.quatenex.patient.accounts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.quatenex.patient.model.User;

import java.util.HashMap;
import java.util.Map;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;

public class FindPasswordInputFragment extends RegisterActivity2.RegisterFragment2 {

    @Override
    protected void initTitleBar(TitleBarActivity titleBarActivity) {
        super.initTitleBar(titleBarActivity);
        titleBarActivity.setTitle("重置密码");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        completeButton.setText("完成");
    }

    @Override
    protected Observable<Response<User>> getUserObservable() {
        // Reads the phone and new password from the User shared through the host
        // AccountBaseActivity, which the earlier steps fill.
        User user = getAccountAuthenticatorActivity().getAccountUser();
        Map map = new HashMap();
        map.put("phone", user.phone);
        map.put("newpassword", user.password);
        return getService().findpassword(map);
    }

}
