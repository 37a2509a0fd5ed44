/*
 * Passes one word string to the implementer through onTextAction.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface TextActionCallback {
    void onTextAction(String word);
}
