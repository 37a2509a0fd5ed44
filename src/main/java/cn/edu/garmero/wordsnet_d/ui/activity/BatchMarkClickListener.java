/*
 * Opens a confirmation dialog for applying a batch action to the words in WordsBookActivity's
 * shared static selection. The message depends on the activity's mode and includes the selection
 * count. Confirming hands the work to BatchMarkConfirmListener, and cancelling hands it to
 * BatchMarkCancelListener.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class BatchMarkClickListener implements View.OnClickListener {

    final WordsBookActivity activity;

    BatchMarkClickListener(WordsBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.activityContext);
        // Modes 1 and 2 mark words as too easy or as new words. Modes 3 to 5 remove a mark from
        // the difficult, search-added or arena-favorite lists. Any other mode leaves the dialog
        // without a message.
        if (activity.mode == 1) {
            builder.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词设为太简单？");
        } else if (activity.mode == 2) {
            builder.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词设为生词？");
        } else if (activity.mode == 3) {
            builder.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词移除标记吗？移除后它们将不再在重难词汇列表中出现。");
        } else if (activity.mode == 4) {
            builder.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词移除标记吗？移除后它们将不再在搜索添加列表中出现。");
        } else if (activity.mode == 5) {
            builder.setMessage("确定将选定的" + WordsBookActivity.selectedWords.size()
                    + "个单词移除标记吗？移除后它们将不再在竞技场收藏列表中出现。");
        }
        builder.setPositiveButton("确认", new BatchMarkConfirmListener(this));
        builder.setNegativeButton("取消", new BatchMarkCancelListener(this));
        builder.create().show();
    }
}
