/*
 * Shows the history of the user's questions of one type as a pull-to-refresh list; the type comes
 * from the launching intent. The activity hosts a single list fragment, which gets the intent
 * extras as its arguments. The fragment loads the whole list from ClinicService, binds each row
 * through its adapter, and reloads whenever a chat event arrives. Tapping a row opens the chat for
 * that question. On a closed expert question that has a doctor, the return-visit button stores
 * that doctor and starts payment. A successful result for request code 1 then starts a new expert
 * question for the stored doctor.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.receiver.EMEventListener;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.quatenex.patient.R;
import com.quatenex.patient.accounts.PayMoneyFragment;
import com.quatenex.patient.registration.Doctor;
import com.quatenex.patient.registration.DoctorListActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.dalnevan.frameworks.app.PullToRefreshPageListFragment;
import me.dalnevan.frameworks.app.TitleBarActivity;
import me.dalnevan.frameworks.network.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 会诊历史
 */
public class QuestionListActivity extends TitleBarActivity {
    /**
     * Question type from the launching intent; initTitle builds the title text from it.
     */
    int questionType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is ready however early the base class calls
        // initTitle.
        questionType = UserQuestion.getType(getIntent());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_light_question_list);
        // Only on first creation. After a restore the fragment manager brings back the existing
        // fragment, and adding another would put a second list in the container.
        if (savedInstanceState == null) {
            // The intent extras become the fragment's arguments, which is how the fragment gets
            // the same question type.
            Fragment f = Fragment.instantiate(this, PlaceholderFragment.class.getName(), getIntent()
                    .getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, f)
                    .commit();
        }
    }

    @Override
    protected void initTitle() {
        // The text UserQuestion.getType gives for the type, followed by 历史.
        setTitle(UserQuestion.getType(questionType) + "历史");
        setBackButton();
    }


    /**
     * Puts the type under KEY_QUESTION_TYPE, the extra that onCreate reads back.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.putExtra(UserQuestion.KEY_QUESTION_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Loads and shows the questions, and listens for chat events from onCreate until onDestroy.
     */
    public static class PlaceholderFragment extends PullToRefreshPageListFragment {
        int type;
        QuestionAdapter adapter;
        /**
         * The doctor stored by the last return-visit click; onActivityResult reads it when the
         * payment result comes back.
         */
        Doctor doctor; //复诊flag

        public PlaceholderFragment() {
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The arguments are the activity's extras, so this reads the type that was given to
            // start.
            type = UserQuestion.getType(getArguments());
            adapter = new QuestionAdapter(getActivity(), R.layout.clinic_list_item);
            // Paired with stopListening in onDestroy, so events stop reaching the fragment once it
            // is destroyed.
            mEMEventListener.startListening();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                // Request code 1 is the only case handled. On RESULT_OK a new expert question is
                // built around the stored doctor, and the patient choice screen opens.
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        UserQuestion question = new UserQuestion();
                        question.setType(UserQuestion.TYPE_EXPERT);
                        question.setDoctor(doctor);
                        PatientChooseActivity2.start(this, question);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public Subscription getPage(int page) {
            // The page number is not passed on; each call fetches the whole list for this type.
            // doOnNext runs on the main thread because observeOn comes before it, and it replaces
            // all adapter rows. A null data list empties the adapter.
            return ClinicService.getQuestionList(getActivity(), type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Response<List<UserQuestion>>>() {
                        @Override
                        public void call(Response<List<UserQuestion>> listResponse) {
                            if (listResponse.data == null) {
                                adapter.clear();
                            } else {
                                adapter.replaceAll(listResponse.data);
                            }
                        }
                    }).subscribe(new Subscriber<Response<List<UserQuestion>>>() {
                        // The adapter is attached when the first request ends, whether it
                        // completed or failed, and later refreshes keep it. onRefreshComplete runs
                        // in both paths, so the refresh indicator stops either way.
                        @Override
                        public void onCompleted() {
                            if (getListAdapter() == null) {
                                setListAdapter(adapter);
                            }
                            onRefreshComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getListAdapter() == null) {
                                setListAdapter(adapter);
                            }
                            onRefreshComplete();
                        }

                        // The rows were already replaced in doOnNext, so there is nothing left to
                        // do here.
                        @Override
                        public void onNext(Response<List<UserQuestion>> listResponse) {

                        }
                    });
        }


        public Doctor getDoctor() {
            return this.doctor;
        }

        public void setDoctor(Doctor d) {
            this.doctor = d;
        }

        @Override
        public void onListItemClick(final AbsListView l, View v, final int position, long id) {
            // The adapter item at this position is the UserQuestion, and it is handed on to the
            // chat screen.
            UserQuestion question = (UserQuestion) l.getAdapter().getItem(position);
            ClinicChatActivity.start(this, question);
        }


        @Override
        public void onDestroy() {
            mEMEventListener.stopListening();
            super.onDestroy();
        }

        /**
         * A new, offline or changed chat message each triggers the same pull-down refresh, which
         * reloads the whole list.
         */
        private final EMEventListener mEMEventListener = new EMEventListener() {

            @Override
            public void onNewMessage(EMMessage message) {
                onPullDownToRefresh(getPullToRefreshListView());
            }

            @Override
            public void onOfflineMessage(List<EMMessage> message) {
                onPullDownToRefresh(getPullToRefreshListView());
            }

            @Override
            public void onMessageChanged(List<EMMessage> message) {
                onPullDownToRefresh(getPullToRefreshListView());
            }
        };


        /**
         * Binds one UserQuestion to a reused row view. Each branch sets text and visibility
         * explicitly, so nothing carries over from the row's previous question.
         */
        private class QuestionAdapter extends QuickAdapter<UserQuestion> {
            public QuestionAdapter(Context context, int layoutResId) {
                super(context, layoutResId);
            }

            public QuestionAdapter(Context context, int layoutResId, List<UserQuestion> data) {
                super(context, layoutResId, data);
            }

            @Override
            protected void convert(BaseAdapterHelper helper, final UserQuestion question) {
                // Free questions show the member's name. Others show "name（gender，age岁）", or
                // nothing when the patient is null.
                if (!question.isFree()) {
                    // Cleared first so a recycled row keeps no earlier patient text. For example,
                    // gender 男 and age 30 give name（男，30岁）.
                    helper.setText(R.id.patient_info, null);
                    if (question.patient != null) {
                        helper.setText(R.id.patient_info, question.patient.name + "（" + question.patient.gender + "，" + question.patient.getAge() + "岁）");
                    }
                } else {
                    helper.setText(R.id.patient_info, question.member == null ? null : question.member.name);
                }
                TextView feeTextView = helper.getView(R.id.fee);
                feeTextView.setText(question.getRenderFeeText());
                helper.setText(R.id.remark, question.remark);
                TextView questionStatus = helper.getView(R.id.question_status);
                questionStatus.setText(question.getAnswerStatus());
                helper.setText(R.id.date, question.getAddDate());

                // Only expert questions show the status block, the return-visit button and the
                // doctor avatar, and the avatar and return visit need a doctor.
                helper.setVisible(R.id.doctor_avatar, question.isExpert() && question.doctor != null);
                if (question.isExpert()) {
                    helper.setVisible(R.id.clinic_status_container, true);
                    String askstatus = question.getAskstatus();
                    helper.setText(R.id.clinic_status, askstatus);
                    //是否有复诊按钮
                    helper.setVisible(R.id.return_visit, question.isClosed() && question.doctor != null);
                    // The listener is set even while the button is hidden. On click it stores the
                    // doctor for onActivityResult and picks the product by type; for example, type
                    // 2 uses PRODUCTS[1]. The payment title is the doctor's truename followed by
                    // 医生.
                    helper.setOnClickListener(R.id.return_visit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doctor = question.doctor;
                            String product = PayMoneyFragment.PRODUCTS[question.getType()-1];
                            PayActivity.start(PlaceholderFragment.this,
                                    question.doctor.truename + "医生", question.doctor.fee, product);
                        }
                    });
                    if (question.doctor != null) {
                        // Tapping the avatar opens the doctor's detail page, and Picasso fits the
                        // image to the view.
                        ImageView imageView = helper.getView(R.id.doctor_avatar);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DoctorListActivity.DoctorListFragment.goToDoctorDetailActivity(PlaceholderFragment.this.getActivity(), question.doctor);
                            }
                        });
                        Picasso.with(context).load(question.doctor.avatar_url).fit().into(imageView);
                   }
                } else {
                    helper.setVisible(R.id.clinic_status_container, false);
                }
                int unreadMsgCount = question.getUnreadMsgCount();
                View unreadView = helper.getView(R.id.unread_msg_number);
                // INVISIBLE rather than GONE keeps the badge's space in the row; the count text is
                // set even when it is zero.
                unreadView.setVisibility(unreadMsgCount > 0 ? View.VISIBLE : View.INVISIBLE);
                helper.setText(R.id.unread_msg_number, String.valueOf(unreadMsgCount));
            }

            /**
             * Returns QuickAdapter's data field directly.
             */
            public List<UserQuestion> getData() {
                return data;
            }
        }
    }
}
