/*
 * Opens the answer screen for a tapped help question, passing the question and answer found at the
 * tapped list position as extras.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HelpCenterItemClickListener implements AdapterView.OnItemClickListener {

	final HelpCenterActivity activity;

	HelpCenterItemClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, HelpCenterAnswerActivity.class);
		// questions and answers are parallel lists indexed by the same position, so they must keep
		// the same length and order.
		intent.putExtra("question", activity.questions.get(position));
		intent.putExtra("answer", activity.answers.get(position));
		activity.startActivity(intent);
	}
}
