/*
 * Shows hospitals from the local Hospital table in a pull-to-refresh list, narrowed by region when
 * one is given, and opens a detail screen when a row's image is tapped. onCreate builds the query
 * once from the "region" argument and hands it to a DBFlowQuickAdapter, which fills each row
 * through convert. getPage starts a server request whose completion or failure ends the refresh
 * indicator. A RESULT_OK coming back from the detail screen is passed on as the host activity's
 * result, and that activity is then closed.
 */
package com.quatenex.patient.registration;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.raizlabs.android.dbflow.sql.ModelQueriable;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.quatenex.patient.healthbroadcast.HealthBroadcastService;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshSingleChoiceModePageListFragment;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class RegistrationHospitalListFragment extends PullToRefreshSingleChoiceModePageListFragment {
    /**
     * Request code that onActivityResult matches to recognise results from
     * RegistrationHospitalDetailActivity.
     */
    static final int REQUEST_HOSPITAL_DETAIL = 1;
    private String region;
    /**
     * Adapter position of the row whose image was last tapped, written by the click listener in
     * convert.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        region = getArguments().getString("region");
        ModelQueriable<Hospital> hospitalModelQueriable = new Select().from(Hospital.class);
        // Any region other than "全部" narrows the query to rows whose region column equals it, and
        // that includes a null region when the argument is absent; "全部" keeps the whole table. The
        // cast is needed because where is declared on From, which is what Select.from returned.
        if (!"全部".equals(region)) {
            hospitalModelQueriable = ((From) hospitalModelQueriable).where(Condition.column("region").eq(region));
        }
        setListAdapter(new DBFlowQuickAdapter<Hospital>(getActivity(), R.layout.registration_hospital_item_layout, hospitalModelQueriable) {
            @Override
            protected void convert(final BaseAdapterHelper helper, final Hospital hospital) {
                helper.setText(R.id.tv_hospital_name, hospital.name)
                        .setText(R.id.tv_hospital_place, hospital.address)
                        .setText(R.id.tv_hospital_level, hospital.grade)
                        .setText(R.id.tv_hospital_registration_count, String.valueOf(hospital.orders))
                        .setOnClickListener(R.id.img_hospital, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentPosition = helper.getPosition();
                                Intent intent = new Intent(getActivity(), RegistrationHospitalDetailActivity.class);
                                intent.putExtra(Hospital.class.getName(), hospital);
                                // Started from the parent fragment, so the request code belongs to
                                // the parent fragment and the result is delivered to the parent's
                                // onActivityResult.
                                getParentFragment().startActivityForResult(intent, REQUEST_HOSPITAL_DETAIL);
                            }
                        });
                // The placeholder icon's intrinsic size is the target size, so the downloaded
                // thumbnail is scaled to the same dimensions as the icon shown while it loads.
                Drawable drawable = getResources().getDrawable(R.drawable.registration_hospital_ico);
                Picasso.with(getActivity()).load(hospital.thumb_url)
                        .resize(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
                        .placeholder(R.drawable.registration_hospital_ico)
                        .into((ImageView) helper.getView(R.id.img_hospital));
            }
        });
    }

    @Override
    public Subscription getPage(int page) {
        // Results are moved to the main thread, so onRefreshComplete updates the list's views on
        // the UI thread; both completion and error end the refresh.
        return HealthBroadcastService.getAllHospitalList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<List<Hospital>>>() {
                    @Override
                    public void onCompleted() {
                        onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRefreshComplete();
                    }

                    @Override
                    public void onNext(Response<List<Hospital>> listResponse) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_HOSPITAL_DETAIL:
                // Only a successful result closes this screen; a cancelled detail screen leaves
                // the list open so another hospital can be picked.
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }
                break;
        }
    }
}
