/*
 * Shows a pull-to-refresh list of doctors and lets the user pick one row before moving on to a
 * doctor detail screen. The activity only hosts DoctorListFragment in R.id.container. The fragment
 * builds its row adapter and reads an optional Hospital from its arguments in onCreate. It puts a
 * title and a right-hand button on the host activity each time its view is made, and fills the
 * list from ClinicService.getDoctorList in getPage. The right-hand button takes the checked doctor
 * and passes it, keyed by Doctor's class name, to RegistrationDoctorDetailActivity.
 */
package com.quatenex.patient.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.quatenex.patient.R;
import com.quatenex.patient.clinic.ClinicService;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshSingleChoiceModePageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class DoctorListActivity extends TitleBarActivity {

    /**
     * Set in onCreate to the fragment held in R.id.container, whether it was just created or
     * restored.
     */
    private DoctorListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_doctor_choose);
        ButterKnife.inject(this);
        // On a fresh start the fragment is built with the launching intent's extras as its
        // arguments, which is how a Hospital can reach it. After recreation the fragment manager
        // has already restored it, so adding another here would put a second copy in the
        // container.
        if(savedInstanceState==null){
            fragment = (DoctorListFragment) Fragment.instantiate(this, DoctorListFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }else {
            fragment = (DoctorListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void initTitle() {
        setBackButton();
    }

    /**
     * Loads the doctor list and lets the user check one row. getPage, overridden from the base
     * class, returns the Subscription for one load.
     */
    public static class DoctorListFragment extends PullToRefreshSingleChoiceModePageListFragment {

        /**
         * Built once in onCreate, but attached to the list only when data arrives in onNext.
         */
        private QuickAdapter<Doctor> adapter;
        /**
         * Read from the fragment arguments under Hospital's class name. It stays null when the
         * launch carried no arguments, and null is the only case in which getPage loads anything.
         */
        private Hospital hospital;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // One oval transformation is shared by every row, so it is built once here rather than
            // on each convert call.
            final Transformation transformation = new RoundedTransformationBuilder()
                    .oval(true)
                    .borderColor(0xffb3b3b3)
                    .borderWidth(1)
                    .build();
            adapter = new QuickAdapter<Doctor>(getActivity(), R.layout.doctor_item_layout) {
                @Override
                protected void convert(BaseAdapterHelper helper, Doctor item) {
                    helper.setText(R.id.tv_doctor_name, item.name)
                            .setText(R.id.tv_doctor_level, item.professional_title)
                            .setText(R.id.tv_doctor_registration_count, String.valueOf(item.orders))
                            .setText(R.id.keshi, item.keshi);
                    // The placeholder's intrinsic size is used as the resize target, so the avatar
                    // takes the same space as the placeholder. For example, a 96x96 placeholder
                    // makes Picasso scale the avatar to 96x96 before clipping it to an oval.
                    Drawable d = getResources().getDrawable(R.drawable.registration_doctor_ico);
                    ImageView iv = helper.getView(R.id.img_doctor);
                    Picasso.with(getActivity()).load(item.avatar_url)
                            .transform(transformation)
                            .resize(d.getIntrinsicWidth(), d.getIntrinsicHeight())
                            .placeholder(R.drawable.registration_doctor_ico).into(iv);
                    // No hospital shows none, also on a recycled row.
                    helper.setText(R.id.tv_doctor_place, item.hospital);
                    // Each row follows the list's choice mode. With CHOICE_MODE_NONE the check
                    // view is made INVISIBLE, so it keeps its space, and the arrow shows. In any
                    // other mode the check view shows and the arrow is hidden.
                    if (getListView().getChoiceMode() == AbsListView.CHOICE_MODE_NONE) {
                        helper.getView(R.id.checkable).setVisibility(View.INVISIBLE);
                        helper.setVisible(R.id.img_arrow, true);
                    } else {
                        helper.setVisible(R.id.checkable, true);
                        helper.setVisible(R.id.img_arrow, false);
                    }
                }
            };
            if(getArguments()!=null){
                hospital = getArguments().getParcelable(Hospital.class.getName());
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Runs on every view creation, so the title and button come back when the view is
            // rebuilt. It requires the host to be a TitleBarActivity, because initTitle casts
            // getActivity() to that type.
            initTitle();
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        protected void initTitle() {
            final TitleBarActivity titleBarActivity = (TitleBarActivity) getActivity();
            titleBarActivity.setTitle("选择医生");
            // When no row is checked, getCheckedItem gives null and only a toast appears. The
            // button's compound drawables are cleared, so it shows text alone.
            titleBarActivity.setRightButton("下一步", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Doctor checkedDoctor = (Doctor) getCheckedItem();
                    if(checkedDoctor!=null){
                        goToDoctorDetailActivity(getActivity(), checkedDoctor);
                    }else {
                        Toast.makeText(getActivity(), "你未选择任何专家", Toast.LENGTH_SHORT
                        ).show();
                    }
                }
            }).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A transparent divider removes the visible line between rows.
            getListView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        }

        /**
         * Static, so any Activity can use it. The detail screen has to read the doctor under the
         * same key, Doctor's full class name.
         */
        public static void goToDoctorDetailActivity(Activity activity, Doctor doctor){
            Intent intent = new Intent(activity, RegistrationDoctorDetailActivity.class);
            intent.putExtra(Doctor.class.getName(), doctor);
            activity.startActivity(intent);
        }

        @Override
        public Subscription getPage(int page) {
            if(hospital == null){
                // observeOn moves the callbacks to the main thread, because they touch the
                // adapter, the list and toasts.
                return ClinicService.getDoctorList(getActivity())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Response<List<Doctor>>>() {
                            @Override
                            public void onCompleted() {
                                onRefreshComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error text is shown only if it is non-empty and the fragment
                                // is still attached. onRefreshComplete runs either way, so the
                                // refresh indicator stops.
                                if (!TextUtils.isEmpty(e.getMessage()) && getActivity() != null)
                                    Toast.makeText(getActivity(), e.getMessage(),
                                            Toast.LENGTH_SHORT).show();
                                onRefreshComplete();
                            }

                            @Override
                            public void onNext(Response<List<Doctor>> response) {
                                // Each response replaces the whole list rather than adding to it,
                                // and the adapter is set on the list again for every result.
                                adapter.replaceAll(response.getData());
                                setListAdapter(adapter);
                            }
                        });
            }else {
                // Nothing is loaded when a hospital was passed in.
                return null;
            }
        }
    }
}
