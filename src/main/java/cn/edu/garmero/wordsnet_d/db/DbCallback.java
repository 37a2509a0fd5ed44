/*
 * Callback for the outcome of a database step: success, or the exception raised.
 */
package cn.edu.garmero.wordsnet_d.db;

public interface DbCallback {
    void onSuccess();
    void onError(Exception e);
}
