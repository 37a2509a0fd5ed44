package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;
import android.widget.Toast;

class ExamRunInfoClickListener implements View.OnClickListener {

    final ExamRunActivity activity;

    ExamRunInfoClickListener(ExamRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the write view's info text as a short toast.
        Toast.makeText(activity, activity.writeView.getInfo(), Toast.LENGTH_SHORT)
                .show();
    }
}
