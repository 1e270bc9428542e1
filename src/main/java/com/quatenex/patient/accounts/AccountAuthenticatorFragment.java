/*
 * Gives fragments typed access to their host by casting getActivity() to AccountBaseActivity; any
 * other host throws ClassCastException.
 */
package com.quatenex.patient.accounts;

import com.quatenex.patient.app.BocaiBaseFragment;

public class AccountAuthenticatorFragment extends BocaiBaseFragment {

    public AccountBaseActivity getAccountAuthenticatorActivity(){
        return (AccountBaseActivity) getActivity();
    }

}
