/*
 * Checks the DBFlow database under Robolectric. It covers bulk replacement, ordering and equality
 * queries on HealthBroadcast, and saving a RegistrationOrder with its patient and hospital foreign
 * keys. It also covers upgrading a version-1 file that lacks the Question answer column.
 */
package com.quatenex.patient;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quatenex.patient.clinic.Question;
import com.quatenex.patient.healthbroadcast.HealthBroadcast;
import com.quatenex.patient.model.AppDatabase;
import com.quatenex.patient.model.Patient;
import com.quatenex.patient.registration.Hospital;
import com.quatenex.patient.registration.RegistrationOrder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import me.dalnevan.frameworks.dbflow.ModelUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    /**
     * Builds a HealthBroadcast with only id, title and creation time set.
     */
    private static HealthBroadcast news(long id, String title, DateTime time) {
        HealthBroadcast news = new HealthBroadcast();
        news.id = id;
        news.title = title;
        news.create_time = time;
        return news;
    }

    @Test
    public void bulkInsertReplacesRowsAndQueriesFilterAndOrder() {
        DateTime time = new DateTime(2015, 6, 1, 8, 30);
        ModelUtils.clearAndBulkInsert(HealthBroadcast.class, Arrays.asList(news(1, "old", time)));
        // The second clearAndBulkInsert has to drop row 1 from the first call, so exactly rows 2
        // and 3 remain.
        ModelUtils.clearAndBulkInsert(HealthBroadcast.class, Arrays.asList(news(2, "b", time), news(3, "a", time.plusDays(1))));

        // orderBy(false, "id") sorts descending, so id 3, dated a day later, comes first. The time
        // check also covers the DateTime round trip.
        List<HealthBroadcast> all = new Select().from(HealthBroadcast.class).where().orderBy(false, "id").queryList();
        assertEquals(2, all.size());
        assertEquals(3, all.get(0).id);
        assertEquals(time.plusDays(1), all.get(0).create_time);

        HealthBroadcast one = new Select().from(HealthBroadcast.class).where(Condition.column("title").eq("b")).querySingle();
        assertEquals(2, one.id);
        // The quotes in the value are matched as literal text, so no row is found rather than
        // every row.
        assertNull(new Select().from(HealthBroadcast.class).where(Condition.column("title").eq("x' OR '1'='1")).querySingle());
    }

    @Test
    public void modelSavedWithForeignKeysLoadsBack() {
        Patient patient = new Patient();
        patient.id = 7;
        patient.name = "王芳";
        Hospital hospital = new Hospital();
        hospital.id = 9;
        hospital.name = "第一医院";
        RegistrationOrder order = new RegistrationOrder();
        order.id = 5;
        order.patient = patient;
        order.hospital = hospital;
        order.remark = "复查";
        order.save(false);
        order.remark = "改约";
        // Saving the same id again has to update the row, which the count of 1 below confirms.
        order.save(false);

        RegistrationOrder loaded = new Select().from(RegistrationOrder.class).where(Condition.column("id").is(5L)).querySingle();
        assertEquals("改约", loaded.remark);
        assertEquals("王芳", loaded.patient.name);
        assertEquals("第一医院", loaded.hospital.name);
        assertEquals(1, new Select().from(RegistrationOrder.class).queryList().size());
    }

    @Test
    public void upgradeFromTheFirstVersionAddsTheQuestionsAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        FlowManager.getDatabaseForTable(Question.class).reset(app);
        SQLiteDatabase first = app.openOrCreateDatabase(AppDatabase.NAME + ".db", 0, null);
        // Creates the version-1 table by hand, using the current creation query minus the answer
        // column. If that exact text stops appearing in the query, nothing is removed and the test
        // no longer exercises the upgrade.
        first.execSQL(FlowManager.getModelAdapter(Question.class).getCreationQuery().replace("`answer` TEXT, ", ""));
        first.setVersion(1);
        first.close();

        Question question = new Question();
        question.id = 1;
        question.answer = "多休息";
        // Opening the version-1 file has to run the upgrade that adds answer; otherwise this save
        // and the read back cannot hold the answer.
        question.save(false);
        assertEquals("多休息", new Select().from(Question.class).querySingle().answer);
    }
}
