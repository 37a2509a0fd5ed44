/*
 * Handles the popup's add button: a word not yet memorized is marked collected and a toast
 * confirms it, while a memorized word gets only a toast.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.base;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;

class WordAddClickListener implements View.OnClickListener {

	final BaseActivity activity;
	final Word word;

	WordAddClickListener(BaseActivity activity, Word word) {
		this.activity = activity;
		this.word = word;
	}

	@Override
	public void onClick(View view) {
		if (!word.isMemorized(activity)) {
			word.setCollected(true, activity);
			Toast.makeText(activity, "已添加到“我的词汇本-搜索添加”", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "词汇本中已存在", Toast.LENGTH_SHORT).show();
		}
	}
}
