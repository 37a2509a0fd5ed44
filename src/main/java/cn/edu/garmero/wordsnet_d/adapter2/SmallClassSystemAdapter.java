/*
 * Shows the fixed class level table. Row n shows level n, that level's punch-count range and its
 * member limit, read from two parallel arrays of ten entries.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

public class SmallClassSystemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Parallel to maxMembers, index by index. getCount uses this array's length, so both arrays
	 * must keep the same length or getView goes out of bounds.
	 */
	private String[] punchCountRanges = {"0-9", "10-39", "40-99", "100-199", "200-299", "300-499", "500-799", "800-1199", "1200-1799", "1800以上"};
	private int[] maxMembers = { 12, 14, 16, 18, 20, 22, 24, 26, 28, 30 };

	public SmallClassSystemAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return punchCountRanges.length;
	}

	@Override
	public Object getItem(int position) {
		return punchCountRanges[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored.
		convertView = LayoutInflater.from(context).inflate(R.layout.view_small_class_system_item, null);
		TextView degreeText = (TextView) convertView.findViewById(R.id.small_class_system_item_degree_tv);
		TextView punchCountText = (TextView) convertView.findViewById(R.id.small_class_system_item_punch_count_tv);
		TextView maxMemmberText = (TextView) convertView.findViewById(R.id.small_class_system_max_member_tv);
		// Levels start at 0, so the first row reads "Lv.0" with range "0-9" and a limit of 12.
		degreeText.setText("Lv." + position);
		punchCountText.setText(punchCountRanges[position]);
		maxMemmberText.setText(maxMembers[position] + "");
		return convertView;
	}

}
