/*
 * Binds the views and click handlers of MedicalProcessEditFragment to a laid-out view tree. inject
 * looks up each id through the Finder and assigns the grid and the date field. It then wires the
 * save, image, photo, video and voice views to the fragment's methods through
 * DebouncingOnClickListener. reset clears only the two view fields and leaves the listeners on
 * their views.
 */
package com.quatenex.patient.medicalrecord.medicalprogress;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.widget.DateFormEditText;

public class MedicalProcessEditActivity$MedicalProcessEditFragment$$ViewInjector<T extends MedicalProcessEditActivity.MedicalProcessEditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method that needs this view, and findRequiredView
    // uses it in its error when the id is missing.
    view = finder.findRequiredView(source, R.id.attached_files, "field 'mAttachedFilesGridView'");
    target.mAttachedFilesGridView = finder.castView(view, R.id.attached_files, "field 'mAttachedFilesGridView'");
    view = finder.findRequiredView(source, R.id.medical_process_date, "field 'dateFormEditText'");
    target.dateFormEditText = finder.castView(view, R.id.medical_process_date, "field 'dateFormEditText'");
    // The anonymous listener captures target, so each click calls the fragment instance given to
    // this inject call. The debouncing base class filters out repeated rapid clicks.
    view = finder.findRequiredView(source, R.id.save, "method 'onSaveClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.image, "method 'selectPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.selectPhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.photo, "method 'takePhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.video, "method 'takeVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takeVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.voice, "method 'takeRecord'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.takeRecord();
        }
      });
  }

  /**
   * Only the injected fields are set to null; the click listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.mAttachedFilesGridView = null;
    target.dateFormEditText = null;
  }
}
