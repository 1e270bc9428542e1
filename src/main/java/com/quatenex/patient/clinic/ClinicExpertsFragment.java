/*
 * Pull-to-refresh grid of expert clinic groups, shown in two columns under a fixed title. getPage
 * fetches the whole group list and, on the main thread, replaces the adapter contents with it.
 * Each cell shows the group name, an empty count label, and doctor avatars loaded into the first
 * children of its doctors view. Tapping a cell opens GroupRoomActivity with that group's info
 * under ExpertsClinicInfo's full class name.
 */
package com.quatenex.patient.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshGridFragment;
import me.dalnevan.frameworks.app.PullToRefreshListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ClinicExpertsFragment extends PullToRefreshGridFragment{

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new QuickAdapter<ExpertsClinicInfo>(getActivity(), R.layout.clinic_experts_item_layout) {
            @Override protected void convert(BaseAdapterHelper helper, ExpertsClinicInfo item) {
                helper.setText(R.id.groupname, item.getGroupname())
                        .setText(R.id.groupnumber, "");
                ViewGroup doctors = helper.getView(R.id.doctors);
                // At most three avatars are loaded into children by index: five doctors fill
                // children 0 to 2, while one doctor fills only child 0 and leaves the others
                // untouched.
                int size = item.doctors.size();
                if (size >3) {
                    size = 3;
                }
                for (int i = 0; i < size; i++) {
                    Picasso.with(getActivity()).load(item.doctors.get(i).avatar_url).fit().into((ImageView) doctors.getChildAt(i));

                }
            }
        });
    }

    /**
     * The page number is not used, and replaceAll swaps out the whole list on each load instead of
     * appending to it.
     */
    @Override public Subscription getPage(int page) {
        return ClinicService.getlistdoctorgroup(getActivity())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<List<ExpertsClinicInfo>>>() {
                    @Override
                    public void call(Response<List<ExpertsClinicInfo>> listResponse) {
                        ((QuickAdapter) getListAdapter())
                                .replaceAll(listResponse.data);
                    }
                })
                .subscribe(new PullToRefreshListFragment.PullToRefreshListSubscription());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((GridView) getPullToRefreshListView().getRefreshableView()).setNumColumns(2);
        ((TitleBarActivity) getActivity()).setTitle("专家诊室");
    }

    @Override public void onListItemClick(AbsListView l, View v, int position, long id) {
        // The item is read from the clicked list's own adapter at the tapped position.
        ExpertsClinicInfo expertsClinicInfo = (ExpertsClinicInfo) l.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), GroupRoomActivity.class);
        intent.putExtra(ExpertsClinicInfo.class.getName(), expertsClinicInfo);
        startActivity(intent);
    }
}
