/*
 * Shows a list of strings, one per row, by inflating the setting-item layout and putting the
 * string into its text view.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.util.DensityUtil;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class HelpCenterAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;
	
	public HelpCenterAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView. The 5dp padding is converted to
		// pixels with DensityUtil so it scales with screen density.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_setting_item, null);
		TextView textView = (TextView) view.findViewById(R.id.view_setting_item_textview);
		textView.setText(items.get(position));
		
		int padding = DensityUtil.dp2px(context, 5.0F);
		textView.setPadding(0, padding, 0, padding);
		return view;
	}

}
