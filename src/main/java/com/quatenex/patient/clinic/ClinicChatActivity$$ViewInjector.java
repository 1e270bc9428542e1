/*
 * Binds four annotated ClinicChatActivity fields to views with ButterKnife, and reset clears them
 * again. inject finds each id under source through the Finder and casts it to the field's type. A
 * missing view makes the Finder fail with the quoted field name in its message. The source may be
 * any view that holds these ids: ClinicChatActivity passes its inflated header view, not the
 * activity.
 */
package com.quatenex.patient.clinic;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quatenex.patient.R;

public class ClinicChatActivity$$ViewInjector<T extends com.quatenex.patient.clinic.ClinicChatActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView4, "field 'avatarImageView'");
    target.avatarImageView = finder.<ImageView>castView(view, R.id.imageView4, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.textView11, "field 'patientInfoText'");
    target.patientInfoText = finder.<TextView>castView(view, R.id.textView11, "field 'patientInfoText'");
    view = finder.findRequiredView(source, R.id.textView12, "field 'remarkText'");
    target.remarkText = finder.<TextView>castView(view, R.id.textView12, "field 'remarkText'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment'");
    target.attachment = finder.<GridView>castView(view, R.id.attachment, "field 'attachment'");
  }

  /**
   * Only the four fields set by inject are nulled; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.avatarImageView = null;
    target.patientInfoText = null;
    target.remarkText = null;
    target.attachment = null;
  }
}
