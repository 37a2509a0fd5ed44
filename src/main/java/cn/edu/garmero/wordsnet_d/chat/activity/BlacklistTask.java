/*
 * Background job that adds one user to the Easemob blacklist. It then posts BlacklistSuccessTask
 * or BlacklistFailTask to the activity's UI thread, and each reads the dialog and activity back
 * from this task to dismiss the dialog and report the result.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class BlacklistTask implements Runnable {
    final ChatActivity activity;
    final String userName;
    final ProgressDialog dialog;

    BlacklistTask(ChatActivity chatActivity, String username, ProgressDialog progressDialog) {
        this.activity = chatActivity;
        this.userName = username;
        this.dialog = progressDialog;
    }

    @Override
    public void run()
    {
        try
        {
            EMContactManager.getInstance().addUserToBlackList(userName, false);//加入到黑名单
            // Dialog and toast work must run on the UI thread, so both outcomes go through
            // runOnUiThread instead of touching views here.
            activity.runOnUiThread(new BlacklistSuccessTask(this));
        }
        catch (EaseMobException e)
        {
            e.printStackTrace();
            activity.runOnUiThread(new BlacklistFailTask(this));
        }
    }
}
