/*
 * Wraps Qiniu's UploadManager in an RxJava Observable. The upload host is read once, when the
 * class loads, so the property has to be set before that. The manager is built lazily under the
 * class lock on the first upload and then reused, with both of the zone's addresses pointing at
 * that one host. Each subscription to upload() starts its own upload and ends either in onNext
 * followed by onCompleted, or in onError.
 */
package me.dalnevan.frameworks.qiniu;

import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Uploads files to Qiniu. The upload server is the system property "qiniu.upload"; the upload
 * token's policy makes the answer carry the file's public URL under "url".
 */
public class QiniuService {
    public static final String UPLOAD_HOST = System.getProperty("qiniu.upload", "http://upload.qiniu.com");

    private static UploadManager uploadManager;

    private static synchronized UploadManager getUploadManager() {
        if (uploadManager == null) {
            ServiceAddress address = new ServiceAddress(UPLOAD_HOST);
            uploadManager = new UploadManager(new Configuration.Builder().zone(new Zone(address, address)).build());
        }
        return uploadManager;
    }

    /**
     * Emits the uploaded file's URL, without a query string.
     */
    public static Observable<String> upload(final String uploadToken, final String filePath) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                getUploadManager().put(filePath, null, uploadToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // A reply counts as a success only if the HTTP result is ok and the JSON
                        // body carries "url". An ok reply without that key still fails, with
                        // whatever info.error holds appended to the message.
                        if (info.isOK() && response != null && response.has("url")) {
                            subscriber.onNext(response.optString("url"));
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new IOException("上传失败：" + info.error));
                        }
                    }
                }, null);
            }
        });
    }
}
