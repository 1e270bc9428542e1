/*
 * Drives the consultation screens under Robolectric against TestBackend, checking what each screen
 * shows, which intents it starts and what ClinicService and the account service report afterwards.
 * Three helpers are shared by the tests and are chained in the same order each time.
 * userWithPatient logs in, funds the balance and adds the one patient. doctorDetail opens a doctor
 * through the doctor list. A click on a pay button is followed by askBehindTheGate, which walks
 * the pay, patient and question screens and returns the editor, whose pending chat intent the
 * tests then inspect. Services answer asynchronously, so every step waits with waitUntil before
 * asserting.
 */
package com.quatenex.patient.clinic;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.joanzapata.android.QuickAdapter;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageEncoder;
import com.quatenex.patient.MainActivity;
import com.quatenex.patient.R;
import com.quatenex.patient.TestBackend;
import com.quatenex.patient.accounts.PayMoneyActivity;
import com.quatenex.patient.accounts.TestAccounts;
import com.quatenex.patient.medicalrecord.MedicalRecordListActivity;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.model.User;
import com.quatenex.patient.registration.Doctor;
import com.quatenex.patient.registration.DoctorListActivity;
import com.quatenex.patient.registration.RegistrationDoctorDetailActivity;
import com.quatenex.patient.registration.RegistrationService;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;


