package com.quatenex.patient.clinic;

import android.app.Activity;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageEncoder;
import com.easemob.chatuidemo.EMChatModule;
import com.easemob.chatuidemo.HXSDKHelper;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.quatenex.patient.BocaiService;
import com.quatenex.patient.money.PayRecord;
import com.quatenex.patient.registration.AttentionDoctor;
import com.quatenex.patient.registration.Doctor;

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

public class ClinicService {
    /**
     * Set by ClinicService$$StaticInjection.inject() and null until then. Methods that use it
     * inside concatMap only need it once a token arrives, but getDoctorList and getDongtai
     * dereference it as soon as they are called.
     */
    @Inject
    static BocaiService bocaiService;
    /**
     * Also statically injected. Only getEmMessage uses it, so getRecord needs it set by the time a
     * response arrives.
     */
    @Inject
    static Gson gson;

    /**
     * Builds a JSON body with channel, amount and product and sends it with the token. There is no
     * isOk check here, so the JsonObject from bocaiService.pay reaches the subscriber whatever it
     * contains.
     */
    public static Observable<JsonObject> pay(final Activity activity, final String channel, final float money, final String subject) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends JsonObject>>() {
                    @Override
                    public Observable<? extends JsonObject> call(String token) {

                        JsonObject bodyObj = new JsonObject();
                        bodyObj.addProperty("channel", channel);
                        // amount is sent in cents
                        bodyObj.addProperty("amount", Math.round(money * 100));
                        bodyObj.addProperty("product", subject);

                        return bocaiService.pay(token, bodyObj);
                    }
                });
    }


    //增加免费咨询
    public static Observable<Response<UserQuestion>> addfreeask(final Activity activity) {
        // Requests a free consultation with the token. On success the returned UserQuestion gets
        // save(false); a non-OK response becomes an error before anything is saved.
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<UserQuestion>>>() {
                    @Override
                    public Observable<? extends Response<UserQuestion>> call(String token) {
                        return bocaiService.addfreeask(token)
                                .doOnNext(new Action1<Response<UserQuestion>>() {
                                    @Override
                                    public void call(Response<UserQuestion> response) {

                                        if (!response.isOk()) {
                                            // An exception thrown inside doOnNext is routed by
                                            // RxJava to onError. The subscriber therefore never
                                            // receives this response, and the save below is
                                            // skipped.
                                            throw new Response.ResponseException(response);
                                        }

                                        // Once isOk() passes, response.data is dereferenced
                                        // directly; a null would raise a NullPointerException,
                                        // which is also delivered as an error.
                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    //增加专家组问答
    public static Observable<Response<JsonObject>> addzjgroupask(final Activity activity) {
        // Uses the same token-then-request chain as addfreeask. Here the JsonObject payload is
        // only checked with isOk() and passed on without being saved.
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<JsonObject>>>() {
                    @Override
                    public Observable<? extends Response<JsonObject>> call(String token) {
                        return bocaiService.addzjgroupask(token)
                                .doOnNext(new Action1<Response<JsonObject>>() {
                                    @Override
                                    public void call(Response<JsonObject> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                    }
                                });
                    }
                });
    }

    /**
     * Sends the caller's UserQuestion as the body. The copy returned in response.data is the one
     * saved, not the argument.
     */
    public static Observable<Response<UserQuestion>> addQuestion(final Activity activity, final UserQuestion userQuestion) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<UserQuestion>>>() {
                    @Override
                    public Observable<? extends Response<UserQuestion>> call(String token) {
                        return bocaiService.addQuestion(token, userQuestion)
                                .doOnNext(new Action1<Response<UserQuestion>>() {
                                    @Override
                                    public void call(Response<UserQuestion> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Sends keys pid, urls, remark and gid, with groupid going out under the key gid. The
     * parameter order is (pid, remark, urls, groupid), unlike addExpertQuestion's (pid, did, urls,
     * remark), so callers must follow each signature.
     */
    public static Observable<Response<UserQuestion>> addExpertsQuestion(final Activity activity, final long pid, final String remark, final String urls,
                                                                        final String groupid) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<UserQuestion>>>() {
                    @Override
                    public Observable<? extends Response<UserQuestion>> call(String token) {
                        // The body is built inside concatMap, so a new one is created each time a
                        // token is emitted.
                        JsonObject bodyObj = new JsonObject();
                        bodyObj.addProperty("pid", pid);
                        bodyObj.addProperty("urls", urls);
                        bodyObj.addProperty("remark", remark);
                        bodyObj.addProperty("gid", groupid);
                        return bocaiService.addExpertsQuestion(token, bodyObj)
                                .doOnNext(new Action1<Response<UserQuestion>>() {
                                    @Override
                                    public void call(Response<UserQuestion> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Targets a single doctor. The body carries pid and did as numbers plus urls and remark as
     * strings, and the returned UserQuestion is saved after the isOk check.
     */
    public static Observable<Response<UserQuestion>> addExpertQuestion(final Activity activity, final long pid, final long did,
                                                                       final String urls, final String remark) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<UserQuestion>>>() {
                    @Override
                    public Observable<? extends Response<UserQuestion>> call(String token) {
                        JsonObject bodyObj = new JsonObject();
                        bodyObj.addProperty("pid", pid);
                        bodyObj.addProperty("did", did);
                        bodyObj.addProperty("urls", urls);
                        bodyObj.addProperty("remark", remark);
                        return bocaiService.addExpertQuestion(token, bodyObj)
                                .doOnNext(new Action1<Response<UserQuestion>>() {
                                    @Override
                                    public void call(Response<UserQuestion> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Fetches questions of one type and sets on each the number of unread chat messages whose
     * sessionid attribute matches its session. A response with null data yields only completion.
     * With no unread messages, the response is emitted unchanged.
     */
    public static Observable<Response<List<UserQuestion>>> getQuestionList(final Activity activity, final int questionType) {
        return AccountService.getToken(activity)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(activity, "登录失败，无法继续", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                })
                .concatMap(new Func1<String, Observable<? extends Response<List<UserQuestion>>>>() {
                    @Override
                    public Observable<? extends Response<List<UserQuestion>>> call(String token) {
                        Map<String, Integer> map = new HashMap<>();
                        // The type is sent as the one-entry map {type: questionType}.
                        map.put("type", questionType);
                        return bocaiService.getQuestion(token, map)
                                .concatMap(new Func1<Response<List<UserQuestion>>, Observable<? extends Response<List<UserQuestion>>>>() {
                                    @Override
                                    public Observable<? extends Response<List<UserQuestion>>> call(final Response<List<UserQuestion>> response) {

                                        // No isOk check is made on this path. A null payload means
                                        // there is nothing to show, so the chain completes without
                                        // an item.
                                        if (response.getData() == null) {
                                            return Observable.empty();
                                        } else {
                                            // Unread messages are read once per response and
                                            // shared by every question's filter below.
                                            final List<EMMessage> emMessages = EMChatModule.getUnreadMessages();
                                            if (emMessages == null) {
                                                // Without unread messages, the questions keep
                                                // whatever unread counts they were parsed with.
                                                return Observable.just(response);
                                            }
                                            // Each question gets its own inner count. flatMap may
                                            // merge them in any order, which does not matter
                                            // because the list is not rebuilt from this stream.
                                            return Observable.from(response.data)
                                                    .flatMap(new Func1<UserQuestion, Observable<UserQuestion>>() {
                                                        @Override
                                                        public Observable<UserQuestion> call(final UserQuestion userQuestion) {
                                                            return Observable.from(emMessages)
                                                                    .filter(new Func1<EMMessage, Boolean>() {
                                                                        @Override
                                                                        public Boolean call(EMMessage emMessage) {
                                                                            try {

                                                                                // A message without a sessionid attribute throws
                                                                                // EaseMobException and is counted as not matching.
                                                                                // For example, with unread sessionids s1, s1 and s2,
                                                                                // the s1 question gets 2 and the s2 question gets 1.
                                                                                return emMessage.getStringAttribute("sessionid")
                                                                                        .equals(userQuestion.getSessionid());
                                                                            } catch (EaseMobException e) {
                                                                            }

                                                                            return false;
                                                                        }
                                                                    })
                                                                    .count()
                                                                    .map(new Func1<Integer, UserQuestion>() {
                                                                        @Override
                                                                        public UserQuestion call(Integer count) {
                                                                            // Mutates the UserQuestion held in response.data,
                                                                            // which is how the count reaches the caller.
                                                                            userQuestion.setUnreadMsgCount(count);
                                                                            return userQuestion;
                                                                        }
                                                                    });
                                                        }
                                                    })
                                                    .toList()
                                                    .map(new Func1<List<UserQuestion>, Response<List<UserQuestion>>>() {
                                                        @Override
                                                        public Response<List<UserQuestion>> call(List<UserQuestion> userQuestions) {
                                                            // The collected list is dropped and the original
                                                            // response is returned, since its data list holds
                                                            // the same objects, now updated. toList waits for
                                                            // every count, so the response is emitted only after
                                                            // all questions are annotated.
                                                            return response;
                                                        }
                                                    });

                                        }
                                    }
                                });


                    }
                });
    }

    // 充值记录
    public static Observable<Response<List<PayRecord>>> chongzhi(final Activity activity) {
        // Fetches payment records with the token and passes the response through as it is, with no
        // isOk check and no storage.
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<List<PayRecord>>>>() {
                    @Override
                    public Observable<? extends Response<List<PayRecord>>> call(String token) {
                        return bocaiService.chongzhi(token);

                    }
                });
    }

    public static Observable<Response<List<Doctor>>> getDoctorList(final Activity activity) {
        // Needs no token, and bocaiService is dereferenced when this method is called, so
        // injection must already have happened. On an OK response, the whole doctor list goes to
        // ModelUtils.clearAndBulkInsert.
        return bocaiService.getDoctor()
                .doOnNext(new Action1<Response<List<Doctor>>>() {
                    @Override
                    public void call(Response<List<Doctor>> response) {

                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }

                        ModelUtils.clearAndBulkInsert(Doctor.class, response.data);
                    }
                });
    }

    public static Observable<Response<List<Dongtai>>> getDongtai(final Activity activity) {
        // Follows the getDoctorList pattern for Dongtai records: no token, an isOk check, then the
        // full list passed to ModelUtils.clearAndBulkInsert.
        return bocaiService.getDongtai()
                .doOnNext(new Action1<Response<List<Dongtai>>>() {
                    @Override
                    public void call(Response<List<Dongtai>> response) {

                        if (!response.isOk()) {
                            throw new Response.ResponseException(response);
                        }

                        ModelUtils.clearAndBulkInsert(Dongtai.class, response.data);
                    }
                });
    }

    /**
     * Follows a doctor by sending {did: doctor.id}. On success it writes the server's follow flag
     * into the caller's Doctor object, so the argument itself changes. It then saves that Doctor
     * and also saves an AttentionDoctor built from it.
     */
    public static Observable<Response<Doctor>> addAttentionDoctor(final Activity activity, final Doctor doctor) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<Doctor>>>() {
                    @Override
                    public Observable<? extends Response<Doctor>> call(String token) {
                        Map<String, Long> requestMap= new HashMap<>();
                        requestMap.put("did", doctor.id);
                        return bocaiService.attentionDoctor(token,requestMap)
                                .doOnNext(new Action1<Response<Doctor>>() {
                                    @Override
                                    public void call(Response<Doctor> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }
                                        // Only follow is taken from the response; the caller's
                                        // doctor keeps all its other fields.
                                        doctor.follow = response.data.follow;
                                        doctor.save(false);
                                        updateAttentionDoctorTable(doctor);

                                    }
                                    // This helper is declared on the anonymous Action1, so only
                                    // the call method above can reach it.
                                    public void updateAttentionDoctorTable(Doctor doctor){
                                        new AttentionDoctor(doctor).save(false);
                                    }
                                });
                    }});
    }

    public static Observable<Response<List<AttentionDoctor>>> getAttentionDoctorList(final Activity activity) {
        // Uses the same toast-and-finish handling of token failures as getQuestionList, which
        // again does not cover errors from the request.
        return AccountService.getToken(activity)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(activity, "登录失败，无法继续", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                })
                .concatMap(new Func1<String, Observable<? extends Response<List<AttentionDoctor>>>>() {
                    @Override
                    public Observable<? extends Response<List<AttentionDoctor>>> call(String token) {
                        return bocaiService.getAttention(token)
                                .doOnNext(new Action1<Response<List<AttentionDoctor>>>() {
                                    @Override
                                    public void call(Response<List<AttentionDoctor>> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        // A null list passes the isOk check without error and
                                        // leaves stored data untouched. An empty non-null list is
                                        // still passed to clearAndBulkInsert.
                                        if (response.data != null) {
                                            //将所有关注医生列表中的关注状态置为 true
                                            for (AttentionDoctor doctor:response.data){
                                                doctor.follow = true;
                                            }
                                            // Runs after the loop, so every record handed over
                                            // already has follow set to true.
                                            ModelUtils.clearAndBulkInsert(AttentionDoctor.class, response.data);
                                        }
                                    }
                                });
                    }
                });
    }


    public static Observable<Response<Doctor>> getDoctor(final long did) {
        // Uses the no-argument AccountService.getToken(), so it can be called without an Activity.
        // The returned doctor is saved after the isOk check.
        return AccountService.getToken()
                .concatMap(new Func1<String, Observable<? extends Response<Doctor>>>() {
                    @Override
                    public Observable<? extends Response<Doctor>> call(String token) {
                        return bocaiService.getDoctor(token, did)
                                .doOnNext(new Action1<Response<Doctor>>() {
                                    @Override
                                    public void call(Response<Doctor> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Refreshes a doctor the caller already holds, requested by doctor.id.
     */
    public static Observable<Response<Doctor>> getDoctor(final Activity activity, final Doctor doctor) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<Doctor>>>() {
                    @Override
                    public Observable<? extends Response<Doctor>> call(String token) {
                        return bocaiService.getDoctor(token, doctor.id)
                                .doOnNext(new Action1<Response<Doctor>>() {
                                    @Override
                                    public void call(Response<Doctor> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        // Copies hxid from the caller's object before saving, so
                                        // the stored record keeps that value instead of whatever
                                        // the response carried in the field.
                                        response.data.hxid = doctor.hxid;
                                        response.data.save(false);
                                    }
                                });
                    }
                });
    }

    public static Observable<Response<List<ExpertsClinicInfo>>> getlistdoctorgroup(final Activity activity) {
        // Lists expert groups. Responses are only checked with isOk(), and nothing is stored.
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<List<ExpertsClinicInfo>>>>() {
                    @Override
                    public Observable<? extends Response<List<ExpertsClinicInfo>>> call(String token) {
                        return bocaiService.getlistdoctorgroup(token)
                                .doOnNext(new Action1<Response<List<ExpertsClinicInfo>>>() {
                                    @Override
                                    public void call(Response<List<ExpertsClinicInfo>> response) {

                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Fetches the chat history of one session and rebuilds each record as an EMMessage. Each
     * message is saved through EMChatManager, and then getConversation is called for
     * toChatUsername.
     */
    public static Observable<Response<JsonElement>> getRecord(final Activity activity, final String toChatUsername, final String sessionid) {
        return AccountService.getToken(activity)
                .concatMap(new Func1<String, Observable<? extends Response<JsonElement>>>() {
                    @Override
                    public Observable<? extends Response<JsonElement>> call(String token) {
                        Map<String, String> map = new HashMap<>();
                        // The session is passed as the one-entry map {sessionid: sessionid}.
                        map.put("sessionid", sessionid);
                        return bocaiService.getRecord(token, map)
                                .doOnNext(new Action1<Response<JsonElement>>() {
                                    @Override
                                    public void call(Response<JsonElement> response) {
                                        if (!response.isOk()) {
                                            throw new Response.ResponseException(response);
                                        }

                                        // Both Java null and JsonNull mean there is no history.
                                        // Anything else is cast to JsonArray, so a non-array
                                        // payload fails with a ClassCastException that is
                                        // delivered as an error.
                                        if (response.data != null && !(response.data instanceof JsonNull)) {
                                            JsonArray data = (JsonArray) response.data;

                                            for (JsonElement element : data) {
                                                // Each element must be an object whose content field
                                                // holds a full message as JSON text. A missing field
                                                // throws and ends the stream with an error, and
                                                // messages saved before it stay saved.
                                                String content = element.getAsJsonObject()
                                                        .get("content")
                                                        .getAsString();

                                                EMMessage message = getEmMessage(content);
                                                EMChatManager.getInstance().saveMessage(message);
                                            }
                                        }
                                    }
                                });
                    }
                })
                .doOnNext(new Action1<Response<JsonElement>>() {
                    @Override
                    public void call(Response<JsonElement> response) {
                        // This outer doOnNext runs after the inner one has saved every message of
                        // the response. It runs only for OK responses, because a thrown
                        // ResponseException never reaches it.
                        EMChatManager.getInstance().getConversation(toChatUsername);
                    }
                });
    }

    /**
     * Turns one stored record into an EMMessage. The record keeps bodies and ext inside payload;
     * they are lifted to top-level keys before MessageEncoder.getMsgFromJson parses the object.
     * Keys to, from, payload, msg_id, chat_type and timestamp are read with get(...), so a missing
     * one throws NullPointerException.
     */
    public static EMMessage getEmMessage(String content) {
        JsonObject messageJsonObject = gson.fromJson(content, JsonObject.class);
        messageJsonObject.get("to")
                .getAsString();

        String from = messageJsonObject.get("from")
                .getAsString();
        JsonObject payloadJsonObject = messageJsonObject.get("payload").getAsJsonObject();

        messageJsonObject.add("bodies", payloadJsonObject.get("bodies"));

        JsonElement extJsonObject = payloadJsonObject.get("ext");
        // ext is optional and is copied only when present, so otherwise the object gets no ext
        // key.
        if (extJsonObject != null) {
            messageJsonObject.add("ext", extJsonObject);
        }
        EMMessage emMessage = MessageEncoder.getMsgFromJson(messageJsonObject.toString());
        // The message id is taken from the record's msg_id after parsing.
        emMessage.setMsgId(messageJsonObject.get("msg_id").getAsString());
        String chatType = messageJsonObject.get("chat_type").getAsString();
        // Only groupchat changes the chat type; any other value keeps the type getMsgFromJson set.
        if ("groupchat".equals(chatType)) {
            emMessage.setChatType(EMMessage.ChatType.GroupChat);
        }


        // Direction comes from comparing the sender with the current HX id. With from u1 and
        // current id u1 the message is SEND; any other sender gives RECEIVE.
        if (from.equals(HXSDKHelper.getInstance().getHXId())) {
            emMessage.direct = EMMessage.Direct.SEND;
        } else {
            emMessage.direct = EMMessage.Direct.RECEIVE;
        }

        // Every rebuilt message is marked SUCCESS.
        emMessage.status = EMMessage.Status.SUCCESS;
        // timestamp is read as a long and becomes the message time.
        emMessage.setMsgTime(messageJsonObject.get("timestamp").getAsLong());
        return emMessage;
    }

}
