/*
 * Two no-argument callbacks, one for a primary action and one for a secondary action.
 */
package cn.edu.garmero.wordsnet_d.callback;

public interface PairActionListener {
    void onPrimary();

    void onSecondary();
}
