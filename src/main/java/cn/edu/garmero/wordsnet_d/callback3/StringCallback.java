/*
 * Callback that receives one String value through its onString method.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface StringCallback {
    void onString(String string);
}
