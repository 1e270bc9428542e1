/*
 * Builds the networking stack for the app's object graph. It makes one Gson with custom adapters
 * and two Retrofit RestAdapters: one with no explicit client and full logging, and one on an
 * OkHttp client under the https name. It then makes a BocaiService proxy from each adapter. The
 * shared Gson is passed into both adapters, so JSON on both paths follows the same conversion
 * rules. Every provider is singleton-scoped, and the annotation also lists the classes the graph
 * may inject and those that receive static injection.
 */
package com.quatenex.patient;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;
import com.quatenex.patient.accounts.BocaiAccountService;
import com.quatenex.patient.accounts.FindPasswordGetVerifyCodeFragment;
import com.quatenex.patient.accounts.FindPasswordInputFragment;
import com.quatenex.patient.accounts.LoginActivity;
import com.quatenex.patient.accounts.PasswordModificationActivity;
import com.quatenex.patient.accounts.PayMoneyFragment;
import com.quatenex.patient.accounts.RegisterActivity;
import com.quatenex.patient.accounts.RegisterActivity2;
import com.quatenex.patient.accounts.SettingsFragment;
import com.quatenex.patient.accounts.UserInfoActivity;
import com.quatenex.patient.accounts.UserProfileFragment;
import com.quatenex.patient.app.BocaiApplication;
import com.quatenex.patient.clinic.ClinicChatActivity;
import com.quatenex.patient.clinic.ClinicExpertsFragment;
import com.quatenex.patient.clinic.ClinicService;
import com.quatenex.patient.clinic.PayFragment;
import com.quatenex.patient.clinic.Question;
import com.quatenex.patient.healthbroadcast.HealthBroadcastActivity;
import com.quatenex.patient.healthbroadcast.HealthBroadcastService;
import com.quatenex.patient.medicalrecord.MedicalRecordCreateActivity;
import com.quatenex.patient.medicalrecord.MedicalRecordService;
import com.quatenex.patient.medicalrecord.medicalprogress.MedicalProcessEditActivity;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.quatenex.patient.module.clinic.HomeFragment;
import com.quatenex.patient.registration.PatientEditActivity;
import com.quatenex.patient.registration.RegistrationDoctorDetailActivity;
import com.quatenex.patient.registration.RegistrationHomeActivity;
import com.quatenex.patient.registration.RegistrationHospitalChooseActivity;
import com.quatenex.patient.registration.RegistrationHospitalDetailActivity;
import com.quatenex.patient.registration.RegistrationOrder;
import com.quatenex.patient.registration.RegistrationService;
import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import java.io.IOException;
import java.lang.reflect.Type;

import javax.inject.Named;
import javax.inject.Singleton;

import me.dalnevan.frameworks.baidu.location.BaiduLocationModule;

import org.joda.time.DateTime;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * library = true keeps unused provider methods from being reported, and includes pulls
 * BaiduLocationModule's bindings into this graph. A new class that needs injection from this graph
 * must be added to injects; the adapter's INJECTS array lists the same classes.
 */
@dagger.Module(
        library = true,
        staticInjections = {
                BocaiAccountService.class,
                HealthBroadcastService.class,
                RegistrationService.class,
                UploadService.class,
                ClinicService.class,
                MedicalRecordService.class,
                HomeService.class,

                BocaiApplication.class
        },
        injects = {
                LoginActivity.LoginFragment.class,
                RegisterActivity.RegisterFragment.class,
                RegisterActivity2.RegisterFragment2.class,
                HealthBroadcastActivity.HealthBroadcastFragment.class,
                HealthBroadcastActivity.HealthBroadcastListFragment.class,

                UserProfileFragment.class,
                UserInfoActivity.UserInfoFragment.class,
                SettingsFragment.class,

                PasswordModificationActivity.PasswordModificationFragment.class,

                RegistrationHomeActivity.RegistrationHomeFragment.class,
                RegistrationHospitalChooseActivity.RegistrationHospitalChooseFragment.class,
                PatientEditActivity.RegistrationPatientAddFragment.class,
                RegistrationHospitalDetailActivity.RegistrationHospitalDetailFragment.class,

                MedicalRecordCreateActivity.MedicalRecordAddFragment.class,
                RegistrationDoctorDetailActivity.DoctorDetailFragment.class,
                MedicalProcessEditActivity.MedicalProcessEditFragment.class,

                FindPasswordGetVerifyCodeFragment.class,
                FindPasswordInputFragment.class,

                RegisterActivity.RegisterUsernameFragment.class,

                HomeFragment.class,
                ClinicExpertsFragment.class,
                PayMoneyFragment.class,

                PayFragment.class,

                ClinicChatActivity.class,
        },
        includes = BaiduLocationModule.class
)
public class BocaiModule {

