/*
 * Handles picking an essay category: persists the chosen class id, applies any pending publish
 * date for it, resets the filter to the first option, reloads essays and updates labels, then
 * closes the popup after 250 ms.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.bean.enums.BookType;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;

import java.util.ArrayList;

/**
 * 分类选择的监听器
 */
class WordItemClickListener implements AdapterView.OnItemClickListener{
	final EssayFragment fragment;
	final ArrayList<String> items;

	 WordItemClickListener(EssayFragment fragment, ArrayList<String> items){
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AppPreferences.setEssayClassId(fragment.activity, BookType.idOfLabel(items.get(position)));
		// The id is read back from preferences and turned into a string because pendingTimes is
		// keyed by text; id 3 becomes "3".
		String classId = "" + AppPreferences.getEssayClassId(fragment.activity);
		if (MainActivity.pendingTimes != null && MainActivity.pendingTimes.get(classId) != null) {
			AppPreferences.setEssayPublishDate(fragment.activity, MainActivity.pendingTimes.get(classId));
		}

		fragment.currentEssayClass = BookType.fromBookId(AppPreferences.getEssayClassId(fragment.activity));
		fragment.filterType = 0;
		fragment.updateAdConfig();
		fragment.reloadEssays();
		fragment.classView.setText(fragment.currentEssayClass.label);
		fragment.stateView.setText("全部");
		fragment.menuAdapter.setSelectedPosition(position);
		fragment.menuGridView.postDelayed(new WordItemDismissTask(this), 250);
	}

}
