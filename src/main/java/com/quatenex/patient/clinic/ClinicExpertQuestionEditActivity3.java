/*
 * Edit screen for an expert question that submits it to the server and opens the chat for the
 * result. commitQuestion picks the service call by question type. For multi-expert questions it
 * sends the patient, remark, urls and group id; for single-expert questions it sends the patient,
 * doctor id, urls and remark. On the main thread the question in the response is passed to
 * ClinicChatActivity.start. ProgressDialogSubscriber is built with finishActivity, so this screen
 * finishes once the request is done. Any other type only shows a toast.
 */
package com.quatenex.patient.clinic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import butterknife.ButterKnife;

import me.dalnevan.frameworks.network.Response;
import me.dalnevan.frameworks.subscribe.ProgressDialogSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ClinicExpertQuestionEditActivity3 extends ClinicQuestionEditActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
  }

  /**
   * The question is put under UserQuestion's fully qualified class name as the extra key.
   */
  public static void start(Fragment fragment, UserQuestion userQuestion) {
    Intent intent = new Intent(fragment.getActivity(), ClinicExpertQuestionEditActivity3.class);
    intent.putExtra(UserQuestion.class.getName(), userQuestion);
    fragment.startActivity(intent);
  }

  @Override public void commitQuestion(UserQuestion question) {
    if (question.getType() == UserQuestion.TYPE_EXPERTS) { // 多个专家
      // Needs a non-null patient on the question; its id is sent with the remark, the urls and the
      // group id, in that order.
      ClinicService.addExpertsQuestion(this, question.getPatient().id,
          question.getRemark(), question.getUrls(), question.getGroupid())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(new Action1<Response<UserQuestion>>() {
            @Override public void call(Response<UserQuestion> questionResponse) {
              ClinicChatActivity.start(ClinicExpertQuestionEditActivity3.this, questionResponse.data);
            }
          })
          .subscribe(new ProgressDialogSubscriber.Builder(this)
              .finishActivity()
              .build());
    } else if (question.getType() == UserQuestion.TYPE_EXPERT){ // 单个专家
      // The argument order differs from the multi-expert call: urls come before remark here, and a
      // non-null doctor is needed for its id.
      ClinicService.addExpertQuestion(this, question.getPatient().id,
          question.getDoctor().id, question.getUrls(),
          question.getRemark())
          .observeOn(AndroidSchedulers.mainThread())
          .doOnNext(new Action1<Response<UserQuestion>>() {
            @Override public void call(Response<UserQuestion> questionResponse) {
              ClinicChatActivity.start(ClinicExpertQuestionEditActivity3.this, questionResponse.data);
            }
          })
          .subscribe(new ProgressDialogSubscriber.Builder(this)
              .finishActivity()
              .build());
    } else {
      Toast.makeText(this, "无效类型" + question.getType(), Toast.LENGTH_SHORT).show();
    }
  }
}
