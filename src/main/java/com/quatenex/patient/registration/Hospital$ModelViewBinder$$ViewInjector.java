/*
 * Fills the view fields of a Hospital.ModelViewBinder from a source view, and can clear them
 * again. inject looks up each id in source and stores the view, cast to the field's declared type.
 * reset sets the same ten fields back to null.
 */
package com.quatenex.patient.registration;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class Hospital$ModelViewBinder$$ViewInjector<T extends Hospital.ModelViewBinder> implements ButterKnife.Injector<T> {
  /**
   * Every field except hospitalImage uses findOptionalView, so a layout without that id just
   * leaves the field null. img_hospital uses findRequiredView instead, so a layout lacking it
   * makes inject fail, naming the field in the message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.tv_hospital_name, null);
    target.nameText = finder.castView(view, R.id.tv_hospital_name, "field 'nameText'");
    view = finder.findOptionalView(source, R.id.tv_hospital_level, null);
    target.levelText = finder.castView(view, R.id.tv_hospital_level, "field 'levelText'");
    view = finder.findOptionalView(source, R.id.tv_hospital_place, null);
    target.placeText = finder.castView(view, R.id.tv_hospital_place, "field 'placeText'");
    view = finder.findOptionalView(source, R.id.tv_introduction, null);
    target.introductionText = finder.castView(view, R.id.tv_introduction, "field 'introductionText'");
    view = finder.findOptionalView(source, R.id.btn_hospital_location, null);
    // The two buttons are declared as plain View, so they are stored without a castView call.
    target.locationButton = view;
    view = finder.findOptionalView(source, R.id.btn_hospital_phone, null);
    target.phoneButton = view;
    view = finder.findOptionalView(source, R.id.tv_hospital_phone, null);
    target.phoneText = finder.castView(view, R.id.tv_hospital_phone, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.img_hospital, "field 'hospitalImage'");
    target.hospitalImage = finder.castView(view, R.id.img_hospital, "field 'hospitalImage'");
    view = finder.findOptionalView(source, R.id.tv_hospital_registration_count, null);
    target.registrationCountText = finder.castView(view, R.id.tv_hospital_registration_count, "field 'registrationCountText'");
    view = finder.findOptionalView(source, R.id.tv_recommend_index, null);
    target.recommendIndexText = finder.castView(view, R.id.tv_recommend_index, "field 'recommendIndexText'");
  }

  /**
   * Clears all ten references, so the binder no longer points at views of the old layout.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.levelText = null;
    target.placeText = null;
    target.introductionText = null;
    target.locationButton = null;
    target.phoneButton = null;
    target.phoneText = null;
    target.hospitalImage = null;
    target.registrationCountText = null;
    target.recommendIndexText = null;
  }
}
