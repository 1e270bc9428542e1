/*
 * Payment step for a consultation. It reads the fee, name and product from the host activity's
 * intent and refreshes the user's balance. It then shows how much of the fee the balance covers
 * and how much must be topped up. Pressing pay either starts a top-up for the shortfall or, when
 * the balance is enough, finishes the host with RESULT_OK. An OK result for the top-up request
 * code also finishes the host with RESULT_OK.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.quatenex.patient.R;
import com.quatenex.patient.accounts.BocaiAccountService;
import com.quatenex.patient.accounts.PayMoneyActivity;
import com.quatenex.patient.app.PullToRefreshScrollViewFragment;
import com.quatenex.patient.model.User;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PayFragment extends PullToRefreshScrollViewFragment {
    private static final int REQUEST_PAY_MONEY = 1;

    float fee = -1f;
    String name;
    String product;
    User user;

    @InjectView(R.id.pay_balance)
    TextView payBalanceText;

    @InjectView(R.id.pay_money)
    TextView payMoneyText;

    @InjectView(R.id.fee)
    TextView feeText;

    @InjectView(R.id.name)
    TextView nameText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = getActivity().getIntent().getStringExtra("name");
        // A missing fee extra gives 0, which any balance covers, so pay then finishes at once.
        fee = getActivity().getIntent().getFloatExtra("fee", 0f);
        product = getActivity().getIntent().getStringExtra("product");
    }

    @Override
    public int getFragmentLayoutResId() {
        return R.layout.pay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        feeText.setText(String.valueOf(fee));
        nameText.setText(name+"问诊费用");
    }

    @Override
    protected Observable onRefresh() {
        // Results are moved to the main thread before updatePay, because updatePay writes to the
        // text views.
        return BocaiAccountService.getUser(getActivity()).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<User>() {
            @Override
            public void call(User user) {
                updatePay(user);
            }
        });
    }

    private void updatePay(User user) {
        this.user = user;
        // With a fee of 30 and money of 20, the covered amount is 20 and the top-up is 10; with
        // money of 50, they are 30 and 0.
        payBalanceText.setText(Html.fromHtml("您现有余额<font color='#db4341'>" + user.money + "</font>元，可抵金额<font color='#db4341'>" + (user.money > fee ? fee:user.money) + "</font>元"));
        payMoneyText.setText(Html.fromHtml("应充值<font color='#db4341'>" + (fee > user.money ? fee - user.money : 0) + "</font>元"));
    }

    @OnClick(R.id.pay)
    void pay() {
        // user stays null until a refresh has delivered one.
        if(user == null) {
            Toast.makeText(getActivity(), "数据为空，请重新刷新。", Toast.LENGTH_SHORT).show();
        } else if(fee > user.money) {
            PayMoneyActivity.start(this, fee - user.money, product);
        } else {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes and unknown request codes are passed to the superclass without
        // finishing.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PAY_MONEY:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
