/*
 * Base for dialog-styled pages: a touch outside the window finishes the activity.
 */
package cn.edu.garmero.wordsnet_d.chat.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 对话框式页面的基类：点窗口外关闭
 */
public class AlertDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
    }
}
