/*
 * Callback that receives a tab index; TabClickListener calls it when the already-current tab is
 * clicked again.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

public interface OnTabClickListener {
    void onTabClick(int index);
}
