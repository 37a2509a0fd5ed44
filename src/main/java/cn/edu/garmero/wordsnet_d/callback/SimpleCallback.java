/*
 * A single no-argument onClick2 callback, the same shape as ClickCallback and ActionListener.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface SimpleCallback {
    void onClick2();
}
