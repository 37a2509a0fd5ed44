/*
 * One-method callback with no arguments, invoked to signal an action.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface ActionCallback {
    void onAction();
}
