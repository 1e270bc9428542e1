/*
 * Wraps the backend calls for medical records and their process entries, and copies each
 * successful answer into the local database. Every method first gets an account token from
 * AccountService.getToken, then concatMaps it into a call on the static bocaiService, which static
 * injection must fill before that point. Inside doOnNext, a response that is not ok is thrown as
 * ResponseException, so the subscriber gets onError and the local write is skipped. An ok response
 * is written locally and then passed on unchanged. Only getCaseList moves results to the main
 * thread and reacts to errors itself.
 */
package com.quatenex.patient.medicalrecord;

import android.accounts.AccountsException;
import android.app.Activity;
import android.widget.Toast;

import com.quatenex.patient.BocaiService;
import com.quatenex.patient.model.MedicalProcess;
import com.quatenex.patient.model.MedicalRecord;
import com.raizlabs.android.dbflow.sql.builder.Condition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.dalnevan.frameworks.accounts.AccountService;
import me.dalnevan.frameworks.dbflow.ModelUtils;
import me.dalnevan.frameworks.network.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class MedicalRecordService {
    /**
     * Read inside each concatMap function, so it is needed only once a token is emitted, not when
     * the Observable is built.
     */
    @Inject
    static BocaiService bocaiService;

    public static Observable<Response<List<MedicalRecord>>> getCaseList(Activity activity) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<List<MedicalRecord>>>>() {
            @Override
            public Observable<? extends Response<List<MedicalRecord>>> call(String token) {
                return bocaiService.getCaseList(token).doOnNext(new Action1<Response<List<MedicalRecord>>>() {
                    @Override
                    public void call(Response<List<MedicalRecord>> listResponse) {
                        // An exception thrown in doOnNext becomes an onError for the subscriber,
                        // so a failed list never reaches the local table below.
                        if (!listResponse.isOk()) {
                            throw new Response.ResponseException(listResponse);
                        }
                        // The server list goes to ModelUtils.clearAndBulkInsert with no condition,
                        // unlike the call in getCaseDetail, which is limited to one record.
                        ModelUtils.clearAndBulkInsert(MedicalRecord.class, listResponse.data);
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnError(new Action1<Throwable>() {
            // The observeOn above makes this callback and the subscriber run on the main thread,
            // which the Toast needs. doOnError does not consume the error, so it still reaches the
            // subscriber.
            @Override
            public void call(Throwable throwable) {
                // Only AccountsException errors show the toast; every other error passes through
                // here without one.
                if (throwable instanceof AccountsException) {
                    Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static Observable<Response<MedicalRecord>> addCase(Activity activity, final MedicalRecord medicalRecord) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<MedicalRecord>>>() {
            @Override
            public Observable<? extends Response<MedicalRecord>> call(String token) {
                return bocaiService.addCase(token, medicalRecord).doOnNext(new Action1<Response<MedicalRecord>>() {
                    @Override
                    public void call(Response<MedicalRecord> response) {
                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }
                        // The copy saved is the record the server returned, not the argument, so
                        // the fields as the server sent them are what get stored.
                        response.data.save(false);
                    }
                });
            }
        });
    }

    public static Observable<Response<MedicalRecord>> deleteCase(Activity activity, final MedicalRecord medicalRecord) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<MedicalRecord>>>() {
            @Override
            public Observable<? extends Response<MedicalRecord>> call(String token) {
                Map<String, Object> params = new HashMap<>();
                // The server is sent only the id, and the caller's local object is deleted only
                // after an ok response.
                params.put("id", medicalRecord.id);
                return bocaiService.deleteCase(token, params).doOnNext(new Action1<Response<MedicalRecord>>() {
                    @Override
                    public void call(Response<MedicalRecord> response) {
                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }
                        medicalRecord.delete(false);
                    }
                });
            }
        });
    }

    public static Observable<Response<MedicalProcess>> deleteCaseDetail(Activity activity, final MedicalProcess medicalProcess) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<MedicalProcess>>>() {
            @Override
            public Observable<? extends Response<MedicalProcess>> call(String token) {
                Map<String, Object> params = new HashMap<>();
                // Same shape as deleteCase, keyed by the process entry's id.
                params.put("id", medicalProcess.id);

                return bocaiService.deleteMedicalProcess(token, params).doOnNext(new Action1<Response<MedicalProcess>>() {
                    @Override
                    public void call(Response<MedicalProcess> response) {
                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }
                        medicalProcess.delete(false);
                    }
                });
            }
        });
    }

    public static Observable<Response<MedicalRecord>> getCaseDetail(Activity activity, final MedicalRecord medicalRecord) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<MedicalRecord>>>() {
            @Override
            public Observable<? extends Response<MedicalRecord>> call(String token) {
                Map<String, Object> params = new HashMap<>();
                params.put("id", medicalRecord.id);
                // The getCaseList overload that takes an id map answers with a single record,
                // whose casedetail holds its process entries.
                return bocaiService.getCaseList(token, params).doOnNext(new Action1<Response<MedicalRecord>>() {
                    @Override
                    public void call(Response<MedicalRecord> response) {
                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }
                        // A null record or a null casedetail writes nothing, but the response is
                        // still emitted to the subscriber.
                        if (response.data != null) {
                            List<MedicalProcess> medicalProcesses = response.data.casedetail;
                            if (medicalProcesses != null) {
                                for (MedicalProcess medicalProcess : medicalProcesses) {
                                    // Each entry is linked to the caller's record before the
                                    // insert. The condition passed to clearAndBulkInsert matches
                                    // rows whose medicalRecordId equals this record's id.
                                    medicalProcess.medicalRecord = medicalRecord;
                                }
                                ModelUtils.clearAndBulkInsert(MedicalProcess.class, medicalProcesses,
                                        Condition.column("medicalRecordId").is(medicalRecord.id));
                            }
                        }
                    }
                });
            }
        });
    }

    public static Observable<Response<MedicalProcess>> addCaseDetail(Activity activity, final MedicalProcess medicalProcess) {
        return AccountService.getToken(activity).concatMap(new Func1<String, Observable<? extends Response<MedicalProcess>>>() {
            @Override
            public Observable<? extends Response<MedicalProcess>> call(String token) {
                return bocaiService.addCaseDetail(token, medicalProcess).doOnNext(new Action1<Response<MedicalProcess>>() {
                    @Override
                    public void call(Response<MedicalProcess> response) {
                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }
                        // The parent link is copied from the sent entry, so callers must set
                        // medicalProcess.medicalRecord first, as onSaveClicked does.
                        response.data.medicalRecord = medicalProcess.medicalRecord;
                        response.data.save(false);
                    }
                });
            }
        });
    }
}
