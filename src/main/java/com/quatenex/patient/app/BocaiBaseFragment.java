/*
 * Fragment base that receives an injected BocaiService and exposes it, and casts its host activity
 * to TitleBarActivity for title-bar access.
 */
package com.quatenex.patient.app;

import com.quatenex.patient.BocaiService;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.TitleBarActivity;

public class BocaiBaseFragment extends BaseFragment {
    @Inject
    protected BocaiService bocaiService;

    public BocaiService getService() {
        return bocaiService;
    }

    @Override
    public TitleBarActivity getTitlebarActivity() {
        return (TitleBarActivity) getActivity();
    }

}
