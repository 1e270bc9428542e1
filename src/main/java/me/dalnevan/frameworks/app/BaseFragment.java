/*
 * Base fragment for hosts that are TitleBarActivity under a DaggerApplication. It injects itself
 * on attach and inflates the layout a subclass names. It lets the subclass set the host's title
 * bar, binds views with ButterKnife and then sets up child fragments. The Rx subscriptions it
 * collects are unsubscribed when it is destroyed.
 */
package me.dalnevan.frameworks.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.andreabaccega.widget.FormEditText;

import butterknife.ButterKnife;
import me.dalnevan.frameworks.R;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * A fragment injected from the application's object graph, with its layout's views bound and a
 * hook to set up its host's title bar.
 */
public class BaseFragment extends Fragment {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * The application must be a DaggerApplication, or the cast throws; injection happens before
     * any view exists.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((DaggerApplication) activity.getApplication()).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutResId(), container, false);
        // Runs before ButterKnife binds the views in onViewCreated, so title bar setup cannot use
        // this fragment's injected views.
        initTitleBar((TitleBarActivity) getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initChildFragments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onDestroy() {
        // Once unsubscribed, the composite also unsubscribes anything added later; subscriptions
        // therefore end at onDestroy, not when the view goes.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Subclasses return their layout here; 0 is no layout resource, so inflating it fails.
     */
    protected int getFragmentLayoutResId() {
        return 0;
    }

    protected void initTitleBar(TitleBarActivity titleBarActivity) {
    }

    protected void initChildFragments() {
    }

    public TitleBarActivity getTitlebarActivity() {
        return (TitleBarActivity) getActivity();
    }

    /**
     * Shows every field's error, and runs onValid only when all fields are valid.
     */
    protected void validateTextInputs(Runnable onValid, FormEditText... fields) {
        boolean valid = true;
        for (FormEditText field : fields) {
            // testValidity is called before the && so every field is checked and shows its error
            // even after one has failed; with no fields, onValid runs.
            valid = field.testValidity() && valid;
        }
        if (valid) {
            onValid.run();
        }
    }

    protected void startFragment(Fragment fragment) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
