/*
 * ButterKnife injector for Question.ModelViewBinder: inject finds each view by resource id in the
 * given source and casts it into the matching binder field, and reset sets every one of those
 * fields back to null.
 */
package com.quatenex.patient.clinic;

import android.view.View;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class Question$ModelViewBinder$$ViewInjector<T extends Question.ModelViewBinder> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Optional lookups pass null as their description and leave the field null when the layout
        // lacks that view, matching the binder's @Optional fields.
        view = (View) finder.findOptionalView(source, R.id.gender, null);
        target.genderGroup = finder.castView(view, R.id.gender, "field 'genderGroup'");
        view = (View) finder.findOptionalView(source, R.id.user_gender, null);
        target.genderText = finder.castView(view, R.id.user_gender, "field 'genderText'");
        view = (View) finder.findOptionalView(source, R.id.user_name, null);
        target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
        // ageText and remarkText are the two required views: findRequiredView fails with the given
        // field description if the layout has no such id, which is why collect reads remarkText
        // without a null check.
        view = (View) finder.findRequiredView(source, R.id.user_age, "field 'ageText'");
        target.ageText = finder.castView(view, R.id.user_age, "field 'ageText'");
        view = (View) finder.findOptionalView(source, R.id.tv_question_date, null);
        target.dateText = finder.castView(view, R.id.tv_question_date, "field 'dateText'");
        view = (View) finder.findRequiredView(source, R.id.question_remark, "field 'remarkText'");
        target.remarkText = finder.castView(view, R.id.question_remark, "field 'remarkText'");
        view = (View) finder.findOptionalView(source, R.id.question_attachments, null);
        target.attachmentsLinearListView = finder.castView(view, R.id.question_attachments, "field 'attachmentsLinearListView'");
        view = (View) finder.findOptionalView(source, R.id.tv_doctor_name, null);
        target.doctorNameText = finder.castView(view, R.id.tv_doctor_name, "field 'doctorNameText'");
        view = (View) finder.findOptionalView(source, R.id.tv_question_type, null);
        target.questionTypeText = finder.castView(view, R.id.tv_question_type, "field 'questionTypeText'");
    }

    @Override
    public void reset(T target) {
        target.genderGroup = null;
        target.genderText = null;
        target.nameText = null;
        target.ageText = null;
        target.dateText = null;
        target.remarkText = null;
        target.attachmentsLinearListView = null;
        target.doctorNameText = null;
        target.questionTypeText = null;
    }
}
