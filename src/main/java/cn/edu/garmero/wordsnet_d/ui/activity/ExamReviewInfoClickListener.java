/*
 * Shows the spelling from the activity's writing view as a toast. The text is read at click time,
 * so it matches whatever word the view holds then.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

class ExamReviewInfoClickListener implements View.OnClickListener {

    final ExamReviewActivity activity;

    ExamReviewInfoClickListener(ExamReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the word's spelling as a short toast.
        Toast.makeText(activity, activity.writeView.getSpelling(),
                Toast.LENGTH_SHORT).show();
    }
}
