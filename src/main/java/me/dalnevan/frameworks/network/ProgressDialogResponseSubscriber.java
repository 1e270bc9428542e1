/*
 * Reports a stream of server Response values through a wrapped ProgressDialogSubscriber, which
 * shows and dismisses the dialog. Ok replies are dropped. The first reply that is not ok marks
 * this subscriber failed, unsubscribes and reaches the wrapped subscriber as a ResponseException.
 * If nothing failed, completion is posted to the main looper after the builder's delay and only
 * then reaches the wrapped subscriber. The nested Builder passes its messages, runnable and finish
 * flag on to a ProgressDialogSubscriber.Builder and keeps only the delay itself.
 */
package me.dalnevan.frameworks.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

/**
 * A ProgressDialogSubscriber for server replies: a reply that is not ok is shown as an error, and
 * on completion the runnable runs after the delay, before the activity is finished.
 */
public class ProgressDialogResponseSubscriber<T> extends rx.Subscriber<Response<T>> {
    private final ProgressDialogSubscriber<Object> progress;
    private final long delay;
    /**
     * Set once a reply is not ok, so a later onCompleted does not report success after the error.
     */
    private boolean failed;

    private ProgressDialogResponseSubscriber(ProgressDialogSubscriber<Object> progress, long delay) {
        this.progress = progress;
        this.delay = delay;
    }

    @Override
    public void onStart() {
        progress.onStart();
    }

    @Override
    public void onNext(Response<T> response) {
        if (!response.isOk()) {
            failed = true;
            unsubscribe();
            progress.onError(new Response.ResponseException(response));
        }
    }

    @Override
    public void onCompleted() {
        if (!failed) {
            // A zero delay, the default, still waits for the next turn of the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.onCompleted();
                }
            }, delay);
        }
    }

    @Override
    public void onError(Throwable e) {
        progress.onError(e);
    }

    public static class Builder<T> {
        private final ProgressDialogSubscriber.Builder builder;
        private long delay;

        public Builder(Context context) {
            builder = new ProgressDialogSubscriber.Builder(context);
        }

        public Builder<T> processingMessage(String processingMessage) {
            builder.processingMessage(processingMessage);
            return this;
        }

        public Builder<T> completeMessage(String completeMessage) {
            builder.completeMessage(completeMessage);
            return this;
        }

        /**
         * Milliseconds, as handed to Handler.postDelayed.
         */
        public Builder<T> delay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder<T> finishActivity() {
            builder.finishActivity();
            return this;
        }

        public Builder<T> completeRunnable(Runnable runnable) {
            builder.runnable(runnable);
            return this;
        }

        public ProgressDialogResponseSubscriber<T> build() {
            return new ProgressDialogResponseSubscriber<T>(builder.build(), delay);
        }
    }
}
