/*
 * Wires PayFragment's four text views and its pay button's click handler to the view hierarchy,
 * and drops the text view references on reset.
 */
package com.quatenex.patient.clinic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

public class PayFragment$$ViewInjector<T extends PayFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field if the id is absent; castView
        // converts the found view to the field's TextView type.
        view = finder.findRequiredView(source, R.id.pay_balance, "field 'payBalanceText'");
        target.payBalanceText = finder.castView(view, R.id.pay_balance, "field 'payBalanceText'");
        view = finder.findRequiredView(source, R.id.pay_money, "field 'payMoneyText'");
        target.payMoneyText = finder.castView(view, R.id.pay_money, "field 'payMoneyText'");
        view = finder.findRequiredView(source, R.id.fee, "field 'feeText'");
        target.feeText = finder.castView(view, R.id.fee, "field 'feeText'");
        view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
        // The pay button is not kept in a field; it only gets a debouncing listener, which ignores
        // rapid repeat clicks and forwards to target.pay().
        view = finder.findRequiredView(source, R.id.pay, "method 'pay'");
        view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override public void doClick(
                            android.view.View p0
                        ) {
                            target.pay();
                        }
                    });
    }

    @Override
    public void reset(T target) {
        // Only the four field references are cleared; the listener set on the pay button stays on
        // that view.
        target.payBalanceText = null;
        target.payMoneyText = null;
        target.feeText = null;
        target.nameText = null;
    }

}
