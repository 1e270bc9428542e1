/*
 * Butter Knife injector for MedicalRecordAddFragment. inject looks up each annotated view by id in
 * the source, casts it to the field's type and assigns it. It then attaches a debounced click
 * listener to the complete button that calls complete(). reset sets the view fields back to null
 * so the fragment no longer holds those views.
 */
package com.quatenex.patient.medicalrecord;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.andreabaccega.widget.FormEditText;
import com.quatenex.patient.R;

import me.dalnevan.frameworks.widget.DateFormEditText;

public class MedicalRecordCreateActivity$MedicalRecordAddFragment$$ViewInjector<T extends MedicalRecordCreateActivity.MedicalRecordAddFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found and castView throws on a wrong view type; the
    // quoted text names the field in the error message.
    view = finder.findRequiredView(source, R.id.medical_record_stage, "field 'stageSpinner'");
    target.stageSpinner = (Spinner) finder.castView(view, R.id.medical_record_stage, "field 'stageSpinner'");
    view = finder.findRequiredView(source, R.id.medical_record_method, "field 'methodSpinner'");
    target.methodSpinner = (Spinner) finder.castView(view, R.id.medical_record_method, "field 'methodSpinner'");
    view = finder.findRequiredView(source, R.id.medical_record_disease, "field 'diseaseText'");
    target.diseaseText = (FormEditText) finder.castView(view, R.id.medical_record_disease, "field 'diseaseText'");
    view = finder.findRequiredView(source, R.id.medical_record_disease_basic, "field 'basicDiseaseText'");
    target.basicDiseaseText = (FormEditText) finder.castView(view, R.id.medical_record_disease_basic, "field 'basicDiseaseText'");
    view = finder.findRequiredView(source, R.id.medical_record_date, "field 'dateText'");
    target.dateText = (DateFormEditText) finder.castView(view, R.id.medical_record_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.btn_complete, "method 'complete'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap does not submit twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.complete();
        }
      });
  }

  @Override public void reset(T target) {
    target.stageSpinner = null;
    target.methodSpinner = null;
    target.diseaseText = null;
    target.basicDiseaseText = null;
    target.dateText = null;
  }
}
