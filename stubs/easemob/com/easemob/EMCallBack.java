// Stand-in for the Easemob chat SDK (no chat server can be had): the answer to login and logout.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
