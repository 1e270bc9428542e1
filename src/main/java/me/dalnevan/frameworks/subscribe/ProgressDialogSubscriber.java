/*
 * Drives a progress dialog from an RxJava subscription: onStart shows an indeterminate dialog that
 * cannot be cancelled, and either end of the stream dismisses it. On completion it then runs, in
 * order, the optional toast, the optional runnable and, if requested and the context is an
 * Activity, finish(). An error only dismisses the dialog and toasts the error's message. Emitted
 * items are ignored. Since the constructor is protected, instances come from the nested Builder or
 * a subclass.
 */
package me.dalnevan.frameworks.subscribe;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import rx.Subscriber;

/**
 * Shows a progress dialog while the work runs. When it completes: the complete message, the
 * runnable, and the activity finished if asked. An error is shown with its message.
 */
public class ProgressDialogSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final String processingMessage;
    private final String completeMessage;
    private final Runnable runnable;
    private final boolean finishActivity;
    private ProgressDialog dialog;

    protected ProgressDialogSubscriber(Context context, String processingMessage, String completeMessage, Runnable runnable, boolean finishActivity) {
        this.context = context;
        this.processingMessage = processingMessage;
        this.completeMessage = completeMessage;
        this.runnable = runnable;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onStart() {
        // The arguments are title, message, indeterminate = true and cancelable = false, so back
        // cannot close the dialog. A null processing message falls back to a built-in default.
        dialog = ProgressDialog.show(context, null, processingMessage == null ? "请稍候…" : processingMessage, true, false);
    }

    @Override
    public void onCompleted() {
        dismiss();
        if (completeMessage != null) {
            Toast.makeText(context, completeMessage, Toast.LENGTH_SHORT).show();
        }
        if (runnable != null) {
            runnable.run();
        }
        // With a context that is not an Activity, the finish request is skipped without notice.
        if (finishActivity && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (!TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * Guards against onStart never having run, which leaves dialog null, and against a dialog that
     * is already dismissed.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static class Builder {
        private final Context context;
        private String processingMessage;
        private String completeMessage;
        private Runnable runnable;
        private boolean finishActivity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder processingMessage(String processingMessage) {
            this.processingMessage = processingMessage;
            return this;
        }

        public Builder completeMessage(String completeMessage) {
            this.completeMessage = completeMessage;
            return this;
        }

        public Builder runnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }

        /**
         * One-way: once set, the flag cannot be cleared on this builder.
         */
        public Builder finishActivity() {
            this.finishActivity = true;
            return this;
        }

        public ProgressDialogSubscriber<Object> build() {
            return new ProgressDialogSubscriber<Object>(context, processingMessage, completeMessage, runnable, finishActivity);
        }
    }
}
