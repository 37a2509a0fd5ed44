/*
 * Same shape as ActionListener and SimpleCallback: one no-argument onClick2 method.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface ClickCallback {
    void onClick2();
}
