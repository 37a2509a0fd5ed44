/*
 * Callback with a single argument-free method, onDone, for completion signals.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface DoneCallback {
    void onDone();
}
