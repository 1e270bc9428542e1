/*
 * A RelativeLayout that implements Checkable by showing its child with id checkable when checked
 * and hiding it when not.
 */
package me.dalnevan.frameworks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import me.dalnevan.frameworks.R;

public class CheckableVisibleRelativeLayout extends RelativeLayout implements Checkable {

    private View checkableView;
    private boolean checked = false;

    public CheckableVisibleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableVisibleRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child is looked up once after inflation, so setChecked needs that id to be present
        // in the inflated layout.
        checkableView = findViewById(R.id.checkable);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;

        // GONE rather than INVISIBLE, so the hidden child also gives up its space in the layout.
        checkableView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
