/*
 * Runs on the UI thread after BlacklistTask fails: it closes that task's progress dialog and shows
 * a short failure toast.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;

class BlacklistFailTask implements Runnable {
    final BlacklistTask task;

    BlacklistFailTask(BlacklistTask blacklistTask) {
        this.task = blacklistTask;
    }

    @Override
    public void run()
    {
        task.dialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(), R.string.Move_into_blacklist_failure, Toast.LENGTH_SHORT).show();
    }
}
