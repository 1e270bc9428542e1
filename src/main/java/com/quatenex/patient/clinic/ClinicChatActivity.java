/*
 * Chat screen for one patient question, built on the ChatActivity chat UI. The static start
 * methods first cache the question's doctors and member as chat contacts, and for multi-expert
 * questions they register the group. They then launch this activity with the question parcelled in
 * the intent. onCreate reads that question first, since every override here depends on it. Every
 * lifecycle callback forwards to the matching BaseApplication dispatch method, and the
 * application's current-activity mark is set on resume and cleared on pause or destroy.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.HXApplication;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.domain.User;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quatenex.patient.R;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalRecordDetailActivity;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.registration.Doctor;
import com.quatenex.patient.registration.DoctorListActivity;
import com.quatenex.patient.widget.ResourcePreviewView;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.inject.Inject;

import me.dalnevan.frameworks.app.BaseApplication;
import me.dalnevan.frameworks.app.DaggerApplication;
import me.dalnevan.frameworks.network.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ClinicChatActivity extends ChatActivity {
  /**
   * Request code that both start methods pass to startActivityForResult, so the caller can
   * recognise this chat's result.
   */
  public static final int REQUEST_CHAT = 2;

  @InjectView(R.id.textView11)
  TextView patientInfoText;
  @InjectView(R.id.textView12)
  TextView remarkText;
  @InjectView(R.id.attachment)
  GridView attachment;
  /**
   * All four header fields are bound by ButterKnife.inject(this, caseView) in addHeader; for free
   * questions no header is inflated and they stay null.
   */
  @InjectView(R.id.imageView4) ImageView avatarImageView;

  @Inject
  Gson gson;
  @Inject
  static ClinicService clinicService;

  /**
   * Assigned in onCreate; each lifecycle override dereferences it, so onCreate must have run
   * first.
   */
  BaseApplication mApplication;
  LinearLayout doctors;

  /**
   * Parcelled by start under UserQuestion's simple class name; it must be present, because each
   * override here dereferences it without a null check.
   */
  UserQuestion question;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate, so the question is already set if any overridden callback runs
    // during the parent's setup.
    question = getIntent().getParcelableExtra(UserQuestion.class.getSimpleName());

    super.onCreate(savedInstanceState);
    ((TextView) this.findViewById(R.id.name)).setTextColor(Color.BLACK);
    this.findViewById(R.id.container_to_group).setVisibility(View.GONE);
    mApplication = (BaseApplication) this.getApplicationContext();
    mApplication.dispatchActivityCreated(this, savedInstanceState);
    ((DaggerApplication) getApplication()).inject(this);

    doctors = (LinearLayout) findViewById(R.id.doctors);
    // The doctor strip is shown for isExperts questions, and TYPE_EXPERTS questions also get one
    // avatar per listed doctor.
    if (question.isExperts()) {
      doctors.setVisibility(View.VISIBLE);
    }
    if (question.getType() == UserQuestion.TYPE_EXPERTS) {
      doctors.setVisibility(View.VISIBLE);
      for (Doctor doctor : question.getDoctors()) {
        addDoctorAvatar(doctor);
      }
    }

    refreshRecord();

    // A closed question gets a fixed advisory footer; the setBottomText override below then
    // anchors the chat content above it.
    if (question.isClosed()) {
      setBottomText("友情提示：因非当面诊疗，医生建议仅供参考，具体治疗方案请到医院和主治医生商议决定");
    }
  }

  /**
   * Both headers are added before calling super, in this order: the case card from addHeader
   * (non-free questions only), then the fixed prompt text.
   */
  @Override protected void onListViewCreation() {
    // 环信自带的地方
    addHeader();
    TextView textView = new TextView(this);
    textView.setText("请输入您想要咨询的问题，在线医生会尽快解答，谢谢。\n");
    textView.setBackgroundColor(Color.WHITE);
    int padding = getResources().getDimensionPixelOffset(R.dimen.activity_vertical_margin);
    textView.setPadding(padding, padding, padding, padding);
    getListView().addHeaderView(textView);

    super.onListViewCreation();
  }

  /**
   * Once the question is closed, every click that reaches here only shows a toast and never goes
   * on to ChatActivity.
   */
  @Override public void onClick(View v) {
    if (question.isClosed()) {
      Toast.makeText(this, "该问题已经关闭", Toast.LENGTH_SHORT).show();
    } else {
      super.onClick(v);
    }
  }

  /**
   * Free questions get no case header; all others get a tappable card showing avatar, patient
   * info, remark and attachments.
   */
  public void addHeader() {
    if (question.isFree()) {
    } else {
      View caseView = getLayoutInflater().inflate(R.layout.clinic_medical_record_list_item,
          getListView(), false);
      getListView().addHeaderView(caseView);
      caseView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(ClinicChatActivity.this, MedicalRecordDetailActivity.class);
          // A tap does nothing when the question has no medical record; otherwise the question's
          // patient is put onto the record before it is sent to the detail screen.
          MedicalRecord medicalRecord = question.getMedicalRecord();
          if (medicalRecord != null) {
            medicalRecord.patient = question.getPatient();
            intent.putExtra(MedicalRecord.class.getName(), medicalRecord);
            ClinicChatActivity.this.startActivity(intent);
          }
        }
      });
      // Injecting from caseView resolves the four header fields inside the inflated card rather
      // than in the activity layout.
      ButterKnife.inject(this, caseView);

      Member member = question.getMember();
      if (member != null) {
        Picasso.with(this).load(member.getAvatar()).fit().into(avatarImageView);
      }
      patientInfoText.setText(question.getPatientInfo());
      remarkText.setText(question.getRemark());

      // 设置问题的附件
      String urls = question.getUrls();
      // urls is a comma-separated list: "a.jpg,b.jpg" gives two grid cells, while null or empty
      // hides the grid.
      if (TextUtils.isEmpty(urls)) {
        attachment.setVisibility(View.GONE);
      } else {
        QuickAdapter<String> medicalProcessAttachmentsAdapter =
            new QuickAdapter<String>(this, R.layout.item_medical_process_attached_files_grid,
                Arrays.asList(urls.split(","))) {
              @Override protected void convert(BaseAdapterHelper helper, String item) {
                ResourcePreviewView resourcePreviewView = helper.getView(R.id.thumb);
                resourcePreviewView.setUrl(item);
                // The delete button is hidden, so attachment previews are read-only here.
                helper.setVisible(R.id.delete, false);
              }
            };
        attachment.setAdapter(medicalProcessAttachmentsAdapter);
      }
    }
  }

  /**
   * Calls refresh() on the main thread once the record response arrives.
   */
  public void refreshRecord() {
    // With no member, null is sent as the hxid. The subscriber ignores every result and error, so
    // refresh runs only through doOnNext when a response arrives.
    Member member = question.getMember();
    ClinicService.getRecord(this, member == null ? null : member.getHxid(), question.getSessionid())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Action1<Response<JsonElement>>() {
          @Override public void call(Response<JsonElement> jsonElementResponse) {
            refresh();
          }
        })
        .subscribe(new Subscriber<Response<JsonElement>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onNext(Response<JsonElement> jsonElementResponse) {

          }
        });
  }

  /**
   * Null doctors are skipped. Each avatar is a round, square view of size_avatar pixels, with its
   * right margin taken from the sidebar_text_size dimension. It shows ic_launcher until Picasso
   * loads the doctor's image, and a tap opens that doctor's detail screen.
   */
  private void addDoctorAvatar(final Doctor doctor) {
    if (doctor != null) {
      String avatarUrl = doctor.getAvatarUrl();
      RoundedImageView roundedImageView = new RoundedImageView(this);
      roundedImageView.setImageResource(R.drawable.ic_launcher);
      roundedImageView.setOval(true);
      roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      int sizeAvatar = getResources().getDimensionPixelSize(R.dimen.size_avatar);
      LinearLayout.LayoutParams layoutParams =
          new LinearLayout.LayoutParams(sizeAvatar, sizeAvatar);
      layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.sidebar_text_size);
      doctors.addView(roundedImageView, layoutParams);
      roundedImageView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          DoctorListActivity.DoctorListFragment.goToDoctorDetailActivity(ClinicChatActivity.this, doctor);
        }
      });
      Picasso.with(this).load(avatarUrl).into(roundedImageView);
    }
  }

  @Override protected void onStart() {
    super.onStart();
    mApplication.dispatchActivityStarted(this);
  }

  @Override protected void onResume() {
    super.onResume();
    mApplication.dispatchActivityResumed(this);
    // Marks this activity as current; clearReferences undoes this on pause and destroy.
    mApplication.setCurrentActivity(this);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mApplication.dispatchActivitySaveInstanceState(this, outState);
  }

  @Override protected void onPause() {
    // Cleared before super.onPause, so the application no longer reports this activity as current
    // while it pauses.
    clearReferences();
    super.onPause();
    mApplication.dispatchActivityPaused(this);
  }

  @Override protected void onStop() {
    super.onStop();
    mApplication.dispatchActivityStopped(this);
  }

  @Override protected void onDestroy() {
    clearReferences();
    super.onDestroy();
    mApplication.dispatchActivityDestroyed(this);
  }

  /**
   * Clears the mark only if it still points to this activity, so a mark set by a newer activity is
   * kept.
   */
  private void clearReferences() {
    Activity currActivity = mApplication.getCurrentActivity();
    if (currActivity != null && currActivity.equals(this)) {
      mApplication.setCurrentActivity(null);
    }
  }

  /**
   * Contacts are cached before any check, even when the launch is then refused. TYPE_EXPERTS opens
   * a group chat: chatType 2, the group id, and the group registered. Any other type opens a
   * one-to-one chat with the doctor's hxid, and if there is no doctor it shows a toast and returns
   * without launching.
   */
  public static void start(Activity context, UserQuestion question) {
    setContactList(question);

    Intent intent = new Intent(context, ClinicChatActivity.class);
    if (question.getType() == UserQuestion.TYPE_EXPERTS) {
      intent.putExtra("chatType", 2);
      intent.putExtra("groupId", question.getGroupid());
      addGroup(question);
    } else {
      if (question.getDoctor() == null) {
        Toast.makeText(context, "服务器返回的医生是空的.", Toast.LENGTH_SHORT).show();
        return;
      }
      intent.putExtra("userId", question.getDoctor().getHxid());
    }
    intent.putExtra("sessionid", question.getSessionid()).putExtra(UserQuestion.class.getSimpleName(), question);
    context.startActivityForResult(intent, REQUEST_CHAT);
  }

  /**
   * Same as the Activity overload, except the toast uses the fragment's activity and the result is
   * delivered to the fragment.
   */
  public static void start(Fragment fragment, UserQuestion question) {
    setContactList(question);

    Intent intent = new Intent(fragment.getActivity(), ClinicChatActivity.class);
    if (question.getType() == UserQuestion.TYPE_EXPERTS) {
      intent.putExtra("chatType", 2);
      intent.putExtra("groupId", question.getGroupid());
      addGroup(question);
    } else {
      if (question.getDoctor() == null) {
        Toast.makeText(fragment.getActivity(), "服务器返回的医生是空的.", Toast.LENGTH_SHORT).show();
        return;
      }
      intent.putExtra("userId", question.getDoctor().getHxid());
    }
    intent.putExtra("sessionid", question.getSessionid()).putExtra(UserQuestion.class.getSimpleName(), question);
    fragment.startActivityForResult(intent, REQUEST_CHAT);
  }

  /**
   * Reads EMGroupManager's private allGroups map by reflection and puts in a new EMGroup named
   * after the question. Any entry already under that group id is replaced. Lookup failures are
   * only printed, and the launch carries on.
   */
  private static void addGroup(UserQuestion data) {
    try {
      Field declaredField =
          EMGroupManager.class.getDeclaredField("allGroups");
      declaredField.setAccessible(true);
      Map<String, EMGroup> allGroups = (Map<String, EMGroup>) declaredField.get(EMGroupManager.getInstance());
      EMGroup emGroup = new EMGroup(data.getGroupid());
      emGroup.setGroupName(data.groupname);
      allGroups.put(data.groupid, emGroup);
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   * Contacts are keyed by hxid, so a later put replaces an earlier one: a member sharing a
   * doctor's hxid ends up as the stored user. The single doctor is added only for expert or free
   * questions, but every listed doctor is always added. The map is then stored back in memory, and
   * all its values are written to the database on a new thread.
   */
  public static void setContactList(UserQuestion question) {
    // 为了发消息的时候,能显示发消息者的用户信息,需要在联系人中缓存这些用户的信息.
    final Map<String, User> userlist = HXApplication.getInstance().getContactList();
    final Doctor doctor = question.getDoctor();
    if (question.isExpert() || question.isFree()) {
      if (doctor != null) {
        userlist.put(doctor.getHxid(), doctor.toUser());
      }
    }

    for (Doctor doctorInList : question.getDoctors()) {
      userlist.put(doctorInList.getHxid(), doctorInList.toUser());
    }

    Member member = question.getMember();
    if (member != null) {
      userlist.put(member.getHxid(), member.toUser());
    }
    // 存入内存
    HXApplication.getInstance().setContactList(userlist);

    // 存入db
    new Thread(new Runnable() {
      @Override public void run() {
        HXApplication.getInstance()
            .saveContactList(new ArrayList<User>(userlist.values()));
      }
    }).start();
  }

  /**
   * After the parent sets the footer text, the chat content's layout params are changed in place
   * to sit above text_bottom.
   */
  @Override public void setBottomText(CharSequence text) {
    super.setBottomText(text);
    // 修改 chat content 的 layout params
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) findViewById(R.id.chat_content).getLayoutParams();
    layoutParams.addRule(RelativeLayout.ABOVE, R.id.text_bottom);
  }

  /**
   * Each outgoing message carries the question type under the "type" attribute.
   */
  @Override protected void onConfigurationMessage(EMMessage message) {
    super.onConfigurationMessage(message);

    message.setAttribute("type", question.getType());
  }
}
