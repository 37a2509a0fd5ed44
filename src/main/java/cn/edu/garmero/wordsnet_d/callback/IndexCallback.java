/*
 * Delivers a single int index to the implementer through onIndex.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface IndexCallback {
    void onIndex(int index);
}
