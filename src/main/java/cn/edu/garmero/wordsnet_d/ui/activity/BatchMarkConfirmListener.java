/*
 * Applies the confirmed batch action to every word in WordsBookActivity's static selection,
 * emptying the list as it goes, then reloads the matching pager data and toasts the count. Modes 1
 * and 2 pass each word through StudyPlanManager's advanceWordState before promoting it to expert
 * or marking it forgotten. Modes 3 to 5 clear the difficult, collected or memorized flag on the
 * word. The activity is refreshed and the dialog dismissed whatever the mode.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.plan.StudyPlanManager;

class BatchMarkConfirmListener implements DialogInterface.OnClickListener {

    final BatchMarkClickListener parent;

    BatchMarkConfirmListener(BatchMarkClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The size is captured before the loops empty the list, so the toast reports the original
        // count: 5 selected words give 5, even though the list ends at 0.
        int selectSize = WordsBookActivity.selectedWords.size();
        if (parent.activity.mode == 1) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                // Removing from the front until the list is empty both processes and clears the
                // selection. An empty selection skips the loop and only reloads.
                Word w = WordsBookActivity.selectedWords.remove(0);
                // The word returned by advanceWordState replaces the removed one, and that
                // returned instance is the one promoted.
                w = StudyPlanManager.getInstance().advanceWordState(w,
                        parent.activity.activityContext);
                StudyPlanManager.getInstance().promoteWordToExpert(w,
                        parent.activity.activityContext);
            }
            parent.activity.pagerAdapter.unitPagerAdapter.reloadWords();
            Toast.makeText(parent.activity.activityContext, "已经将选定的" + selectSize
                            + "个单词设为太简单", Toast.LENGTH_SHORT).show();
        } else if (parent.activity.mode == 2) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word w = WordsBookActivity.selectedWords.remove(0);
                w = StudyPlanManager.getInstance().advanceWordState(w,
                        parent.activity.activityContext);
                Log.e("Tag", "WordsBookActivity.w=" + w);
                StudyPlanManager.getInstance().markWordForgotten(w,
                        parent.activity.activityContext);

            }
            parent.activity.pagerAdapter.unitPagerAdapter.reloadWords();
            Toast.makeText(parent.activity.activityContext, "已经将选定的" + selectSize
                            + "个单词设为生词", Toast.LENGTH_SHORT).show();
        } else if (parent.activity.mode == 3) {
            // Modes 3 to 5 only change a flag on the word itself and reload the pager's matching
            // list rather than the unit pager.
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word w = WordsBookActivity.selectedWords.remove(0);
                w.setDifficult(false, parent.activity.activityContext);
            }
            parent.activity.pagerAdapter.reloadLearned();
            Toast.makeText(parent.activity.activityContext, "已经将选定的" + selectSize
                            + "个单词取消标记难词", Toast.LENGTH_SHORT).show();
        } else if (parent.activity.mode == 4) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word w = WordsBookActivity.selectedWords.remove(0);
                w.setCollected(false, parent.activity.activityContext);
            }
            parent.activity.pagerAdapter.reloadStudyPlan();
            Toast.makeText(parent.activity.activityContext, "已经将选定的" + selectSize
                            + "个单词取消搜索添加标记", Toast.LENGTH_SHORT).show();
        } else if (parent.activity.mode == 5) {
            while (WordsBookActivity.selectedWords.size() > 0) {
                Word w = WordsBookActivity.selectedWords.remove(0);
                w.setMemorized(false, parent.activity.activityContext);
            }
            parent.activity.pagerAdapter.reloadGame();
            Toast.makeText(parent.activity.activityContext, "已经将选定的" + selectSize
                            + "个单词取消收藏标记", Toast.LENGTH_SHORT).show();
        }
        // This also runs for unknown modes, so the activity refreshes even when nothing was
        // changed.
        parent.activity.onRefresh();
        dialog.dismiss();
    }
}
