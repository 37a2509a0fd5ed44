/*
 * Caches a grid cell's icon and title views. GridAdapter stores it as the cell's tag to avoid
 * repeated lookups.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.widget.ImageView;
import android.widget.TextView;

class GridViewHolder {
    public ImageView icon;
    public TextView title;
    final GridAdapter adapter;

    GridViewHolder(GridAdapter adapter) {this.adapter = adapter;}

}
