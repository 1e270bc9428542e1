/*
 * Checks how Gson from BocaiModule reads and writes the models, how they survive a Parcel, how
 * Patient computes age, and how UserQuestion's binder splits its URL list into attachment rows.
 */
package com.quatenex.patient;

import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.linearlistview.LinearListView;
import com.quatenex.patient.clinic.UserQuestion;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.model.User;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The models as the server sends them and as the screens pass them on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void userFromServerJsonKeepsTokenMoneyAndBirthday() {
        Gson gson = new BocaiModule().provideGson();
        User user = gson.fromJson("{\"id\":3,\"name\":\"王芳\",\"token\":\"t0k\",\"money\":12.5,\"birthday\":631152000,\"hxid\":\"patient3\",\"unknown\":1}", User.class);
        assertEquals("t0k", user.token);
        assertEquals(12.5f, user.money, 0);
        // Birthday arrives in seconds and is stored in milliseconds: 631152000 s becomes
        // 631152000000 ms. The unknown field is ignored rather than failing the parse.
        assertEquals(new DateTime(631152000000L), user.birthday);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(user, 0);
        // Rewinds the parcel so reading starts where writing began.
        parcel.setDataPosition(0);
        User back = parcel.readParcelable(User.class.getClassLoader());
        assertEquals("patient3", back.hxid);
        assertEquals(12.5f, back.money, 0);
    }

    @Test
    public void positionIsReadAndWrittenLongitudeFirstAsTheServerSendsIt() {
        Gson gson = new BocaiModule().provideGson();
        // The server's string is longitude then latitude, so 31.2304 lands in latitude, and
        // writing reproduces the same order.
        LatLng position = gson.fromJson("\"121.4737,31.2304\"", LatLng.class);
        assertEquals(31.2304, position.latitude, 0);
        assertEquals("\"121.4737,31.2304\"", gson.toJson(position, LatLng.class));
    }

    @Test
    public void ageCountsWholeYearsAndIsZeroWithoutBirthday() {
        Patient patient = new Patient();
        assertEquals(0, patient.getAge());
        // One day short of 30 years counts as 29, and exactly 30 years as 30, so only completed
        // years count.
        patient.birthday = DateTime.now().minusYears(30).plusDays(1);
        assertEquals(29, patient.getAge());
        patient.birthday = DateTime.now().minusYears(30);
        assertEquals(30, patient.getAge());
    }

    @Test
    public void questionShowsEachCommaJoinedAttachment() {
        // The real layout is inflated so the binder finds its attachment list by id.
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.clinic_expert_question_layout, null);
        UserQuestion question = new UserQuestion();
        question.setUrls("http://files.example/a?type=1,http://files.example/b?type=1");
        // Two comma-joined URLs give two attachment rows.
        new ExposedBinder(view).bind(question);
        assertEquals(2, ((LinearListView) view.findViewById(R.id.question_attachments)).getAdapter().getCount());

        question.setUrls(null);
        ExposedBinder binder = new ExposedBinder(view);
        binder.bind(question);
        assertEquals(0, ((LinearListView) view.findViewById(R.id.question_attachments)).getAdapter().getCount());
        // With no URLs, the binder shows no rows and collects back an empty string, not null.
        assertEquals("", binder.collect().getUrls());
    }

    /** UserQuestion's binder as the question editor makes it. */
    private static class ExposedBinder extends UserQuestion.ModelViewBinder {
        ExposedBinder(View view) {
            super(view);
        }
    }
}
