/*
 * Callback with one argument-free method, onClick2, the same shape as CancelCallback.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface StartCallback {
    void onClick2();
}
