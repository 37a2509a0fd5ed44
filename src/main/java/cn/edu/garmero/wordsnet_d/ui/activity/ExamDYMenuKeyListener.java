/*
 * Key handler that lets the menu key close an open popup menu.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class ExamDYMenuKeyListener
  implements View.OnKeyListener
{
  final ExamDYActivity activity;

  ExamDYMenuKeyListener(ExamDYActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    // 82 is the menu key
    if ((keyCode == 82) && (this.activity.popupMenu.isShowing()))
    {
      this.activity.popupMenu.dismiss();
      // Returning true consumes the key; any other key, or the menu key while the menu is closed,
      // returns false and passes on.
      return true;
    }
    return false;
  }
}
