/*
 * Fills the view fields of a MedicalProcess.ModelViewBinder from a layout and clears them again.
 * inject looks each view up by resource id and casts it to the field's type, and reset sets all
 * five fields back to null.
 */
package com.quatenex.patient.model;

import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.quatenex.patient.R;

import me.dalnevan.frameworks.widget.DateFormEditText;

public class MedicalProcess$ModelViewBinder$$ViewInjector<T extends MedicalProcess.ModelViewBinder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.swipe, null);
        target.swipeLayout = finder.castView(view, R.id.swipe, "field 'swipeLayout'");
        // The date field and the process spinner are required, so ButterKnife fails the injection
        // when the layout lacks either one. Swipe, remarks and attached files are optional and
        // stay null when absent.
        view = finder.findRequiredView(source, R.id.medical_process_date, "field 'dateText'");
        target.dateText = finder.castView(view, R.id.medical_process_date, "field 'dateText'");
        view = finder.findRequiredView(source, R.id.medical_process, "field 'processSpinner'");
        target.processSpinner = finder.castView(view, R.id.medical_process, "field 'processSpinner'");
        view = finder.findOptionalView(source, R.id.medical_process_remarks, null);
        target.remarksText = finder.castView(view, R.id.medical_process_remarks, "field 'remarksText'");
        view = finder.findOptionalView(source, R.id.attached_files, null);
        target.mAttachedFilesGridView = finder.castView(view, R.id.attached_files, "field 'mAttachedFilesGridView'");
    }

    @Override
    public void reset(T target) {
        target.swipeLayout = null;
        target.dateText = null;
        target.processSpinner = null;
        target.remarksText = null;
        target.mAttachedFilesGridView = null;
    }
}
