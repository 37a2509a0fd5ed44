/*
 * Settings screen that shows a fixed introduction layout and fills one text view with the app's
 * version name through a formatted string resource.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.AppInfo;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 关于我们：应用简介和当前版本号（设置页进入）
 */
public class AboutUsActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setTitle2("关于我们");
        TextView versionText = (TextView) findViewById(R.id.version_tv);
        // The about_us_version string must take one format argument, the version name.
        versionText.setText(getString(R.string.about_us_version, AppInfo.getVersionName()));
    }
}
