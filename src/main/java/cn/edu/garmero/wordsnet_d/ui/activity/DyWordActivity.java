/*
 * Shows a screen that only sets its title-bar text and inflates a fixed layout; start launches it
 * from any Context with an explicit intent carrying no extras.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

public class DyWordActivity extends TitleBarActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, DyWordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("知米短语");
        // The layout is set after the title, so the base class has the title text before the
        // content exists.
        setContentView(R.layout.activity_dyword);

    }
}
