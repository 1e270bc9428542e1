/*
 * Fills the view fields of a UserQuestion.ModelViewBinder by resource id from a view source, and
 * clears them again in reset. Eight lookups are optional and leave their field null when the
 * layout lacks the id. ageText and remarkText are required, so injection fails on a layout without
 * those ids. The quoted field names only label the error messages.
 */
package com.quatenex.patient.clinic;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linearlistview.LinearListView;
import com.quatenex.patient.R;

public class UserQuestion$ModelViewBinder$$ViewInjector<T extends UserQuestion.ModelViewBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // An optional lookup returns null for a missing id, and castView then leaves the field null,
      // so binder code must check these fields before use.
      view = finder.findOptionalView(source, R.id.gender, null);
      target.genderGroup = finder.castView(view, R.id.gender, "field 'genderGroup'");
      view = finder.findOptionalView(source, R.id.user_gender, null);
      target.genderText = finder.castView(view, R.id.user_gender, "field 'genderText'");
      view = finder.findOptionalView(source, R.id.user_name, null);
      target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
      // A required lookup throws when the id is absent, which lets the binder use ageText and
      // remarkText without null checks.
      view = finder.findRequiredView(source, R.id.user_age, "field 'ageText'");
      target.ageText = finder.castView(view, R.id.user_age, "field 'ageText'");
      view = finder.findOptionalView(source, R.id.tv_question_date, null);
      target.dateText = finder.castView(view, R.id.tv_question_date, "field 'dateText'");
      view = finder.findRequiredView(source, R.id.question_remark, "field 'remarkText'");
      target.remarkText = finder.castView(view, R.id.question_remark, "field 'remarkText'");
      view = finder.findOptionalView(source, R.id.question_attachments, null);
      target.attachmentsLinearListView = finder.castView(view, R.id.question_attachments, "field 'attachmentsLinearListView'");
      view = finder.findOptionalView(source, R.id.tv_doctor_name, null);
      target.doctorNameText = finder.castView(view, R.id.tv_doctor_name, "field 'doctorNameText'");
      view = finder.findOptionalView(source, R.id.tv_question_type, null);
      target.questionTypeText = finder.castView(view, R.id.tv_question_type, "field 'questionTypeText'");
      view = finder.findOptionalView(source, R.id.unread_msg_number, null);
      target.unreadMsgNumberText = finder.castView(view, R.id.unread_msg_number, "field 'unreadMsgNumberText'");
    }

    /**
     * Nulling all ten fields drops the binder's references to the views of the previous layout.
     */
    @Override public void reset(T target) {
      target.genderGroup = null;
      target.genderText = null;
      target.nameText = null;
      target.ageText = null;
      target.dateText = null;
      target.remarkText = null;
      target.attachmentsLinearListView = null;
      target.doctorNameText = null;
      target.questionTypeText = null;
      target.unreadMsgNumberText = null;
    }
  }
