/*
 * Handles a tap in the essay filter menu: stores the position as the filter type, reloads essays,
 * shows the label at that position, highlights it, and closes the popup 250 ms later.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选项点击事件的监听器
 */
class OptionItemClickListener implements AdapterView.OnItemClickListener {
	final EssayFragment fragment;

	 OptionItemClickListener(EssayFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.filterType = position;
		fragment.reloadEssays();
		fragment.stateView.setText((CharSequence) fragment.filterLabels.get(position));
		fragment.menuAdapter.setSelectedPosition(position);
		fragment.menuGridView.postDelayed(new OptionDismissTask(this), 250);
	}
}
