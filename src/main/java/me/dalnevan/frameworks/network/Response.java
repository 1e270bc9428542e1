/*
 * Holds a server reply: a token, a message, a numeric code and a typed payload, each marked for
 * Gson. Code 100 means success and 101 means failed authorization. The nested RxJava subscriber
 * and action check each reply and throw ResponseException for any other code, so onResponse only
 * ever receives data from successful replies. The exception keeps the whole reply, so a catcher
 * can read its code.
 */
package me.dalnevan.frameworks.network;

import com.google.gson.annotations.Expose;

import rx.Subscriber;
import rx.functions.Action1;

public class Response<T> {

    public static final int CODE_OK = 100;
    public static final int CODE_AUTHORIZED_FAIL = 101;

    @Expose
    public String token;

    @Expose
    public String msg;

    @Expose
    public int code;

    @Expose
    public T data;


    public boolean isOk(){
        return code == CODE_OK;
    }

    public boolean isAuthorizedError(){
        return code == CODE_AUTHORIZED_FAIL;
    }

    public String getMsg() {
        return msg;
    }

    public T getData(){
        return data;
    }

    public int getCode() {
        return code;
    }

    public static abstract class ResponseSubscriber<T> extends Subscriber<Response<T>>{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(Response<T> response) {
            // Every code other than 100, 101 included, throws here, so onResponse never runs for a
            // failed reply.
            if(!response.isOk()){
                throw new ResponseException(response);
            }

            onResponse(response.getData());
        }

        public abstract void onResponse(T data);
    }

    /**
     * Only checks the reply and passes nothing on; it can be chained in front of other actions to
     * make a failed reply throw.
     */
    public static class ResponseAction1<T> implements Action1<Response<T>>{

        @Override
        public void call(Response<T> response) {
            if (!response.isOk()){
                throw new ResponseException(response);
            }
        }
    }

    public static class ResponseException extends RuntimeException{

        /**
         * Raw type, so any Response can be attached; getErrorCode reads its code.
         */
        private final Response response;

        public ResponseException(Response response) {
            super(response.getMsg());

            this.response = response;
        }

        /**
         * Unlike the other two constructors, this one takes its message from the caller rather
         * than from response.getMsg().
         */
        public ResponseException(String detailMessage, Response response) {
            super(detailMessage);

            this.response = response;
        }

        public ResponseException(Throwable throwable, Response response) {
            super(response.getMsg(), throwable);

            this.response = response;
        }

        public int getErrorCode(){
            return response.getCode();
        }
    }
}
