/*
 * Wires the views of a MedicalRecord.ModelViewBinder from a layout and clears them again,
 * following ButterKnife's Injector contract. inject looks up each view id through the Finder,
 * casts it to the type of the matching field and assigns it. When the layout has a delete view,
 * inject also gives it a click listener that calls the binder's delete. reset drops the view
 * references again. ButterKnife.inject in the binder's constructor is what starts inject.
 */
package com.quatenex.patient.model;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

public class MedicalRecord$ModelViewBinder$$ViewInjector<T extends com.quatenex.patient.model.MedicalRecord.ModelViewBinder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Only the name, disease and basic-disease lookups are required, matching the fields
        // without @Optional in the binder. A layout missing one of those ids makes injection fail
        // with the given field description. Every other lookup may return null, and its field is
        // then left null.
        View view;
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
        
        view = finder.findOptionalView(source, R.id.user_age, null);
        target.ageText = finder.castView(view, R.id.user_age, "field 'ageText'");
        
        view = finder.findOptionalView(source, R.id.rg_gender, null);
        target.genderGroup = finder.castView(view, R.id.rg_gender, "field 'genderGroup'");
        
        view = finder.findOptionalView(source, R.id.user_gender, null);
        target.genderText = finder.castView(view, R.id.user_gender, "field 'genderText'");
        
        view = finder.findOptionalView(source, R.id.user_birthday, null);
        target.birthDayText = finder.castView(view, R.id.user_birthday, "field 'birthDayText'");
        
        view = finder.findOptionalView(source, R.id.medical_record_date, null);
        target.dateText = finder.castView(view, R.id.medical_record_date, "field 'dateText'");
        
        view = finder.findOptionalView(source, R.id.medical_record_date_readable, null);
        target.readableDateText = finder.castView(view, R.id.medical_record_date_readable, "field 'readableDateText'");
        
        view = finder.findRequiredView(source, R.id.medical_record_disease, "field 'diseaseText'");
        target.diseaseText = finder.castView(view, R.id.medical_record_disease, "field 'diseaseText'");
        
        view = finder.findRequiredView(source, R.id.medical_record_disease_basic, "field 'baseDiseaseText'");
        target.baseDiseaseText = finder.castView(view, R.id.medical_record_disease_basic, "field 'baseDiseaseText'");
        
        view = finder.findOptionalView(source, R.id.swipe, null);
        target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
        
        view = finder.findOptionalView(source, R.id.medical_record_method, null);
        target.methodSpinner = finder.castView(view, R.id.medical_record_method, "field 'methodSpinner'");
        
        view = finder.findOptionalView(source, R.id.medical_record_method_text, null);
        target.methodText = finder.castView(view, R.id.medical_record_method_text, "field 'methodText'");
        
        view = finder.findOptionalView(source, R.id.medical_record_stage, null);
        target.stageSpinner = finder.castView(view, R.id.medical_record_stage, "field 'stageSpinner'");
        
        view = finder.findOptionalView(source, R.id.medical_record_stage_text, null);
        target.stageText = finder.castView(view, R.id.medical_record_stage_text, "field 'stageText'");
        
        // The listener is attached only when the delete view exists, so layouts without it offer
        // no delete action. DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so one tap opens only one confirmation dialog.
        view = finder.findOptionalView(source, R.id.delete, null);
        if (view != null) {
            view.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                            target.delete();
                        }
                    });
        }
    }

    /**
     * Nulls each of the fourteen injected fields. The listener set on the delete view is not
     * removed and still refers to target.
     */
    @Override
    public void reset(T target) {
        target.nameText = null;
        target.ageText = null;
        target.genderGroup = null;
        target.genderText = null;
        target.birthDayText = null;
        target.dateText = null;
        target.readableDateText = null;
        target.diseaseText = null;
        target.baseDiseaseText = null;
        target.swipeLayout = null;
        target.methodSpinner = null;
        target.methodText = null;
        target.stageSpinner = null;
        target.stageText = null;
    }
}
