/*
 * Callback receiving two ints and a String together through onValues.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface ValuesCallback {
    void onValues(int num1, int num2, String value);
}
