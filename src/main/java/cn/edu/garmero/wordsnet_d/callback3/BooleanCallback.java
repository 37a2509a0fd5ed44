/*
 * Callback that receives one boolean result through its onResult method.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface BooleanCallback {
    void onResult(boolean value);
}
