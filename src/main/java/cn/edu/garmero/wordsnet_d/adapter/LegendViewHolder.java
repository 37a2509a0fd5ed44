/*
 * Holds the child views of one pie-chart legend row between recycles.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LegendViewHolder {
	ImageView colorView;
	TextView title;
	TextView sum;
	TextView today;
}
