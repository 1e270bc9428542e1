/*
 * Wraps each screen in a title bar layout. onCreate sets that layout through the superclass, keeps
 * its three buttons and content area, and shows the activity's title in the middle one. The
 * overridden setContentView methods then put the screen's own views inside the content area, so
 * subclasses must call them after super.onCreate, since content is null before it.
 */
package me.dalnevan.frameworks.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import me.dalnevan.frameworks.R;

/**
 * An activity with a title bar above its content: a left, a middle (the title) and a right button.
 */
public class TitleBarActivity extends FragmentActivity {
    private TextView leftButton;
    private TextView midButton;
    private TextView rightButton;
    private ViewGroup content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is used because this class's own setContentView would try to fill content, which
        // is not found yet.
        super.setContentView(R.layout.title_bar_activity);
        leftButton = (TextView) findViewById(R.id.btn_left);
        midButton = (TextView) findViewById(R.id.btn_mid);
        rightButton = (TextView) findViewById(R.id.btn_right);
        content = (ViewGroup) findViewById(R.id.title_bar_content);
        midButton.setText(getTitle());
        // Runs after the buttons are found, so subclasses can change them here.
        initTitle();
    }

    protected void initTitle() {
    }

    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        getLayoutInflater().inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        content.removeAllViews();
        content.addView(view, params);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // midButton is null until onCreate finds it; a title set before then is still shown,
        // because onCreate reads getTitle.
        if (midButton != null) {
            midButton.setText(title);
        }
    }

    public void setBackButton() {
        // The left button then acts like the system back key.
        setLeftButton("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public TextView setLeftButton(String text) {
        leftButton.setText(text);
        leftButton.setVisibility(View.VISIBLE);
        return leftButton;
    }

    public TextView setLeftButton(String text, View.OnClickListener listener) {
        setLeftButton(text).setOnClickListener(listener);
        return leftButton;
    }

    public TextView setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        // INVISIBLE rather than GONE keeps the button's space; it shows as soon as either text or
        // a listener is given.
        rightButton.setVisibility(text == null && listener == null ? View.INVISIBLE : View.VISIBLE);
        return rightButton;
    }

    public TextView getMidButton() {
        return midButton;
    }

    public void setLeftButtonEmpty() {
        leftButton.setText(null);
        leftButton.setOnClickListener(null);
        // Clears drawables too, since an icon from the layout would still show with the text
        // removed.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        leftButton.setVisibility(View.INVISIBLE);
    }

    public void setRightButtonEmpty() {
        setRightButton(null, null);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
