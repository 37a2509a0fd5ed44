// Replacement for the Easemob chat SDK 2.x (in-process chat service): callback of an operation
// that gives no value (login, logout, sending a message).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
