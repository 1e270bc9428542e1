/*
 * Hosts a PayFragment in a screen with a title and a back button. A fragment starts it for a
 * result, passing the name, fee and product as intent extras.
 */
package com.quatenex.patient.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

/**
 * Pays a consultation fee from the balance, topping it up first when it is short. Answers
 * RESULT_OK once paid.
 */
public class PayActivity extends TitleBarActivity {

    public static void start(Fragment fragment, String name, float fee, String product) {
        Intent intent = new Intent(fragment.getActivity(), PayActivity.class)
                .putExtra("name", name)
                .putExtra("fee", fee)
                .putExtra("product", product);
        // Request code 1 is the code the calling fragment's onActivityResult receives along with
        // this screen's result.
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("支付");
        setBackButton();
        setContentView(R.layout.activity_container);
        // On recreation the fragment manager restores the PayFragment it already had, so adding
        // one only on a first start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PayFragment())
                    .commit();
        }
    }
}
