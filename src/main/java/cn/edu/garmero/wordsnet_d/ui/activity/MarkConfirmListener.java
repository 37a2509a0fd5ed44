/*
 * Click handler that opens an alert dialog asking to confirm marking the selected words.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.AlertDialog;
import android.view.View;

class MarkConfirmListener
  implements View.OnClickListener
{
  final DywordsBookActivity activity;

  MarkConfirmListener(DywordsBookActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
    // Unit mode 1 words the prompt as mastering and mode 2 as studying; any other mode leaves the
    // message unset but still shows both buttons.
    if (this.activity.unitMode == 1)
      builder.setMessage("确定将选定的" + DywordsBookActivity.words.size() + "个单词设为已掌握？");
    else if (this.activity.unitMode == 2)
      builder.setMessage("确定将选定的" + DywordsBookActivity.words.size() + "个单词设为学习中？");
    builder.setPositiveButton("确认", new MarkConfirmOkListener(this));
    builder.setNegativeButton("取消", new MarkCancelListener(this));
    builder.create().show();
  }
}
