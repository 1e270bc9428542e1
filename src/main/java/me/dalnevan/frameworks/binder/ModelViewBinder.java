/*
 * Base for per-model view binders. It holds the container view given at construction and the model
 * last passed to bind. Subclasses fill their views in bind and build a T back from them in
 * collect. The static helpers read and write text and tags while skipping null views, and load
 * images from a string through Picasso.
 */
package me.dalnevan.frameworks.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public abstract class ModelViewBinder<T> {
    private final View container;
    private T model;

    protected ModelViewBinder(View container) {
        this.container = container;
    }

    /**
     * The base only records the model; extra arguments are ignored here, and the adapters pass the
     * row view as one.
     */
    public void bind(T model, Object... args) {
        this.model = model;
    }

    public View getContainer() {
        return container;
    }

    public T getModel() {
        return model;
    }

    public abstract T collect();

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static String getText(TextView textView) {
        // A missing view gives null instead of throwing.
        return textView == null ? null : textView.getText().toString();
    }

    public static void setTag(View view, Object tag) {
        if (view != null) {
            view.setTag(tag);
        }
    }

    public static Object getTag(View view) {
        return view == null ? null : view.getTag();
    }

    public static void loadImage(ImageView imageView, String image) {
        // Unlike the other helpers there is no null check, since the view's context is read first.
        // fit() scales the image to the view's bounds.
        Picasso.with(imageView.getContext())
                .load(image)
                .fit()
                .into(imageView);
    }
}
