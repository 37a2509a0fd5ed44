/*
 * Shows the chat notification settings from the shared ChatModel as on/off images and hands the
 * toggling to three listener classes. onCreate reads the model once and draws each switch. It
 * hides the sound and vibrate rows when notifications are off. Each listener gets this activity
 * and can reach the model and views through these package-visible fields.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.R;
import cn.edu.garmero.wordsnet_d.chat.manager.ChatManager;
import cn.edu.garmero.wordsnet_d.chat.model.ChatModel;

/**
 * 小班消息提醒设置：提醒总开关、声音、振动
 */
public class SetNotifyActivity extends Activity {

    /**
     * The object ChatManager.getInstance().getModel() returns, held as is rather than copied here.
     */
    ChatModel notifySettings;
    ImageView notifySwitch;
    ImageView soundSwitch;
    ImageView vibrateSwitch;
    View soundLayout;
    View vibrateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_set_notify);
        notifySettings = ChatManager.getInstance().getModel();
        notifySwitch = (ImageView) findViewById(R.id.notify_img);
        soundSwitch = (ImageView) findViewById(R.id.sound_img);
        vibrateSwitch = (ImageView) findViewById(R.id.vibrate_img);
        soundLayout = findViewById(R.id.sound_layout);
        vibrateLayout = findViewById(R.id.vibrate_layout);

        // The images and row visibility come only from the values read here in onCreate.
        boolean notifyEnabled = notifySettings.isNotifyEnabled();
        notifySwitch.setImageResource(notifyEnabled ? R.drawable.study_notification_on : R.drawable.study_notification_off);
        soundSwitch.setImageResource(notifySettings.isSoundEnabled() ? R.drawable.study_notification_on : R.drawable.study_notification_off);
        vibrateSwitch.setImageResource(notifySettings.isVibrateEnabled() ? R.drawable.study_notification_on : R.drawable.study_notification_off);
        // The sub-settings are hidden, not disabled, while the master switch is off.
        soundLayout.setVisibility(notifyEnabled ? View.VISIBLE : View.GONE);
        vibrateLayout.setVisibility(notifyEnabled ? View.VISIBLE : View.GONE);

        notifySwitch.setOnClickListener(new NotifyToggleListener(this));
        soundSwitch.setOnClickListener(new SoundNotifyListener(this));
        vibrateSwitch.setOnClickListener(new VibrateNotifyListener(this));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
