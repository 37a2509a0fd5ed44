/*
 * Callback with no arguments, invoked through its single method onAction.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface ActionCallback {
    void onAction();
}
