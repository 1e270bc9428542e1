/*
 * Profile tab. Each resume reloads the user: with no account it shows the login button, otherwise
 * it fetches the user through BocaiAccountService.getUser and shows name, balance and avatar. The
 * last user shown is kept in a field so the profile-info row can pass it on. A login tap asks
 * AccountService for an account and reloads on success. Returning from settings with RESULT_OK
 * clears the shown user. Other rows open their screens, and the three question rows open the
 * question list with types 1 to 3.
 */
package com.quatenex.patient.accounts;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatenex.patient.CommunityActivity;
import com.quatenex.patient.R;
import com.quatenex.patient.app.BaseFragment;
import com.quatenex.patient.clinic.QuestionListActivity;
import com.quatenex.patient.healthbroadcast.HealthBroadcastActivity;
import com.quatenex.patient.hospital.location.HospitalNearByListActivity;
import com.quatenex.patient.medicalrecord.MedicalRecordListActivity;
import com.quatenex.patient.model.User;
import com.quatenex.patient.registration.RegistrationHomeActivity;
import com.quatenex.patient.registration.RegistrationOrderActivity;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.accounts.AccountUtils;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.binder.ModelViewBinder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The profile tab: the logged-in user, or a way to log in, and an entry to each of the user's
 * screens.
 */
public class UserProfileFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult to recognise a return from SettingsActivity.
     */
    private static final int REQUEST_SETTINGS = 1;

    /**
     * Last user shown. It is null with no account or after logout, and then the profile-info row
     * does nothing.
     */
    private User user;

    @Override
    protected int getFragmentLayoutResId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected void initTitleBar(TitleBarActivity titleBarActivity) {
        titleBarActivity.setTitle("我的");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the profile is reloaded for the new account; any error only shows a
                // toast.
                subscribe(AccountService.getAccount(getActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Account>() {
                            @Override
                            public void call(Account account) {
                                loadUser();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Toast.makeText(getActivity(), "登录失败", Toast.LENGTH_SHORT).show();
                            }
                        }));
            }
        });
        view.findViewById(R.id.profile_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // The user is passed as an extra keyed by User's simple class name.
                    startActivity(new Intent(getActivity(), UserInfoActivity.class).putExtra(User.class.getSimpleName(), user));
                }
            }
        });
        view.findViewById(R.id.profile_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SettingsActivity.class), REQUEST_SETTINGS);
            }
        });
        entry(view, R.id.profile_family, FamilyActivity.class);
        entry(view, R.id.profile_money, PayMoneyActivity.class);
        entry(view, R.id.profile_orders, RegistrationOrderActivity.class);
        entry(view, R.id.profile_registration, RegistrationHomeActivity.class);
        entry(view, R.id.profile_records, MedicalRecordListActivity.class);
        entry(view, R.id.profile_hospitals, HospitalNearByListActivity.class);
        entry(view, R.id.profile_news, HealthBroadcastActivity.class);
        entry(view, R.id.profile_community, CommunityActivity.class);
        // Array position sets the type: profile_question_free is 1, profile_question_doctor 2,
        // profile_question_experts 3.
        int[] questions = {R.id.profile_question_free, R.id.profile_question_doctor, R.id.profile_question_experts};
        for (int i = 0; i < questions.length; i++) {
            // Held in a final local per pass so each listener keeps its own type.
            final int type = i + 1;
            view.findViewById(questions[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuestionListActivity.start(getActivity(), type);
                }
            });
        }
    }

    /**
     * Shared helper for rows that only open an activity with no extras.
     */
    private void entry(View view, int id, final Class<? extends Activity> activity) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), activity));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, settings or user info refreshes the
        // profile.
        loadUser();
    }

    private void loadUser() {
        // With no account no request is made, and the logged-out view is shown at once.
        if (AccountUtils.getAccount(getActivity()) == null) {
            showUser(null);
        } else {
            subscribe(BocaiAccountService.getUser(getActivity())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<User>() {
                        @Override
                        public void call(User loaded) {
                            showUser(loaded);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed load shows the error's message and leaves the current
                            // display as it is.
                            Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }));
        }
    }

    private void showUser(User user) {
        this.user = user;
        View view = getView();
        // The field is updated even when the view is gone, for example when a load finishes after
        // the view was destroyed.
        if (view == null) {
            return;
        }
        // Login button and user info are shown as opposites, so only one of them is visible.
        view.findViewById(R.id.btn_login).setVisibility(user == null ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.user_info).setVisibility(user == null ? View.GONE : View.VISIBLE);
        if (user != null) {
            ((TextView) view.findViewById(R.id.user_name)).setText(user.name);
            ((TextView) view.findViewById(R.id.balance)).setText("￥" + user.money);
            ModelViewBinder.loadImage((ImageView) view.findViewById(R.id.img_avatar), user.avatar);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as backing out of settings, keep the current user on screen.
        if (requestCode == REQUEST_SETTINGS && resultCode == Activity.RESULT_OK) {
            showUser(null);
        }
    }
}
