/*
 * Applies a choice from a four-option ringtone dialog. Options 1 and 2 save a notification-sound
 * URI string to AppPreferences and play it at once through the activity. Option 0 saves a fixed
 * marker string and stops any playback. Option 3 launches the system ringtone picker, whose result
 * returns to the activity's onActivityResult. Any other index does nothing.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.edu.garmero.wordsnet_d.callback3.DialogCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;

/**
 * Handles the ringtone choice: no ringtone, the app's bundled ringtone,
 * the system default notification sound, or a user-picked ringtone (for
 * which a picker intent is launched).
 */
class RingtoneChoiceListener implements DialogCallback {
    final SettingActivity activity;

    RingtoneChoiceListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Dialog dialog, int which) {
        if (which == 0) {
            // The literal four-letter string is stored, not a Java null, so code that reads this
            // preference compares against that text.
            AppPreferences.setChooseNotificationRing(activity, "null");
            if (activity.player != null && activity.player.isPlaying()) {
                activity.player.pause();
                activity.player.stop();
            }
        } else if (which == 1) {
            // An android.resource URI built from this app's package name and a fixed numeric
            // resource id. The same string is saved and played, so what is stored matches what is
            // heard.
            String uriStr = "android.resource://" + activity.getPackageName() + "/2131099651";
            AppPreferences.setChooseNotificationRing(activity, uriStr);
            activity.playRingtone(Uri.parse(uriStr));
        } else if (which == 2) {
            // The system default notification URI is saved as a string and played right away as a
            // preview.
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            AppPreferences.setChooseNotificationRing(activity, uri.toString());
            activity.playRingtone(uri);
        } else if (which == 3) {
            // The picker lists only notification sounds and hides its default and silent entries.
            // Request code 111 identifies the result when it returns to the activity.
            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置 提醒铃声");
            activity.startActivityForResult(intent, 111);
            // Playback is paused and then stopped only when the player exists and is playing, so
            // no preview keeps running while the picker is open.
            if (activity.player != null && activity.player.isPlaying()) {
                activity.player.pause();
                activity.player.stop();
            }
        }
    }
}
