/*
 * Two callbacks that each deliver one string, one primary and one secondary.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface StringPairCallback {
    void onPrimaryText(String s);

    void onSecondaryText(String s);
}
