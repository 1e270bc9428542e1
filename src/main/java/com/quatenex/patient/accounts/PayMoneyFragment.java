/*
 * Lets the user pay a fixed fee or top up their account balance, then hands the charge to an
 * external payment screen and reacts to its result. onCreate reads the fee and product label from
 * the launching intent, and onViewCreated uses the fee to choose between fixed-fee mode and
 * recharge mode. onRefresh loads the user's balance into the balance view. pay() validates the
 * amount, asks ClinicService for a charge, and starts the payment activity for a result.
 * onActivityResult reads that outcome and finishes, refreshes or shows a message.
 */
package com.quatenex.patient.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.andreabaccega.widget.FormEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;
import com.quatenex.patient.app.PullToRefreshScrollViewFragment;
import com.quatenex.patient.clinic.ClinicService;
import com.quatenex.patient.model.User;
import com.quatenex.patient.money.PayRecordActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayMoneyFragment extends PullToRefreshScrollViewFragment {


    /**
     * Intent extra keys and product labels; PRODUCT_RECHARGE is the default when the launching
     * intent names no product.
     */
    public static final String EXTRA_FEE = "fee";
    public static final String PRODUCT_RECHARGE = "充值";
    public static final String PRODUCT_EXPERT = "问诊";
    public static final String PRODUCT_EXPERTS = "会诊";
    public static final String EXTRA_PRODUCT = "product";
    public static final String EXTRA_NAME = "name";
    public static final String[] PRODUCTS = {PRODUCT_RECHARGE, PRODUCT_EXPERT, PRODUCT_EXPERTS};

    /**
     * Links the startActivityForResult call in pay() to the matching branch in onActivityResult.
     */
    private static final int REQUEST_CODE_PAYMENT = 1;

    /**
     * A nonzero fee puts the screen in fixed-fee mode, while zero means recharge mode;
     * onActivityResult tests fee > 0 to decide whether to finish.
     */
    float fee;

    /**
     * Product label sent along with each charge request.
     */
    String product;

    @Inject
    Gson gson;

    @InjectView(R.id.balance)
    TextView balanceText;
    @InjectView(R.id.balance_container)
    View balanceView;
    @InjectView(R.id.money_label)
    TextView moneyLabelView;
    @InjectView(R.id.money)
    FormEditText moneyText;
    @InjectView(R.id.pay_list)
    ListView payListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra yields 0, which selects recharge mode.
        fee = getActivity().getIntent().getFloatExtra(EXTRA_FEE, 0);
        product = getActivity().getIntent().getStringExtra(EXTRA_PRODUCT);
        // Both null and empty product strings fall back to the recharge label.
        if (TextUtils.isEmpty(product))
            product = PRODUCT_RECHARGE;
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.account_money_layout;
    }

    @Override
    protected Observable onRefresh() {
        // The user is fetched, and the balance is written on the main thread because views may
        // only be touched there; the null check skips the write when the view is not bound. For
        // example, money 12.5 is shown as "￥12.5".
        return BocaiAccountService.getUser(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        if (balanceText != null) {
                            balanceText.setText("￥" + user.money);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View view, @Nullable
    Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host activity to be a TitleBarActivity, or it throws
        // ClassCastException.
        TitleBarActivity titleBarActivity = (TitleBarActivity) getActivity();
        titleBarActivity.setBackButton();

        // Fixed-fee mode hides the balance, prefills the amount (fee 30 becomes "30.0") and moves
        // the cursor to the end of the text.
        if (fee != 0) {
            balanceView.setVisibility(View.GONE);
            moneyText.setText(String.valueOf(fee));
            moneyText.setSelection(moneyText.getText().length());
            moneyLabelView.setText("支付金额");
        } else {
            // Recharge mode sets the title and adds a right button that opens the payment record
            // screen.
            titleBarActivity.setTitle("账号余额");
            titleBarActivity.setRightButton("记录", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PayRecordActivity.class));
                }
            });
            moneyLabelView.setText("账户充值");
        }

        // The first Payment argument is the channel id passed to ClinicService.pay; the remaining
        // arguments only feed the row views.
        List<Payment> payments = new ArrayList<>(2);
        payments.add(new Payment("alipay", R.drawable.zhifubao, "支付宝支付", "推荐安装支付宝客户端的用户使用"));
        payments.add(new Payment("wx", R.drawable.weixin, "微信支付", "推荐安装微信5.0及以上版本的用户使用"));

        payListView.setAdapter(new QuickAdapter<Payment>(getActivity(), R.layout.payment_layout, payments) {
            @Override
            protected void convert(BaseAdapterHelper helper, Payment item) {
                helper.setImageResource(R.id.icon, item.iconRes)
                        .setText(R.id.name, item.name)
                        .setText(R.id.remark, item.description);
            }
        });
        // Checking row 0 gives pay() a checked position to read even if the user never taps a row.
        payListView.setItemChecked(0, true);
        payListView.setBackgroundResource(R.drawable.item_background_border);
        payListView.setFooterDividersEnabled(false);
    }

    @OnClick(R.id.pay)
    void pay() {
        // The text is parsed with Float.parseFloat only after the field's validators pass.
        if (moneyText.testValidity()) {
            Payment payment = (Payment) payListView.getAdapter().getItem(payListView.getCheckedItemPosition());
            ClinicService.pay(getActivity(), payment.payment, Float.parseFloat(moneyText.getText().toString()), product)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<JsonObject>() {
                        @Override
                        public void call(JsonObject jsonObject) {
                            // Builds an explicit intent to an activity class under ".wxapi" in
                            // this app's own package and passes the charge as JSON, so the outcome
                            // comes back through onActivityResult with REQUEST_CODE_PAYMENT.
                            Intent intent = new Intent();
                            String packageName = getActivity().getPackageName();
                            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                            intent.setComponent(componentName);
                            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", gson.toJson(jsonObject));
                            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                        }
                    })
                    .subscribe(new ProgressDialogSubscriber.Builder(getActivity()).build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * 处理支付结果
         */
        if (requestCode == REQUEST_CODE_PAYMENT) {
            // Result codes other than RESULT_OK are ignored.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "cancel"  - 取消支付
             * 其他      - 显示错误信息
	         */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 附加信息
                if (result.equals("cancel")) {
                    Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();
                } else if (result.equals("success")) {
                    // When a positive fee was paid, the caller gets RESULT_OK and this screen
                    // closes; after a recharge, setRefreshing is called instead so the balance can
                    // be reloaded.
                    if (fee > 0) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    } else {
                        setRefreshing();
                    }
                    Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other result string becomes the dialog title, followed by the error and
                    // extra messages.
                    showMsg(result, errorMsg, extraMsg);
                }
            }
        }
    }

    /**
     * Appends each non-empty message on its own line, so ("fail", "", "x") gives "fail\nx" and
     * ("fail", null, null) gives just "fail".
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("OK", null);
        builder.create().show();
    }

    /**
     * One payment channel row: payment is the channel id sent to the server, and iconRes, name and
     * description fill the row in convert.
     */
    static class Payment {
        String payment;
        int iconRes;
        String name;
        String description;

        public Payment(String payment, int iconRes, String name, String description) {
            this.payment = payment;
            this.iconRes = iconRes;
            this.name = name;
            this.description = description;
        }
    }
}
