package com.quatenex.patient.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

/**
 * The balance and top-up screen. Started without extras it shows the balance; with a fee, it pays
 * that amount and answers RESULT_OK once paid.
 */
public class PayMoneyActivity extends TitleBarActivity {

    public static void start(Fragment fragment, float fee, String product) {
        Intent intent = new Intent(fragment.getActivity(), PayMoneyActivity.class)
                .putExtra(PayMoneyFragment.EXTRA_FEE, fee)
                .putExtra(PayMoneyFragment.EXTRA_PRODUCT, product);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("充值");
        setContentView(R.layout.activity_container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PayMoneyFragment())
                    .commit();
        }
    }
}
