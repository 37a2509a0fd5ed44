/*
 * Callback with one argument-free method, onClick2, for a caller to invoke.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface CancelCallback {

    void onClick2();
}