import static com.quatenex.patient.TestUi.await;
import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.list;
import static com.quatenex.patient.TestUi.started;
import static com.quatenex.patient.TestUi.text;
import static com.quatenex.patient.TestUi.type;
import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Consultations: doctors, the free, paid and group questions, their histories and the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationJobsTest {

    /** The doctor's detail screen, as the doctor list opens it. */
    private static RegistrationDoctorDetailActivity doctorDetail(long id) {
        // The doctor list is set up fresh on each call, so a row checked in an earlier call does
        // not carry over into this one.
        DoctorListActivity doctors = Robolectric.setupActivity(DoctorListActivity.class);
        ListView list = list(doctors);
        // The adapter must report five entries, but the loop below casts only positions 1 to 3 to
        // Doctor, so the other two positions are never read as doctors.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        for (int i = 1; i < 4; i++) {
            if (((Doctor) list.getAdapter().getItem(i)).id == id) {
                // The row checked here is the doctor that the btn_right click below opens; if no
                // row has the id, nothing is checked.
                list.setItemChecked(i, true);
                if (id == 13) {
                    // Doctor 13's row must show 8 registrations;
                    // payGateStopsAFullDoctorAndAShortBalance uses this doctor as the full one.
                    assertEquals("8", ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_doctor_registration_count)).getText().toString());
                }
            }
        }
        click(doctors, R.id.btn_right);
        RegistrationDoctorDetailActivity detail = started(doctors, RegistrationDoctorDetailActivity.class);
        // Parsed as (starts-with && not-equal) || id == 13, so for doctor 13 the wait ends at
        // once, while any other doctor must show a remaining pre-diagnosis count other than 0
        // before the screen is returned.
        waitUntil(() -> text(detail, R.id.prediagnosis).startsWith("预诊剩余：") && !text(detail, R.id.prediagnosis).equals("预诊剩余：0") || id == 13);
        return detail;
    }

    /** Pays from the balance, picks the patient and writes the question, as the gate lets through. */
    private static Activity askBehindTheGate(Activity gate, String remark) {
        // The gate starts PayActivity for a result; building PayActivity from that same intent and
        // later passing its result to the gate through receiveResult is what moves the gate on.
        Intent payRequest = shadowOf(gate).getNextStartedActivityForResult().intent;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payRequest).setup().get();
        // A top-up of 0 needs a balance that covers the fee; userWithPatient(100) gives that, and
        // userWithPatient(10) would not.
        waitUntil(() -> text(pay, R.id.pay_money).contains("应充值0"));
        click(pay, R.id.pay);
        // Paying from the balance finishes PayActivity straight away, so its result code and
        // intent are already set when they are forwarded below.
        assertTrue(pay.isFinishing());
        shadowOf(gate).receiveResult(payRequest, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());

        // The patient chooser is started only once the pay result has reached the gate.
        PatientChooseActivity2 patients = started(gate, PatientChooseActivity2.class);
        ListView patientList = list(patients);
        waitUntil(() -> patientList.getAdapter().getCount() == 4);
        // Of the four entries, position 2 is the patient added by userWithPatient, as the name
        // check on the editor confirms.
        patientList.setItemChecked(2, true);
        click(patients, me.dalnevan.frameworks.R.id.btn_right);
        ClinicExpertQuestionEditActivity3 editor = started(patients, ClinicExpertQuestionEditActivity3.class);
        assertEquals("冯静", text(editor, R.id.user_name));
        type(editor, R.id.question_remark, remark);
        click(editor, me.dalnevan.frameworks.R.id.btn_right);
        // Submitting finishes the editor, and the editor is returned because it holds the chat
        // intent it started for a result.
        waitUntil(editor::isFinishing);
        return editor;
    }

    /**
     * The fee works out at 30: a balance of 100 ends at 70 in
     * paidConsultationWithADoctorOpensItsChat, and a balance of 10 leaves 20 to top up in
     * payGateStopsAFullDoctorAndAShortBalance.
     */
    private static User userWithPatient(float money) throws Exception {
        User user = TestAccounts.loggedIn();
        TestBackend.credit(user.id, money);
        Patient patient = new Patient();
        patient.name = "冯静";
        patient.gender = "女";
        // An unstarted Activity is enough as the context for the service call, and
        // toBlocking().first() waits until the patient exists before the test goes on.
        RegistrationService.addPatient(Robolectric.buildActivity(Activity.class).get(), patient).toBlocking().first();
        return user;
    }

    @Test
    public void freeConsultationOpensTheChatWithTheAssignedDoctor() {
        TestAccounts.loggedIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.btn_light_clinic);
        // The chat is started for a result only after the free question has been set up
        // asynchronously, so the test waits for it rather than reading the intent at once.
        waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent chat = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ClinicChatActivity.class.getName(), chat.getComponent().getClassName());
        // Question type 1 lists free questions; its first entry must carry the doctor chat id and
        // session id that were placed in the chat intent.
        UserQuestion free = await(ClinicService.getQuestionList(main, 1)).data.get(0);
        assertEquals(free.getDoctor().getHxid(), chat.getStringExtra("userId"));
        assertEquals(free.getSessionid(), chat.getStringExtra("sessionid"));
    }

    @Test
    public void failedFreeConsultationOpensTheFreeHistory() {
        TestAccounts.loggedIn();
        // Storing "expired" as the account's auth token makes the free request fail, and the home
        // screen then starts the type-1 history instead of the chat.
        android.accounts.AccountManager.get(Robolectric.buildActivity(Activity.class).get()).setAuthToken(
                me.dalnevan.frameworks.accounts.AccountUtils.getAccount(Robolectric.buildActivity(Activity.class).get()),
                me.dalnevan.frameworks.accounts.AccountUtils.ACCOUNT_TYPE, "expired");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.btn_light_clinic);
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent history = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), history.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(1, history.getIntExtra(UserQuestion.KEY_QUESTION_TYPE, 0));

        // Leaving the home screen before the history opens opens nothing.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // Resetting first makes sure the awaited toast comes from this click and not from the
        // earlier one.
        ShadowToast.reset();
        click(left.get(), R.id.btn_light_clinic);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The screen is destroyed after the click has shown its toast, but before any delayed
        // start has run.
        left.pause().stop().destroy();
        // Running the main looper for two seconds runs any delayed tasks; none of them may start
        // an activity from the destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(left.get()).peekNextStartedActivity());
    }

    @Test
    public void doctorIsShownAndFollowedThenUnfollowed() {
        TestAccounts.loggedIn();
        RegistrationDoctorDetailActivity detail = doctorDetail(12);
        assertEquals("专家简介", detail.getTitle().toString());
        // A row recycled for a doctor with no hospital shows none.
        ListView doctors = list(Robolectric.setupActivity(DoctorListActivity.class));
        waitUntil(() -> doctors.getAdapter() != null && doctors.getAdapter().getCount() == 5);
        // The view for position 1 is reused as convertView for position 2 after its hospital is
        // cleared, so the binding must blank the place text instead of leaving position 1's value
        // in place.
        View row = doctors.getAdapter().getView(1, null, doctors);
        ((Doctor) doctors.getAdapter().getItem(2)).hospital = null;
        doctors.getAdapter().getView(2, row, doctors);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_doctor_place)).getText().toString());
        assertEquals("接诊次数：150", text(detail, R.id.consult_cnt));
        assertEquals("+关注医生", text(detail, R.id.follow));
        click(detail, R.id.follow);
        waitUntil(() -> text(detail, R.id.follow).equals("已关注"));
        // Following stores exactly one AttentionDoctor row locally; the second click turns the
        // label back.
        assertEquals(1, new Select().from(com.quatenex.patient.registration.AttentionDoctor.class).queryList().size());
        click(detail, R.id.follow);
        waitUntil(() -> text(detail, R.id.follow).equals("+关注医生"));
    }

    @Test
    public void paidConsultationWithADoctorOpensItsChat() throws Exception {
        User user = userWithPatient(100);
        RegistrationDoctorDetailActivity detail = doctorDetail(11);
        click(detail, R.id.pay);
        Activity editor = askBehindTheGate(detail, "术后复查指标偏高");
        Intent chat = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("doctor11", chat.getStringExtra("userId"));
        // The balance goes from 100 to 70 after the one paid question.
        assertEquals(70f, await(com.quatenex.patient.accounts.BocaiAccountService.getUser(detail)).money, 0.001);
        // Question type 2 lists doctor questions; its first entry must carry this remark and the
        // logged-in user as member.
        List<UserQuestion> asked = await(ClinicService.getQuestionList(detail, 2)).data;
        assertEquals("术后复查指标偏高", asked.get(0).getRemark());
        assertEquals(user.id, asked.get(0).getMember().id);
    }

    @Test
    public void payGateStopsAFullDoctorAndAShortBalance() throws Exception {
        userWithPatient(10);
        // Doctor 13 is full, so the pay click only shows a toast and starts nothing.
        RegistrationDoctorDetailActivity full = doctorDetail(13);
        click(full, R.id.pay);
        assertEquals("该医生今日问诊已满！", ShadowToast.getTextOfLatestToast());

        RegistrationDoctorDetailActivity detail = doctorDetail(11);
        click(detail, R.id.pay);
        Intent payRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, payRequest).setup().get();
        // The top-up of 20 is the fee of 30 minus the balance of 10.
        waitUntil(() -> text(pay, R.id.pay_money).contains("应充值20"));
        click(pay, R.id.pay);
        // With the balance short, pay starts PayMoneyActivity for the missing 20 and stays open to
        // receive its result.
        Intent topUp = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(PayMoneyActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(20f, topUp.getFloatExtra("fee", 0), 0.001);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void expertGroupConsultationOpensTheGroupChat() throws Exception {
        userWithPatient(100);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(1).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ClinicExpertsFragment);
        ClinicExpertsFragment experts = (ClinicExpertsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Two rooms; the first is the named room used below, and the second refuses questions as
        // full.
        waitUntil(() -> experts.getListAdapter() != null && experts.getListAdapter().getCount() == 2);
        GridView grid = (GridView) experts.getAbsListView();
        View room = grid.getAdapter().getView(0, null, grid);
        assertEquals("乳腺肿瘤会诊室", ((TextView) room.findViewById(R.id.groupname)).getText().toString());
        grid.performItemClick(room, 0, 0);

        // started(main, GroupRoomActivity.class) returns the room just opened from the grid, so
        // full and other are the first and second rooms in that order.
        GroupRoomActivity full = started(main, GroupRoomActivity.class);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        GroupRoomActivity other = started(main, GroupRoomActivity.class);
        click(other, R.id.pay);
        assertEquals("该专家今日问诊已满！", ShadowToast.getTextOfLatestToast());

        assertEquals("多位专家共同会诊，当天答复。", text(full, R.id.memo));
        click(full, R.id.medical_record);
        assertEquals(MedicalRecordListActivity.class.getName(), shadowOf(full).getNextStartedActivity().getComponent().getClassName());
        click(full, R.id.pay);
        Activity editor = askBehindTheGate(full, "请专家会诊");
        Intent chat = shadowOf(editor).getNextStartedActivityForResult().intent;
        // A group question opens the chat with chatType 2 and the room's groupId in place of a
        // doctor's userId.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("group21", chat.getStringExtra("groupId"));

        // The doctors answer as before after a group question.
        doctorDetail(12);
        // After a group question, opening a doctor and asking a free question must still succeed.
        assertTrue(await(ClinicService.addfreeask(main)).isOk());
    }

    @Test
    public void historyCountsUnreadRepliesAndOffersAReturnVisitWhenClosed() throws Exception {
        userWithPatient(100);
        RegistrationDoctorDetailActivity detail = doctorDetail(11);
        click(detail, R.id.pay);
        askBehindTheGate(detail, "第一次问诊");
        UserQuestion question = await(ClinicService.getQuestionList(detail, 2)).data.get(0);
        // The reply carries the question's session id in ext, is marked as received and is saved
        // locally, so the history can count it as one unread message for that question.
        EMMessage reply = MessageEncoder.getMsgFromJson("{\"from\":\"doctor11\",\"to\":\"me\",\"bodies\":[{\"msg\":\"请上传化验单\"}],\"ext\":{\"sessionid\":\"" + question.getSessionid() + "\"}}");
        reply.direct = EMMessage.Direct.RECEIVE;
        EMChatManager.getInstance().saveMessage(reply);
        // Once the questions are closed on the backend, the history row offers the return visit
        // checked below.
        TestBackend.closeQuestions();

        QuestionListActivity history = Robolectric.buildActivity(QuestionListActivity.class, new Intent().putExtra(UserQuestion.KEY_QUESTION_TYPE, 2)).setup().get();
        assertEquals("医生问诊历史", history.getTitle().toString());
        ListView list = list(history);
        // Three entries, with the question at position 1.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_msg_number)).getText().toString());
        assertEquals("第一次问诊", ((TextView) row.findViewById(R.id.remark)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.return_visit).getVisibility());
        row.findViewById(R.id.return_visit).performClick();
        // The return visit starts the pay screen for a result, named after the doctor and with the
        // consultation as product.
        Intent pay = shadowOf(history).getNextStartedActivityForResult().intent;
        assertEquals("张伟医生", pay.getStringExtra("name"));
        assertEquals("问诊", pay.getStringExtra("product"));

        // The same row, bound again to the question with no doctor, then as a free question.
        question.doctor = null;
        question.setAskstatus("已关闭");
        // The list adapter wraps the QuickAdapter in a HeaderViewListAdapter; unwrapping it lets
        // the test put just this question at position 0 and rebind the already used row.
        QuickAdapter<UserQuestion> rows = (QuickAdapter<UserQuestion>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        rows.replaceAll(Collections.singletonList(question));
        rows.getView(0, row, list);
        // With no doctor, a closed question shows neither the return visit nor the avatar.
        assertEquals(View.GONE, row.findViewById(R.id.return_visit).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.doctor_avatar).getVisibility());
        question.setType(1);
        rows.getView(0, row, list);
        // Rebound as a free question (type 1), the row hides its whole status container.
        assertEquals(View.GONE, row.findViewById(R.id.clinic_status_container).getVisibility());
    }

    @Test
    public void chatShowsTheCaseAndHistoryAndSendsTaggedMessagesUntilClosed() throws Exception {
        userWithPatient(100);
        RegistrationDoctorDetailActivity detail = doctorDetail(11);
        click(detail, R.id.pay);
        Activity editor = askBehindTheGate(detail, "咳嗽两周");
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        // This reply has no session id in ext, unlike the history test's reply.
        EMMessage reply = MessageEncoder.getMsgFromJson("{\"from\":\"doctor11\",\"to\":\"me\",\"bodies\":[{\"msg\":\"多喝水\"}]}");
        reply.direct = EMMessage.Direct.RECEIVE;
        EMChatManager.getInstance().saveMessage(reply);
        ClinicChatActivity chat = Robolectric.buildActivity(ClinicChatActivity.class, intent).setup().get();
        ListView messages = (ListView) chat.findViewById(R.id.chat_content);
        assertEquals("咳嗽两周", text(chat, R.id.textView12));
        assertEquals("张伟", text(chat, R.id.name));
        // Four entries, with the reply at position 2, shown with the doctor's name in front of its
        // text.
        waitUntil(() -> messages.getAdapter().getCount() == 4);
        assertEquals("张伟：多喝水", ((TextView) messages.getAdapter().getView(2, null, messages)).getText().toString());
        type(chat, R.id.chat_input, "还需要做CT吗？");
        click(chat, R.id.chat_send);
        // Sending adds the message synchronously, taking the count from 4 to 5 without a wait.
        assertEquals(5, messages.getAdapter().getCount());
        EMMessage sent = (EMMessage) messages.getAdapter().getItem(4);
        assertEquals("还需要做CT吗？", sent.getText());
        // Every sent message is tagged with type "2" and the intent's session id.
        assertEquals("2", sent.getStringAttribute("type"));
        assertEquals(intent.getStringExtra("sessionid"), sent.getStringAttribute("sessionid"));

        // The question travels in the intent under its simple class name; changing it and putting
        // it back opens a second chat for a closed question with no member.
        UserQuestion closed = intent.getParcelableExtra(UserQuestion.class.getSimpleName());
        closed.setAskstatus("已关闭");
        closed.setMember(null);
        intent.putExtra(UserQuestion.class.getSimpleName(), closed);
        ClinicChatActivity closedChat = Robolectric.buildActivity(ClinicChatActivity.class, intent).setup().get();
        type(closedChat, R.id.chat_input, "还在吗？");
        click(closedChat, R.id.chat_send);
        // On a closed question, sending is refused with a toast and the bottom text shows the
        // notice.
        assertEquals("该问题已经关闭", ShadowToast.getTextOfLatestToast());
        assertTrue(text(closedChat, R.id.text_bottom).startsWith("友情提示"));
    }

    @Test
    public void olderQuestionScreensOpenWithTheirData() {
        Question question = new Question();
        question.remark = "旧的问题";
        question.patient = new Patient();
        question.patient.name = "韩梅";
        // The older screen reads its Question from the extra keyed by the full class name.
        ClinicQuestionActivity screen = Robolectric.buildActivity(ClinicQuestionActivity.class,
                new Intent().putExtra(Question.class.getName(), question)).setup().get();
        assertEquals("旧的问题", text(screen, R.id.question_remark));
        ClinicQuestionListActivity list = Robolectric.setupActivity(ClinicQuestionListActivity.class);
        assertEquals("问诊历史", list.getTitle().toString());

        // The list shows the type it was started for, and a row recycled for a question with no
        // doctor or patient shows neither name.
        question.type = Question.LIGHT_QUESTION;
        // Both questions are saved locally with save(false), and the list started with
        // questionType shows four entries. Position 1 holds this March question and position 2 the
        // February one, so the newer one comes first.
        question.addtime = new DateTime(2015, 3, 1, 0, 0);
        question.doctor = new Doctor();
        question.doctor.name = "李医生";
        question.save(false);
        Question bare = new Question();
        bare.id = 2;
        bare.type = Question.LIGHT_QUESTION;
        bare.addtime = new DateTime(2015, 2, 1, 0, 0);
        bare.save(false);
        ClinicQuestionListActivity light = Robolectric.buildActivity(ClinicQuestionListActivity.class, new Intent().putExtra("questionType", Question.LIGHT_QUESTION)).setup().get();
        ListView rows = list(light);
        waitUntil(() -> rows.getAdapter().getCount() == 4);
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("韩梅", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("李医生", ((TextView) row.findViewById(R.id.tv_doctor_name)).getText().toString());
        // The row bound for position 1 is reused for the bare question, so both name fields must
        // be cleared, not left holding the first question's names.
        rows.getAdapter().getView(2, row, rows);
        assertEquals("", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.tv_doctor_name)).getText().toString());
    }
}
