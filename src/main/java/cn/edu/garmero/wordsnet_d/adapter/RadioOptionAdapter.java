/*
 * Lists integer options and marks the single selected one with an image. Each getView call
 * inflates a fresh row instead of reusing convertView, so no holder is needed and nothing carries
 * over between rows.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

public class RadioOptionAdapter extends BaseAdapter {
	private Context context;
	private int[] items;
	/**
	 * -1 means no option is marked, since no position equals it.
	 */
	private int selectedIndex = -1;
	
	public RadioOptionAdapter(Context context, int[] items) {
		this.context = context;
		this.items = items;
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
		View view = LayoutInflater.from(context).inflate(R.layout.view_radio_button_item, null);
		TextView textView = (TextView) view.findViewById(R.id.select_tv);
		ImageView imageView = (ImageView) view.findViewById(R.id.select_img);
		
		// The "" prefix makes the int display as text rather than be taken as a resource id.
		textView.setText("" + items[position]);
		if (position == selectedIndex) {
			imageView.setVisibility(View.VISIBLE);
		} else {
			imageView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Invalidating makes the list rebuild its rows, so the mark moves to the new index. An
		// index outside the range marks nothing.
		notifyDataSetInvalidated();
	}

}
