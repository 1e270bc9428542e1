/*
 * Connects the views of a doctor layout to the fields of a Doctor.ModelViewBinder through
 * ButterKnife, and disconnects them again. inject looks up each view by resource id in source,
 * casts it to the field's type and stores it on target. reset sets those same fields back to null
 * so the binder no longer holds the views.
 */
package com.quatenex.patient.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class Doctor$ModelViewBinder$$ViewInjector<T extends Doctor.ModelViewBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional views go through findOptionalView, which yields null when the layout lacks the id,
    // so these fields can stay null. The quoted field name only labels the error if the cast
    // fails.
    view = (View) finder.findOptionalView(source, R.id.tv_doctor_name, null);
    target.nameText = finder.castView(view, R.id.tv_doctor_name, "field 'nameText'");
    view = (View) finder.findOptionalView(source, R.id.tv_doctor_level, null);
    target.levelText = finder.castView(view, R.id.tv_doctor_level, "field 'levelText'");
    view = (View) finder.findOptionalView(source, R.id.tv_specialty, null);
    target.specialtyText = finder.castView(view, R.id.tv_specialty, "field 'specialtyText'");
    view = (View) finder.findOptionalView(source, R.id.tv_doctor_place, null);
    target.placeText = finder.castView(view, R.id.tv_doctor_place, "field 'placeText'");
    view = (View) finder.findOptionalView(source, R.id.tv_introduction, null);
    target.introductionText = finder.castView(view, R.id.tv_introduction, "field 'introductionText'");
    view = (View) finder.findOptionalView(source, R.id.tv_recommend_index, null);
    target.recommendIndexText = finder.castView(view, R.id.tv_recommend_index, "field 'recommendIndexText'");
    view = (View) finder.findOptionalView(source, R.id.follow, null);
    target.followText = finder.castView(view, R.id.follow, "field 'followText'");
    view = (View) finder.findOptionalView(source, R.id.img_doctor, null);
    target.avatarImage = finder.castView(view, R.id.img_doctor, "field 'avatarImage'");
    view = (View) finder.findOptionalView(source, R.id.tv_doctor_registration_count, null);
    target.registrationCountText = finder.castView(view, R.id.tv_doctor_registration_count, "field 'registrationCountText'");
    // keshi, fee and consult_cnt are required: findRequiredView throws when the layout has no such
    // view, so every layout used with this binder must contain all three.
    view = (View) finder.findRequiredView(source, R.id.keshi, "field 'keshiText'");
    target.keshiText = finder.castView(view, R.id.keshi, "field 'keshiText'");
    view = (View) finder.findRequiredView(source, R.id.fee, "field 'feeText'");
    target.feeText = finder.castView(view, R.id.fee, "field 'feeText'");
    view = (View) finder.findRequiredView(source, R.id.consult_cnt, "field 'consultCntText'");
    target.consultCntText = finder.castView(view, R.id.consult_cnt, "field 'consultCntText'");
    view = (View) finder.findOptionalView(source, R.id.prediagnosis, null);
    target.hasCountText = finder.castView(view, R.id.prediagnosis, "field 'hasCountText'");
  }

  @Override
  public void reset(T target) {
    // Clears the same 13 fields that inject set, leaving no reference to the old views.
    target.nameText = null;
    target.levelText = null;
    target.specialtyText = null;
    target.placeText = null;
    target.introductionText = null;
    target.recommendIndexText = null;
    target.followText = null;
    target.avatarImage = null;
    target.registrationCountText = null;
    target.keshiText = null;
    target.feeText = null;
    target.consultCntText = null;
    target.hasCountText = null;
  }
}
