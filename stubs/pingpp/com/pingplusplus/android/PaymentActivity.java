// Stand-in for the Ping++ payment SDK's screen (billing is not rebuilt): it takes no money and
// always answers unpaid.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "fail")
                .putExtra("error_msg", "支付服务不可用")
                .putExtra("extra_msg", getIntent().hasExtra(EXTRA_CHARGE) ? "" : "没有支付凭据"));
        finish();
    }
}
