/*
 * Marks the tapped product row as selected: the adapter highlights it and redraws, and the
 * activity keeps the same position in selectedIndex.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class RechargeItemClickListener implements AdapterView.OnItemClickListener {
	final RechargeActivity activity;

	RechargeItemClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
		activity.productAdapter.setSelectedPosition(position);
		activity.productAdapter.notifyDataSetChanged();
		activity.selectedIndex = position;
	}
}
