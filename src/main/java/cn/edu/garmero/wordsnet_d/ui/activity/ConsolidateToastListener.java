/*
 * Click handler tied to the consolidation activity, which also serves as the toast's context.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the word's spelling as a short toast.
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
    // The duration 0 is Toast.LENGTH_SHORT. The text is read from the writing view at click time,
    // so it shows whatever spelling the view holds then.
    Toast.makeText(this.activity, this.activity.writeView.getSpelling(), 0).show();
  }
}
