/*
 * Callback receiving an int index paired with a String value.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface IndexedStringCallback {
    void onIndexedString(int index, String string);
}
