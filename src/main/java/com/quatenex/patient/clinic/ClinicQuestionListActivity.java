/*
 * Lists the user's past questions of one type, newest first. start() puts the type in the intent,
 * the activity adds the list fragment, and the fragment reads the type back from its host
 * activity's intent in onCreate. That type filters both the Question rows the adapter reads from
 * the local database and the server request made in getPage. Each row shows the remark, type,
 * date, patient and doctor names and an oval doctor avatar. getPage ends the pull-to-refresh state
 * whether the request completes or fails.
 */
package com.quatenex.patient.clinic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.joanzapata.android.BaseAdapterHelper;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.quatenex.patient.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.widget.DBFlowQuickAdapter;

import org.joda.time.format.ISODateTimeFormat;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ClinicQuestionListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackButton();
        setTitle("问诊历史");
        setContentView(R.layout.activity_question_list_activithy);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would stack a second copy in the container.
        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new PlaceholderFragment()).commit();
        }
    }

    /**
     * This is how callers open the list. The questionType given here becomes the fragment's filter
     * for both the local query and the server request.
     */
    public static void start(Context context, int questionType){
        Intent intent = new Intent(context, ClinicQuestionListActivity.class);
        intent.putExtra(UserQuestion.KEY_QUESTION_TYPE, questionType);
        context.startActivity(intent);
    }

    public static class PlaceholderFragment extends PullToRefreshPageListFragment {

        /**
         * This is set in onCreate and read by getPage, so a page request relies on onCreate having
         * already run.
         */
        private int type;

        public PlaceholderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The type that start() passes, type 2 when none is given.
            type = getActivity().getIntent().getIntExtra(UserQuestion.KEY_QUESTION_TYPE, UserQuestion.TYPE_EXPERT);
            // One transformation is built once and shared by every row, cropping doctor avatars to
            // an oval.
            Transformation transformation = new RoundedTransformationBuilder().oval(true).build();
            // Only questions of that type. orderBy(false, "addtime") sorts descending, so the
            // newest comes first.
            setListAdapter(new DBFlowQuickAdapter<Question>(getActivity(), R.layout.clinic_question_list_item_layout, new Select().from(Question.class).where(Condition.column("type").eq(type)).orderBy(false, "addtime")) {
                @Override
                protected void convert(BaseAdapterHelper helper, Question item) {
                    // The date column shows only the date part of addtime, as year, month and day.
                    helper.setText(R.id.question_remark, item.remark)
                        .setText(R.id.tv_question_type, item.getType())
                        .setText(R.id.tv_question_date, item.addtime.toString(ISODateTimeFormat.date()));
                    // A recycled row shows no name where this question has none.
                    helper.setText(R.id.user_name, item.patient == null ? null : item.patient.name);
                    helper.setText(R.id.tv_doctor_name, item.doctor == null ? null : item.doctor.name);

                    ImageView doctorAvatarView = helper.getView(R.id.img_doctor);
                // When there is a doctor, the avatar is fitted to the view's size and cropped to
                // an oval. When there is none, any pending load for this recycled view is
                // cancelled first, so a late result cannot replace the placeholder.
                if(item.doctor != null){
                    Picasso.with(doctorAvatarView.getContext()).load(item.doctor.avatar_url).placeholder(R.drawable.clinic_question_list_doctor_ico).transform(transformation).fit().into(doctorAvatarView);
                } else {
                    Picasso.with(doctorAvatarView.getContext()).cancelRequest(doctorAvatarView);
                    doctorAvatarView.setImageResource(R.drawable.clinic_question_list_doctor_ico);
                }
                }
            });
        }

        /**
         * The page argument is not used, so every call requests the full list for the current
         * type.
         */
        @Override
        public Subscription getPage(int page) {
            // Asks the server for the same type the local query shows. Callbacks run on the main
            // thread because they touch views.
            return ClinicService.getQuestionList(getActivity(), type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Response<List<UserQuestion>>>() {
                        @Override
                        public void onCompleted() {
                            // Both completion and error end the refresh indicator, so a failed
                            // request does not leave it spinning.
                            onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onRefreshComplete();
                        }

                        @Override
                        public void onNext(Response<List<UserQuestion>> listResponse) {
                        }
                    });
        }

        @Override
        public void onListItemClick(AbsListView l, View v, int position, long id) {
        }
    }



}
