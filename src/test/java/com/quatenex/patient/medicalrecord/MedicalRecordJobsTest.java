/*
 * Exercises the medical record screens under Robolectric with a logged-in account, checking list
 * rows, the dialogs, toasts and started intents, and the server state reported by
 * MedicalRecordService. The record helper creates a patient and a record through the services and
 * blocks until both exist, so each test begins from a known server record. Screens that start
 * others for a result are driven by building the started activity from the captured intent and
 * passing its result back with receiveResult. List checks count adapter entries, which include
 * fixed rows besides the records; for example, four entries mean one record.
 */
package com.quatenex.patient.medicalrecord;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatenex.patient.R;
import com.quatenex.patient.TestGallery;
import com.quatenex.patient.accounts.TestAccounts;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalProcessEditActivity;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalRecordDetailActivity;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.PatientListActivity;
import com.quatenex.patient.registration.RegistrationService;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import me.dalnevan.frameworks.app.PhotoViewActivity;
import me.dalnevan.frameworks.widget.DateFormEditText;

import static com.quatenex.patient.TestUi.await;
import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.list;
import static com.quatenex.patient.TestUi.rows;
import static com.quatenex.patient.TestUi.tap;
import static com.quatenex.patient.TestUi.toast;
import static com.quatenex.patient.TestUi.type;
import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Medical records and their course, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicalRecordJobsTest {

    /** A patient and a record of theirs, made through the app's services. */
    private static MedicalRecord record(Activity activity) {
        // addPatient runs before addCase because the record is attached to the patient data that
        // addPatient returns.
        Patient patient = new Patient();
        patient.name = "吴芳";
        patient.gender = "女";
        patient.birthday = new DateTime(1970, 3, 1, 0, 0);
        MedicalRecord record = new MedicalRecord();
        record.patient = RegistrationService.addPatient(activity, patient).toBlocking().first().data;
        record.addtime = new DateTime(2015, 6, 1, 0, 0);
        record.result = "乳腺癌";
        record.content = "高血压";
        record.fenqi = "I期";
        record.methods = "手术";
        MedicalRecord saved = MedicalRecordService.addCase(activity, record).toBlocking().first().data;
        // The returned record is given the patient from addPatient, so callers can rely on its
        // name whatever addCase's reply holds.
        saved.patient = record.patient;
        return saved;
    }

    @Test
    public void recordsAreListedAndOneIsDeletedAfterConfirming() {
        TestAccounts.loggedIn();
        // An unstarted activity is only a context for the services here, and the screen that is
        // checked is set up separately afterwards.
        record(Robolectric.buildActivity(MedicalRecordListActivity.class).get());
        MedicalRecordListActivity screen = Robolectric.setupActivity(MedicalRecordListActivity.class);
        ListView list = list(screen);
        // Four entries with one record, and the record is at position 2; after the delete the
        // count falls to three.
        waitUntil(rows(list, 4));
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("吴芳", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("乳腺癌", ((TextView) row.findViewById(R.id.medical_record_disease)).getText().toString());
        tap(list, 2);
        assertEquals(MedicalRecordDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Delete first asks for confirmation, and only the positive button removes the record,
        // which must also leave the server list empty.
        row.findViewById(R.id.delete).performClick();
        assertEquals("您确认要删除该病例吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(toast("删除成功"));
        waitUntil(rows(list, 3));
        assertTrue(await(MedicalRecordService.getCaseList(screen)).data.isEmpty());
    }

    @Test
    public void recordIsCreatedForAPatientPickedFromTheHeader() throws Exception {
        TestAccounts.loggedIn();
        MedicalRecordListActivity screen = Robolectric.setupActivity(MedicalRecordListActivity.class);
        Patient patient = new Patient();
        patient.name = "郑和";
        RegistrationService.addPatient(screen, patient).toBlocking().first();
        ListView list = list(screen);
        // With no records there are three entries, and position 1 is the row that starts patient
        // picking for a result.
        waitUntil(rows(list, 3));
        list.getAdapter().getView(1, null, list).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PatientListActivity.class.getName(), pick.getComponent().getClassName());
        PatientListActivity patients = Robolectric.buildActivity(PatientListActivity.class, pick).setup().get();
        ListView patientList = list(patients);
        waitUntil(rows(patientList, 4));
        // Position 2 of the four patient entries is the patient added above.
        patientList.setItemChecked(2, true);
        click(patients, R.id.btn_complete);
        // Passing the picker's result back makes the list screen start the create form for a
        // result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(patients).getResultIntent());

        Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
        MedicalRecordCreateActivity form = Robolectric.buildActivity(MedicalRecordCreateActivity.class, create).setup().get();
        assertEquals("创建病历", form.getTitle().toString());
        assertEquals("郑和", ((TextView) form.findViewById(R.id.user_name)).getText().toString());
        ((Spinner) form.findViewById(R.id.medical_record_stage)).setSelection(1);
        ((Spinner) form.findViewById(R.id.medical_record_method)).setSelection(2);
        // Spinner positions 1 and 2 are stored as "II期" and "放疗", as the final asserts check.
        type(form, R.id.medical_record_disease, "肺癌");
        type(form, R.id.medical_record_disease_basic, "糖尿病");
        ((DateFormEditText) form.findViewById(R.id.medical_record_date)).setDateTime(new DateTime(2015, 7, 1, 0, 0));
        click(form, R.id.btn_complete);
        waitUntil(toast("创建病历夹成功"));
        // Passing the form's result back adds the new record locally, so the list shows five
        // entries while the server has the same record once.
        shadowOf(screen).receiveResult(create, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        waitUntil(rows(list, 5));

        // Pulled while the list shows both copies: until the server's one record reaches the UI
        // thread, the list lays out as many rows as it was told of.
        ((MedicalRecordListActivity.MedicalRecordListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container)).onPullDownToRefresh(null);
        // Polls the local table for up to ten seconds, in 20 ms steps, until the refresh has left
        // exactly one MedicalRecord row stored.
        for (long end = System.currentTimeMillis() + 10000; new Select().from(MedicalRecord.class).queryList().size() != 1 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Binds every position the ListView still counts, which may be more than the adapter now
        // holds; none of these calls may throw.
        for (int i = 0; i < list.getCount(); i++) {
            list.getAdapter().getView(i, null, list);
        }
        // After the refresh the list settles at four entries, with the single record at position
        // 2.
        waitUntil(rows(list, 4));
        assertEquals("郑和", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.user_name)).getText().toString());

        // Creating the record also starts its detail screen from the form.
        assertEquals(MedicalRecordDetailActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        List<MedicalRecord> records = await(MedicalRecordService.getCaseList(screen)).data;
        assertEquals(1, records.size());
        assertEquals("II期", records.get(0).fenqi);
        assertEquals("放疗", records.get(0).methods);
        assertEquals("郑和", records.get(0).patient.name);
    }

    @Test
    public void courseEntryIsAddedWithAPhotoThenDeleted() throws Exception {
        TestAccounts.loggedIn();
        MedicalRecord record = record(Robolectric.buildActivity(MedicalRecordListActivity.class).get());
        MedicalRecordDetailActivity detail = Robolectric.buildActivity(MedicalRecordDetailActivity.class,
                new Intent().putExtra(MedicalRecord.class.getName(), record)).setup().get();
        ListView course = list(detail);
        // Four entries for a record with no course entries, and position 2 holds the add button.
        waitUntil(rows(course, 4));
        course.getAdapter().getView(2, null, course).findViewById(R.id.medical_process_add).performClick();

        Intent add = shadowOf(detail).getNextStartedActivityForResult().intent;
        MedicalProcessEditActivity edit = Robolectric.buildActivity(MedicalProcessEditActivity.class, add).setup().get();
        assertEquals("新建日历", edit.getTitle().toString());
        ((DateFormEditText) edit.findViewById(R.id.medical_process_date)).setDateTime(new DateTime(2015, 8, 1, 0, 0));
        ((Spinner) edit.findViewById(R.id.medical_process)).setSelection(1);
        type(edit, R.id.medical_process_remarks, "化疗第一周期");
        click(edit, R.id.image);
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The gallery result is a picture Uri from TestGallery; picking it uploads one attachment,
        // whose url carries type=1.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(TestGallery.picture(new byte[]{9, 9})));
        final GridView attachments = (GridView) edit.findViewById(R.id.attached_files);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return attachments.getAdapter().getCount() == 1;
            }
        });
        String url = (String) attachments.getAdapter().getItem(0);
        assertEquals("1", Uri.parse(url).getQueryParameter("type"));
        // Tapping the thumbnail opens the photo viewer, and then save creates the entry.
        attachments.getAdapter().getView(0, null, attachments).findViewById(R.id.thumb).performClick();
        assertEquals(PhotoViewActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        click(edit, R.id.save);
        waitUntil(toast("创建病程成功"));

        // The new entry appears at position 3, showing the status picked as spinner position 1,
        // and the server stores the attachment url as its urls.
        waitUntil(rows(course, 5));
        View row = course.getAdapter().getView(3, null, course);
        assertEquals("复诊", ((TextView) row.findViewById(R.id.status)).getText().toString());
        MedicalProcess saved = MedicalRecordService.getCaseDetail(detail, record).toBlocking().first().data.casedetail.get(0);
        assertEquals(url, saved.urls);
        // Tapping an existing entry opens the same edit screen under the editing title instead of
        // the new one.
        tap(course, 3);
        Intent editEntry = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("编辑日历", Robolectric.buildActivity(MedicalProcessEditActivity.class, editEntry).setup().get().getTitle().toString());
        // Deleting a course entry needs no confirmation here and empties the server's detail list.
        row.findViewById(R.id.delete).performClick();
        waitUntil(toast("删除成功"));
        assertTrue(MedicalRecordService.getCaseDetail(detail, record).toBlocking().first().data.casedetail.isEmpty());

        // A video the gallery can't find uploads nothing, and a camera shot answered to the
        // recreated screen is uploaded.
        ActivityController<MedicalProcessEditActivity> again = Robolectric.buildActivity(MedicalProcessEditActivity.class, add).setup();
        click(again.get(), R.id.video);
        Intent video = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // The video Uri resolves to nothing, so the grid must not gain an entry from it.
        shadowOf(again.get()).receiveResult(video, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/video/1")));
        click(again.get(), R.id.photo);
        Intent camera = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // Writes two bytes to the path named in EXTRA_OUTPUT, so the camera result has a file to
        // upload.
        FileOutputStream shot = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        shot.write(new byte[]{7, 7});
        shot.close();
        // The screen is recreated before the result arrives with an empty Intent, so the upload
        // depends on the output path surviving recreation.
        again.recreate();
        shadowOf(again.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        GridView shots = (GridView) again.get().findViewById(R.id.attached_files);
        // One attachment means the camera shot uploaded while the missing video added nothing.
        waitUntil(() -> shots.getAdapter().getCount() == 1);

        // An entry without attachments is listed.
        MedicalProcess bare = new MedicalProcess();
        bare.addtime = new DateTime(2015, 9, 1, 0, 0);
        bare.status = "复诊";
        bare.medicalRecord = record;
        // The entry is added through the service with no attachments at all.
        await(MedicalRecordService.addCaseDetail(detail, bare));
        ListView listed = list(Robolectric.buildActivity(MedicalRecordDetailActivity.class,
                new Intent().putExtra(MedicalRecord.class.getName(), record)).setup().get());
        // Five entries again, with the entry that has no attachments at position 3.
        waitUntil(rows(listed, 5));
        assertEquals("复诊", ((TextView) listed.getAdapter().getView(3, null, listed).findViewById(R.id.status)).getText().toString());
    }
}
