/*
 * Click handler for one inventory row's add button, created per bind with the row's position and
 * forwarding taps to the adapter's callback.
 */
package cn.edu.garmero.wordsnet_d.inventory;

import android.view.View;

class InventoryClickListener implements View.OnClickListener {
    final InventoryAdapter adapter;
    final int position;

    InventoryClickListener(InventoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view and the stored position, which the receiver can use with the
        // adapter's getItem.
        adapter.listener.onItemClick2(v, position);
    }

}
