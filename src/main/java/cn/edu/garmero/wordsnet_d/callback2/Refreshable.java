/*
 * Single-method contract for any object that can be told to refresh itself.
 */
package cn.edu.garmero.wordsnet_d.callback2;

public interface Refreshable {
    void refresh();
}