    // Because this is singleton-scoped, every binding that asks for Gson receives this one
    // instance.
    @Provides
    @Singleton
    Gson provideGson() {
        // Only fields marked @Expose pass through the default reflective mapping. The
        // JsonSerializers registered below build their JSON by hand, and they affect only writing,
        // so reading those types still uses the reflective @Expose mapping.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(DateTime.class, new TypeAdapter<DateTime>() {

                    @Override
                    public void write(JsonWriter out, DateTime value) throws IOException {
                        // DateTime values travel as whole Unix seconds. A null handed to this
                        // adapter is written as 0, which reads back as the instant at epoch 0
                        // rather than null.
                        if (value == null) {
                            out.value(0L);
                        } else {
                            // The integer division drops milliseconds, so a value of 1500 ms is
                            // written as 1.
                            out.value(value.getMillis() / 1000L);
                        }
                    }

                    @Override
                    public DateTime read(JsonReader in) throws IOException {
                        // Reads seconds and scales them to milliseconds, so 1400000000 becomes
                        // 1400000000000 ms. A JSON null makes nextLong throw; nextNull then
                        // consumes that null, and the result is null.
                        try {
                            return new DateTime(in.nextLong() * 1000L);
                        } catch (Exception e) {
                            in.nextNull();
                            return null;
                        }
                    }
                })
                .registerTypeAdapter(LatLng.class, new TypeAdapter<LatLng>() {

                    @Override
                    public void write(JsonWriter out, LatLng value) throws IOException {
                        // Writes one string with longitude first, as in "116.4,39.9", which is the
                        // reverse of the LatLng constructor's argument order.
                        out.value(value.longitude + "," + value.latitude);
                    }

                    @Override
                    public LatLng read(JsonReader in) throws IOException {
                        // Splitting "116.4,39.9" gives index 0 = 116.4 (longitude) and index 1 =
                        // 39.9 (latitude), so the result is LatLng(39.9, 116.4). A string with no
                        // comma fails at input[1].
                        String[] input = in.nextString().split(",");
                        return new LatLng(Double.parseDouble(input[1]), Double.parseDouble(input[0]));
                    }
                })
                // Question serializer
                .registerTypeAdapter(Question.class, new JsonSerializer<Question>() {
                    @Override
                    public JsonElement serialize(Question src, Type typeOfSrc, JsonSerializationContext context) {
                        // Sends only the ids of the linked patient and doctor, not nested objects.
                        // patient must be non-null, while did is left out entirely when there is
                        // no doctor.
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("pid", src.patient.id);
                        if (src.doctor != null) {
                            jsonObject.addProperty("did", src.doctor.id);
                        }
                        jsonObject.addProperty("remark", src.remark);
                        jsonObject.addProperty("urls", src.urls);
                        return jsonObject;
                    }
                })
                // MedicalRecord serializer
                .registerTypeAdapter(MedicalRecord.class, new JsonSerializer<MedicalRecord>() {
                    @Override
                    public JsonElement serialize(MedicalRecord src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("pid", src.patient.id);
                        // context.serialize sends a non-null DateTime through the adapter above,
                        // so addtime goes out in seconds.
                        jsonObject.add("addtime", context.serialize(src.addtime));
                        jsonObject.addProperty("result", src.result);
                        jsonObject.addProperty("content", src.content);
                        jsonObject.addProperty("fenqi", src.fenqi);
                        jsonObject.addProperty("methods", src.methods);
                        jsonObject.addProperty("id", src.id);
                        return jsonObject;
                    }
                })
                // MedicalProcess serializer
                .registerTypeAdapter(MedicalProcess.class, new JsonSerializer<MedicalProcess>() {
                    @Override
                    public JsonElement serialize(MedicalProcess src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("id", src.id);
                        jsonObject.add("addtime", context.serialize(src.addtime));
                        // The record reference is flattened to its id under medicalid, so
                        // medicalRecord must be set before serializing.
                        jsonObject.addProperty("medicalid", src.medicalRecord.id);
                        jsonObject.addProperty("remark", src.remark);
                        jsonObject.addProperty("status", src.status);
                        jsonObject.addProperty("urls", src.urls);
                        return jsonObject;
                    }
                })
                // Registration order serializer
                .registerTypeAdapter(RegistrationOrder.class, new JsonSerializer<RegistrationOrder>() {
                    @Override
                    public JsonElement serialize(RegistrationOrder src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jsonObject = new JsonObject();
                        // patient and hospital are both reduced to ids and must be non-null, and
                        // starttime and endtime go out through the seconds adapter.
                        jsonObject.addProperty("pid", src.patient.id);
                        jsonObject.addProperty("hid", src.hospital.id);
                        jsonObject.addProperty("type", src.type);
                        jsonObject.add("starttime", context.serialize(src.starttime));
                        jsonObject.add("endtime", context.serialize(src.endtime));
                        jsonObject.addProperty("remark", src.remark);
                        jsonObject.addProperty("department", src.department);
                        return jsonObject;
                    }
                })
                .create();
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(Gson gson) {
        // The bocai.endpoint system property overrides the built-in default endpoint.
        String endpoint = System.getProperty("bocai.endpoint", "http://app.clinic-api.example/");
        return getRestAdapterBuilder(gson, endpoint).build();
    }

    private RestAdapter.Builder getRestAdapterBuilder(
            Gson gson, String endpoint) {
        // Returns an unbuilt builder so a caller can still adjust it before build(); only
        // provideRestAdapter uses it here.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Accept", "application/json");
                    }
                })
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Logger.t(0).json(message);
                    }
                });
    }

    @Provides
    @Named("https")
    @Singleton
    RestAdapter provideHttpsRestAdapter(Gson gson) {
        // Sends the same Accept header as the plain adapter. It is defined here because this path
        // does not go through getRestAdapterBuilder.
        final RequestInterceptor requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                request.addHeader("Accept", "application/json");
            }
        };

        // Wrapping an OkHttpClient makes this adapter send its requests through OkHttp.
        final OkClient client = new OkClient(getOkHttpClient());

        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("bocai.https.endpoint", "https://app.clinic-api.example/"))
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new GsonConverter(gson))
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .build();
    }

    @Provides
    @Singleton
    BocaiService provideBocaiService(RestAdapter restAdapter) {
        // create returns a proxy that turns each call on BocaiService into an HTTP request against
        // this adapter's endpoint.
        return restAdapter.create(BocaiService.class);
    }

    @Provides
    @Named("https")
    @Singleton
    BocaiService provideHttpsBocaiService(@Named("https") RestAdapter restAdapter) {
        // The @Named("https") parameter selects the OkHttp-backed adapter; without it, this method
        // would receive the plain one.
        return restAdapter.create(BocaiService.class);
    }

    /**
     * Client with the platform's default certificate and hostname checks.
     */
    private static OkHttpClient getOkHttpClient() {
        return new OkHttpClient();
    }
}
