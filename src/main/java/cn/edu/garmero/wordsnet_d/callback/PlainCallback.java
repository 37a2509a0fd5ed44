/*
 * One no-argument callback, onPlain, that carries no data to the implementer.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface PlainCallback {
    void onPlain();
}
