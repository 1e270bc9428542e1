/*
 * Binds the fragment's three FormEditText fields to views by id and routes avatar clicks to
 * showChangeAvatarDialog; reset clears the three fields but leaves the click listener on the
 * avatar view.
 */
package com.quatenex.patient.accounts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;

public class UserInfoActivity$UserInfoFragment$$ViewInjector<T extends UserInfoActivity.UserInfoFragment> extends Object implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field or method in that error.
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneText'");
        target.phoneText = finder.castView(view, R.id.et_phone, "field 'phoneText'");
        view = finder.findRequiredView(source, R.id.et_birthday, "field 'birthdayText'");
        target.birthdayText = finder.castView(view, R.id.et_birthday, "field 'birthdayText'");
        view = finder.findRequiredView(source, R.id.img_avatar, "method 'showChangeAvatarDialog'");
        // DebouncingOnClickListener ignores clicks arriving right after one it has just handled,
        // so a quick double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.showChangeAvatarDialog();
            }
        });
    }

    @Override public void reset(T target) {
        target.nameText = null;
        target.phoneText = null;
        target.birthdayText = null;
    }
}
