package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the writing view's current message as a short toast.
 */
class ConsolidateToastListener
  implements View.OnClickListener
{
  final ExamConsolidateActivity activity;

  ConsolidateToastListener(ExamConsolidateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    Toast.makeText(this.activity, this.activity.writeView.getMessage(), 0).show();
  }
}
