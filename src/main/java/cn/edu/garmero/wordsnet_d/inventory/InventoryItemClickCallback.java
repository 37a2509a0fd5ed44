/*
 * Contract the inventory list's owner implements to learn which row's add button was tapped.
 */
package cn.edu.garmero.wordsnet_d.inventory;

import android.view.View;

public interface InventoryItemClickCallback {
    void onItemClick2(View view, int position);
}
