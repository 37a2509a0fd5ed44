/*
 * Holds the widgets of one inflated inventory row so rebinding skips findViewById; the adapter
 * stores it as the row view's tag.
 */
package cn.edu.garmero.wordsnet_d.inventory;

import android.widget.ImageView;
import android.widget.TextView;

class InventoryViewHolder {
    final InventoryAdapter adapter;

    InventoryViewHolder(InventoryAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView iconView;
    TextView titleView;
    TextView shortDescView;
    TextView longDescView;
    TextView priceView;
    TextView ownCountView;
    ImageView addView;
    /**
     * Set only when the row is first inflated and not updated when the row is reused.
     */
    int position;
}
