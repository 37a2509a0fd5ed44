// Replacement for the Easemob chat SDK 2.x (in-process chat service): callback of an operation
// that gives a value (joining a chat room, fetching a name list).
package com.easemob;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
