/*
 * Positive button of the mark dialog. It moves every selected word out of the activity's shared
 * static list into the plan manager, as mastered in unit mode 1 or back to studying in mode 2. It
 * then refreshes the activity and closes the dialog.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.word.Word;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;

class MarkConfirmOkListener
  implements DialogInterface.OnClickListener
{
  final MarkConfirmListener parent;

  MarkConfirmOkListener(MarkConfirmListener parent)
  {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The count is taken before the list drains, so three selected words give a toast of 3
    // although the list then holds 0.
    int count = DywordsBookActivity.words.size();
    if (this.parent.activity.unitMode == 1)
    {
      // Each pass removes the head, so the loop ends with the list empty.
      while (DywordsBookActivity.words.size() > 0)
      {
        Word word = DywordsBookActivity.words.remove(0);
        PhrasePlanManager.getInstance().masterWord(word, this.parent.activity.context);
      }
      this.parent.activity.pagerAdapter.notifyDataSetChanged();
      Toast.makeText(this.parent.activity.context, "已经将选定的" + count + "个单词设为已掌握", 0).show();
    }
    else if (this.parent.activity.unitMode == 2)
    {
      while (DywordsBookActivity.words.size() > 0)
      {
        Word word = DywordsBookActivity.words.remove(0);
        PhrasePlanManager.getInstance().demoteWord(word, this.parent.activity.context);
      }
      this.parent.activity.pagerAdapter.notifyDataSetChanged();
      Toast.makeText(this.parent.activity.context, "已经将选定的" + count + "个单词设为学习中", 0).show();
    }
    this.parent.activity.onRefresh();
    dialog.dismiss();
  }
}
