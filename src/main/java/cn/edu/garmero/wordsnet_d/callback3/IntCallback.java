/*
 * Callback that receives a single int value through its onInt method.
 */
package cn.edu.garmero.wordsnet_d.callback3;

public interface IntCallback {
    void onInt(int num);
}
