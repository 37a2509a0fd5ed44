/*
 * Moves each selected word from the shared static selection back into the learning plan. It then
 * reloads the list, hint and buttons, marks the screen as modified and shows a toast with how many
 * words were added.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;

class UnlearnAddClickListener implements View.OnClickListener {
    final UnlearnWordsActivity activity;

    UnlearnAddClickListener(UnlearnWordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The count is taken before the loop empties the list, so the toast reports the original
        // number, for example 3.
        int size = UnlearnWordsActivity.selectedWords.size();
        while (UnlearnWordsActivity.selectedWords.size() > 0) {
            Word word = UnlearnWordsActivity.selectedWords.remove(0);
            StudyPlanManager.getInstance().restoreWordToLearning(word, activity.context);
        }
        activity.reloadWords();
        activity.updateHint();
        activity.updateButtons();
        activity.modified = true;
        Toast.makeText(activity.context, "已经将选定的" + size + "个单词添加到学习队列", Toast.LENGTH_SHORT)
            .show();
    }
}
