/*
 * Reports an outcome: onSuccess carries no data, and onError carries the exception.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface ErrorCallback {
    void onSuccess();

    void onError(Exception e);
}
