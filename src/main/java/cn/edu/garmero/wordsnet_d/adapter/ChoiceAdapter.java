/*
 * Renders a fixed array of option strings as centered 14sp text rows. The row whose index equals
 * the selected value given at construction gets a drawable background and white text; every other
 * row gets a brown text color and 3dp vertical padding. Item ids are the positions themselves.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

public class ChoiceAdapter extends BaseAdapter {

	private Context context;
	private String[] items;
	private int selected;

	public ChoiceAdapter(Context context, String[] items, int selected) {
		this.context = context;
		this.items = items;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh TextView is built on every call and convertView is ignored, so a row never
		// carries over another position's selected styling.
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
		text.setText(items[position]);
		if (position == selected) {
			text.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.game_btn));
			text.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			text.setTextColor(Color.parseColor("#93482e"));
			text.setPadding(0, DensityUtil.dp2px(context, 3.0F), 0,
					DensityUtil.dp2px(context, 3.0F));
		}
		return text;
	}

}
