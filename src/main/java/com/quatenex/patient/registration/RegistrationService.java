/*
 * Static entry points for patient and registration-order requests. Each method first gets an
 * account token from AccountService for the given activity and calls the injected bocaiService
 * with it. doOnNext then inspects every response: a successful one updates the local DBFlow
 * tables, and any other is thrown as a Response.ResponseException, which RxJava delivers to the
 * subscriber's onError. bocaiService is a static field set by Dagger static injection, so it must
 * be injected before any of these methods is subscribed to. The list methods use concatMap, so if
 * the token source emits more than once, their results keep token order.
 */
package com.quatenex.patient.registration;

import android.app.Activity;

import com.quatenex.patient.BocaiService;
import com.quatenex.patient.model.Patient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.dbflow.ModelUtils;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class RegistrationService {
    /**
     * Null until Dagger runs static injection for this class.
     */
    @Inject
    static BocaiService bocaiService;
    public static Observable<Response<Patient>> addPatient(Activity activity, final Patient patient) {
        return AccountService.getToken(activity)
                .flatMap(new Func1<String, Observable<? extends Response<Patient>>>() {
                    @Override
                    public Observable<? extends Response<Patient>> call(String token) {
                        return bocaiService.addPatient(token, patient)
                                .doOnNext(new Action1<Response<Patient>>() {
                                    @Override
                                    public void call(Response<Patient> response) {
                                        // The local copy is saved only after the server accepts
                                        // the patient, and it is the patient object the server
                                        // returned.
                                        if (response.isOk()) {
                                            response.data.save(false);
                                        } else {
                                            // Throwing inside doOnNext ends the stream with
                                            // onError instead of delivering the failed response.
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

    public static Observable<Response<Boolean>> deletePatient(Activity activity, final Patient patient) {
        return AccountService.getToken(activity)
                .flatMap(new Func1<String, Observable<? extends Response<Boolean>>>() {
                    @Override
                    public Observable<? extends Response<Boolean>> call(String token) {
                        Map<String, Long> param = new HashMap<>();
                        // The server identifies the patient by its id under the key "id".
                        param.put("id", patient.id);
                        return bocaiService.delPatient(token, param)
                                .doOnNext(new Action1<Response<Boolean>>() {
                                    @Override
                                    public void call(Response<Boolean> response) {
                                        if (response.isOk()) {
                                            // The local row is removed only after the server
                                            // confirms the delete; a failed delete keeps it.
                                            patient.delete(false);
                                        } else {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

    public static Observable<Response<List<Patient>>> getPatientList(Activity activity) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<List<Patient>>>>() {
                    @Override
                    public Observable<? extends Response<List<Patient>>> call(String token) {
                        return bocaiService.getPatient(token)
                                .doOnNext(new Action1<Response<List<Patient>>>() {
                                    @Override
                                    public void call(Response<List<Patient>> response) {
                                        if (response.isOk()) {
                                            // The whole list from the server goes to
                                            // ModelUtils.clearAndBulkInsert for the Patient table.
                                            ModelUtils.clearAndBulkInsert(Patient.class, response.data);
                                        } else {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

    public static Observable<Response<RegistrationOrder>> addOrder(Activity activity, final RegistrationOrder registrationOrder) {
        return AccountService.getToken(activity)
                .flatMap(new Func1<String, Observable<? extends Response<RegistrationOrder>>>() {
                    @Override
                    public Observable<? extends Response<RegistrationOrder>> call(String token) {
                        return bocaiService.addOrder(token, registrationOrder)
                                .doOnNext(new Action1<Response<RegistrationOrder>>() {
                                    @Override
                                    public void call(Response<RegistrationOrder> response) {
                                        if (response.isOk()) {
                                            // Stores the order exactly as the server returned it,
                                            // which is also the response emitted to the
                                            // subscriber.
                                            response.data.save(false);
                                        } else {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

    public static Observable<Response<List<RegistrationOrder>>> getOrderList(final Activity activity) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<List<RegistrationOrder>>>>() {
                    @Override
                    public Observable<? extends Response<List<RegistrationOrder>>> call(String token) {
                        return bocaiService.getOrderList(token)
                                .doOnNext(new Action1<Response<List<RegistrationOrder>>>() {
                                    @Override
                                    public void call(Response<List<RegistrationOrder>> response) {
                                        if (response.isOk()) {
                                            // Rank records the server's sequence: the first order
                                            // gets 0, the second 1, and so on, and the order list
                                            // screen sorts by it.
                                            for (int i = 0; i < response.data.size(); i++) {
                                                response.data.get(i).rank = i;
                                            }
                                            ModelUtils.clearAndBulkInsert(RegistrationOrder.class, response.data);
                                        } else {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }
    public static Observable<Response<List<HospitalOrderTime>>> getRegistrationTime(Activity activity, final Hospital hospital) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<List<HospitalOrderTime>>>>() {
                    @Override
                    public Observable<? extends Response<List<HospitalOrderTime>>> call(String token) {
                        Map<String, Long> param = new HashMap<>();
                        // The hospital's id is sent under the key "hid".
                        param.put("hid", hospital.id);
                        return bocaiService.getRegistrationTime(token, param)
                                .doOnNext(new Action1<Response<List<HospitalOrderTime>>>() {
                                    @Override
                                    public void call(Response<List<HospitalOrderTime>> response) {
                                        if (response.isOk()) {
                                            List<HospitalOrderTime> hospitalOrderTimes = response.data;
                                            for (HospitalOrderTime hospitalOrderTime : hospitalOrderTimes) {
                                                // Each time slot is linked to the requested hospital
                                                // before it is stored, so its hospital field points
                                                // at that hospital.
                                                hospitalOrderTime.hospital = hospital;
                                            }
                                            ModelUtils.clearAndBulkInsert(HospitalOrderTime.class, hospitalOrderTimes);
                                        } else {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

}
