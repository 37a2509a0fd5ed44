/*
 * Opens the screen for the tapped grid entry; positions follow the order in which setupViews adds
 * menuTitles and menuIcons, so reordering those arrays requires changing these cases.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;
import android.widget.AdapterView;

import cn.edu.garmero.wordsnet_d.ui.activity.CustomWordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.DywordsBookActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PunchOutCalendarActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.StatisticsActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.StudyExtandActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.WordsBookActivity;

class MineGridItemClickListener implements AdapterView.OnItemClickListener {
	
	final MineFragment owner;

	MineGridItemClickListener(MineFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The switch matches by value, so listing case 3 before case 2 has no effect; positions
		// outside 0 to 5 do nothing.
		switch (position) {
			case 0:
                WordsBookActivity.start(owner.activity);
				break;
			case 1:
				DywordsBookActivity.start(owner.activity);
				break;
			case 3:
				PunchOutCalendarActivity.start(owner.activity, null);
				break;
			case 2:
				// 学习统计
				StatisticsActivity.launch(owner.activity);
				break;
			case 4:
				// 自定义词表
				CustomWordsBookActivity.start(owner.activity);
				break;
			case 5:
				StudyExtandActivity.start(owner.activity);
				break;
		}
	}

}
