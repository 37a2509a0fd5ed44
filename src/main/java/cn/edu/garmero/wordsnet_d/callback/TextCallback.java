/*
 * Passes one word string to the implementer; same shape as TextActionCallback.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface TextCallback {
    void onText(String word);
}
