/*
 * Closes the study guide and records that it was shown by setting the guide-on-first-study
 * preference to false.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class ExamDYGuideCloseListener
  implements View.OnClickListener
{
  final ExamDYActivity activity;

  ExamDYGuideCloseListener(ExamDYActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.hideGuide();
    AppPreferences.setFirstShowGuideStudying(this.activity, false);
  }
}
