/*
 * Drives the registration screens under Robolectric the way a user would, then checks what
 * RegistrationService stored. The form starts each picker for a result. picker builds that picker
 * from the request, the test checks a row and clicks complete, and answer hands the picker's
 * result back to the form, so each picker call must be followed by its answer. Lists fill
 * asynchronously, so every row count is awaited with waitUntil before any position is used. Stored
 * patients and orders are read back with toBlocking, so those checks do not rely on what the
 * screens show.
 */
package com.quatenex.patient.registration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenex.patient.R;
import com.quatenex.patient.accounts.FamilyActivity;
import com.quatenex.patient.accounts.TestAccounts;
import com.quatenex.patient.model.Patient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import me.dalnevan.frameworks.app.ListFragment;

import static com.quatenex.patient.TestUi.click;
import static com.quatenex.patient.TestUi.list;
import static com.quatenex.patient.TestUi.rows;
import static com.quatenex.patient.TestUi.text;
import static com.quatenex.patient.TestUi.type;
import static com.quatenex.patient.TestUi.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking an appointment, the orders and the patients, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    /** Runs a picker screen the form started for a result, and hands its answer back to the form. */
    private static <T extends Activity> T picker(Activity form, Class<T> type) {
        // Peeking leaves the request queued. answer later consumes it with
        // getNextStartedActivityForResult, so the form must not start a second picker before the
        // first one is answered.
        Intent request = shadowOf(form).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), request.getComponent().getClassName());
        // Building from the form's own intent hands the picker whatever extras the form put in its
        // request.
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** The hospital picker's list, once its three hospitals are in. */
    private static ListView hospitalList(RegistrationHospitalChooseActivity hospitals) {
        // The list belongs to a child of the fragment in R.id.container, and that child may not
        // exist yet, so both the child and its row count are awaited.
        final RegistrationHospitalChooseActivity.RegistrationHospitalChooseFragment choose = (RegistrationHospitalChooseActivity.RegistrationHospitalChooseFragment)
                hospitals.getSupportFragmentManager().findFragmentById(R.id.container);
        // The adapter holds five rows. Position 2 is the hospital with id 2, as
        // hospitalDetailBooksThatHospital checks.
        waitUntil(() -> choose.getCurrentFragment() != null && choose.getCurrentFragment().getListView().getAdapter().getCount() == 5);
        return choose.getCurrentFragment().getListView();
    }

    private static void answer(Activity form, Activity picker) {
        // A finishing picker shows that its complete button accepted the choice; a refused choice
        // leaves the picker open.
        assertTrue(picker.isFinishing());
        // Taking the request with getNext consumes what picker only peeked, and feeds the picker's
        // result code and intent into the form's onActivityResult.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Patient patient(Activity activity, String name) {
        Patient patient = new Patient();
        patient.name = name;
        patient.gender = "女";
        patient.phone = "13800000001";
        // Stores a patient with a fixed gender and phone through the service, blocks for the first
        // response and returns the patient it carries.
        return RegistrationService.addPatient(activity, patient).toBlocking().first().data;
    }

    @Test
    public void appointmentIsBookedWithEveryFieldFilled() {
        TestAccounts.loggedIn();
        ActivityController<RegistrationHomeActivity> screen = Robolectric.buildActivity(RegistrationHomeActivity.class).setup();
        RegistrationHomeActivity form = screen.get();
        // One stored patient makes the patient list four rows long and puts that patient at
        // position 2.
        patient(form, "赵敏");

        click(form, R.id.btn_registration_hospital);
        RegistrationHospitalChooseActivity hospitals = picker(form, RegistrationHospitalChooseActivity.class);
        ListView hospitalList = hospitalList(hospitals);
        // Row 1 is inflated directly to check the name and registration count the adapter binds
        // for it.
        View row = hospitalList.getAdapter().getView(1, null, hospitalList);
        assertEquals("市第一人民医院", ((TextView) row.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_hospital_registration_count)).getText().toString());
        hospitalList.setItemChecked(1, true);
        click(hospitals, R.id.btn_complete);
        answer(form, hospitals);

        click(form, R.id.btn_registration_departments);
        RegistrationDepartmentActivity departments = picker(form, RegistrationDepartmentActivity.class);
        list(departments).setItemChecked(1, true);
        click(departments, R.id.btn_complete);
        answer(form, departments);

        // Another hospital clears the department, which is picked again for it.
        click(form, R.id.btn_registration_hospital);
        hospitals = picker(form, RegistrationHospitalChooseActivity.class);
        // Position 2 is the hospital that the final assertions expect on the order.
        hospitalList(hospitals).setItemChecked(2, true);
        click(hospitals, R.id.btn_complete);
        answer(form, hospitals);
        assertEquals("", text(form, R.id.btn_registration_departments));
        click(form, R.id.btn_registration_departments);
        departments = picker(form, RegistrationDepartmentActivity.class);
        list(departments).setItemChecked(1, true);
        click(departments, R.id.btn_complete);
        answer(form, departments);

        click(form, R.id.btn_registration_patient);
        PatientListActivity patients = picker(form, PatientListActivity.class);
        ListView patientList = list(patients);
        // With one patient stored there are four rows, and the patient is at position 2.
        waitUntil(rows(patientList, 4));
        patientList.setItemChecked(2, true);
        click(patients, R.id.btn_complete);
        answer(form, patients);

        click(form, R.id.btn_registration_time);
        RegistrationDatePickActivity times = picker(form, RegistrationDatePickActivity.class);
        ListView dates = ((ListFragment) times.getSupportFragmentManager().findFragmentById(R.id.container_date)).getListView();
        // Which days are orderable depends on the schedule, so the first open day is searched for
        // from position 1 instead of being fixed.
        waitUntil(rows(dates, 9));
        int firstOpen = 1;
        // Precondition: some row from position 1 on is orderable, because the scan stops only at
        // such a row.
        while (!((HospitalOrderTime) dates.getAdapter().getItem(firstOpen)).orderable) {
            firstOpen++;
        }
        dates.setItemChecked(firstOpen, true);
        ((ListFragment) times.getSupportFragmentManager().findFragmentById(R.id.container_time)).getListView().setItemChecked(2, true);
        // Time position 2 is the slot whose start the stored order later reports at hour 14.
        click(times, R.id.btn_complete);
        answer(form, times);

        // The filled form outlives a rotation.
        screen.recreate();
        // recreate replaces the activity, so the form reference must be fetched again before
        // typing into the new instance.
        form = screen.get();
        type(form, R.id.et_registration_description, "复查");
        click(form, R.id.btn_complete);
        // Submission completes asynchronously; the success toast marks the point at which the
        // order can be read back.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "创建订单成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Reads the stored order back: the remark typed after the rotation, the department picked
        // for the second hospital, the patient, the hospital at position 2 and the start hour of
        // the slot.
        List<RegistrationOrder> orders = RegistrationService.getOrderList(form).toBlocking().first().data;
        assertEquals(1, orders.size());
        assertEquals("复查", orders.get(0).remark);
        assertEquals("生物治疗科", orders.get(0).department);
        assertEquals("赵敏", orders.get(0).patient.name);
        assertEquals("肿瘤医院", orders.get(0).hospital.name);
        assertEquals(14, orders.get(0).starttime.getHourOfDay());
    }

    @Test
    public void hospitalDetailBooksThatHospital() {
        RegistrationHospitalChooseActivity hospitals = Robolectric.setupActivity(RegistrationHospitalChooseActivity.class);
        ListView hospitalList = hospitalList(hospitals);
        // Clicking the image of row 2 starts the detail screen for a result instead of checking
        // the row.
        hospitalList.getAdapter().getView(2, null, hospitalList).findViewById(R.id.img_hospital).performClick();
        Intent request = shadowOf(hospitals).getNextStartedActivityForResult().intent;
        // Of the doctors stored for two hospitals, the grid shows this hospital's.
        for (String hospital : new String[]{"市第一人民医院", "肿瘤医院"}) {
            Doctor doctor = new Doctor();
            // Ids come from the name lengths, 7 and 4 here, so the two doctors get distinct ids.
            doctor.id = hospital.length();
            doctor.name = hospital + "医生";
            doctor.hospital = hospital;
            doctor.save(false);
        }
        // The detail screen is built only after both doctors are saved, so what it reads at setup
        // includes them. The request carries the hospital of row 2.
        RegistrationHospitalDetailActivity detail = Robolectric.buildActivity(RegistrationHospitalDetailActivity.class, request).setup().get();
        assertEquals("肿瘤医院", ((TextView) detail.findViewById(R.id.tv_hospital_name)).getText().toString());
        GridView doctors = (GridView) detail.findViewById(R.id.gridView);
        // Only one cell: the doctor whose hospital field matches the hospital shown.
        assertEquals(1, doctors.getAdapter().getCount());
        assertEquals("肿瘤医院医生", ((Doctor) doctors.getAdapter().getItem(0)).name);
        click(detail, R.id.btn_register);
        // Relaying the detail's result makes the picker finish with that hospital, id 2, as its
        // own result, even though no row was checked.
        shadowOf(hospitals).receiveResult(request, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(hospitals.isFinishing());
        assertEquals(2, ((Hospital) shadowOf(hospitals).getResultIntent().getParcelableExtra(Hospital.class.getName())).id);
    }

    @Test
    public void ordersAreListed() {
        TestAccounts.loggedIn();
        // Built but not set up, this activity only serves as a context for the service calls. The
        // set-up instance is created after the order is stored, so its first load includes that
        // order.
        RegistrationOrderActivity screen = Robolectric.buildActivity(RegistrationOrderActivity.class).get();
        RegistrationOrder order = new RegistrationOrder();
        order.patient = patient(screen, "钱多");
        order.hospital = new Hospital();
        order.hospital.id = 2;
        order.department = "生物治疗科";
        RegistrationService.addOrder(screen, order).toBlocking().first();

        screen = Robolectric.setupActivity(RegistrationOrderActivity.class);
        ListView orders = list(screen);
        // With one order stored there are three rows, and the order is at position 1.
        waitUntil(rows(orders, 3));
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("肿瘤医院", ((TextView) row.findViewById(R.id.tv_hospital_name)).getText().toString());
        assertEquals("钱多", ((TextView) row.findViewById(R.id.tv_patient_name)).getText().toString());
    }

    @Test
    public void patientIsAddedEditedAndDeleted() {
        TestAccounts.loggedIn();
        PatientListActivity patients = Robolectric.setupActivity(PatientListActivity.class);
        final ListView list = list(patients);
        waitUntil(rows(list, 3));
        View header = list.getAdapter().getView(1, null, list);
        list.performItemClick(header, 1, 0);
        PatientEditActivity add = Robolectric.buildActivity(PatientEditActivity.class, shadowOf(patients).getNextStartedActivityForResult().intent).setup().get();
        // In add mode the complete button is hidden. For an existing patient, further down, that
        // button deletes.
        assertEquals(View.GONE, add.findViewById(R.id.btn_complete).getVisibility());
        type(add, R.id.user_name, "孙立");
        ((me.dalnevan.frameworks.widget.DateFormEditText) add.findViewById(R.id.et_birthday)).setDateTime(new org.joda.time.DateTime(1990, 1, 1, 0, 0));
        type(add, R.id.et_phone, "13800000002");
        // Saving finishes the screen asynchronously, hence the wait.
        click(add, R.id.btn_right);
        waitUntil(add::isFinishing);

        // No result is handed back to the list, so it must refresh on its own, growing from three
        // rows to four.
        waitUntil(rows(list, 4));
        // The edit link is started with a plain startActivity, not for a result, so it is taken
        // with getNextStartedActivity.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_patient_edit).performClick();
        PatientEditActivity edit = Robolectric.buildActivity(PatientEditActivity.class, shadowOf(patients).getNextStartedActivity()).setup().get();
        assertEquals("孙立", ((EditText) edit.findViewById(R.id.user_name)).getText().toString());
        type(edit, R.id.user_name, "孙丽");
        click(edit, R.id.btn_right);
        waitUntil(edit::isFinishing);
        List<Patient> saved = RegistrationService.getPatientList(patients).toBlocking().first().data;
        // Exactly one stored patient shows that the edit updated the record and did not add
        // another.
        assertEquals(1, saved.size());
        assertEquals("孙丽", saved.get(0).name);
        // A birthday on the first day of the year has already passed on any day of a later year,
        // so the age equals the difference in years.
        assertEquals(org.joda.time.DateTime.now().getYear() - 1990, saved.get(0).getAge());

        // The patient travels under its class name as key, the same convention the date picker
        // uses for Hospital.
        PatientEditActivity delete = Robolectric.buildActivity(PatientEditActivity.class, new Intent().putExtra(Patient.class.getName(), saved.get(0))).setup().get();
        click(delete, R.id.btn_complete);
        waitUntil(delete::isFinishing);
        assertTrue(RegistrationService.getPatientList(patients).toBlocking().first().data.isEmpty());
    }

    @Test
    public void familyListsThePatientsWithoutPicking() {
        TestAccounts.loggedIn();
        FamilyActivity family = Robolectric.buildActivity(FamilyActivity.class).get();
        patient(family, "周一");
        family = Robolectric.setupActivity(FamilyActivity.class);
        ListView list = list(family);
        waitUntil(rows(list, 4));
        // The family screen reuses the patient list for viewing only: its own title, no complete
        // button, no choice mode, and no checkbox on the patient row at position 2.
        assertEquals("就诊人员", family.getTitle().toString());
        assertEquals(View.GONE, family.findViewById(R.id.btn_complete).getVisibility());
        assertEquals(ListView.CHOICE_MODE_NONE, list.getChoiceMode());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.checkable).getVisibility());
    }

    @Test
    public void pickersRefuseWhatIsMissing() {
        TestAccounts.loggedIn();
        RegistrationHomeActivity form = Robolectric.setupActivity(RegistrationHomeActivity.class);
        click(form, R.id.btn_registration_departments);
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
        click(form, R.id.btn_registration_time);
        assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
        // Neither refused click started an activity.
        assertNull(shadowOf(form).getNextStartedActivity());
        type(form, R.id.et_registration_description, "复查");
        click(form, R.id.btn_complete);
        // Completing with no hospital puts an error on the hospital field and keeps the form open.
        assertTrue(((EditText) form.findViewById(R.id.btn_registration_hospital)).getError() != null);
        assertFalse(form.isFinishing());

        PatientListActivity patients = Robolectric.setupActivity(PatientListActivity.class);
        click(patients, R.id.btn_complete);
        assertEquals("您未选择任何就诊人员", ShadowToast.getTextOfLatestToast());

        Hospital hospital = new Hospital();
        hospital.id = 2;
        // A Hospital with id 2 under the class-name key is enough for the date picker to load its
        // nine rows.
        RegistrationDatePickActivity times = Robolectric.buildActivity(RegistrationDatePickActivity.class,
                new Intent().putExtra(Hospital.class.getName(), hospital)).setup().get();
        ListView dates = ((ListFragment) times.getSupportFragmentManager().findFragmentById(R.id.container_date)).getListView();
        waitUntil(rows(dates, 9));
        int closed = 1;
        while (((HospitalOrderTime) dates.getAdapter().getItem(closed)).orderable) {
            closed++;
        }
        // A closed day is disabled in the adapter and labelled as not bookable.
        assertFalse(dates.getAdapter().isEnabled(closed));
        assertEquals("不可预约", ((TextView) dates.getAdapter().getView(closed, null, dates).findViewById(R.id.tv_Registration_available)).getText().toString());
        click(times, R.id.btn_complete);
        assertEquals("您还未选择日期", ShadowToast.getTextOfLatestToast());
        // Picks another day: position 1, which the scan proved open whenever the closed day lies
        // past it, otherwise position 2. No time is checked, so completing is then refused for the
        // missing time.
        dates.setItemChecked(closed == 1 ? 2 : 1, true);
        click(times, R.id.btn_complete);
        assertEquals("您还未选择具体时间", ShadowToast.getTextOfLatestToast());
        assertFalse(times.isFinishing());
    }

}
