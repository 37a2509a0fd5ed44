/*
 * Shows one agreement chosen by an int type from two parallel string arrays, using the same title
 * in the title bar and on the page.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

/**
 * 协议页：按类型显示协议的标题和正文（类型0为充值协议）
 */
public class AgreementActivity extends TitleBarActivity {

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        // 标题和正文两个数组按类型一一对应
        String[] titles = getResources().getStringArray(R.array.agreement_titles);
        String[] contents = getResources().getStringArray(R.array.agreement_contents);
        int type = getIntent().getIntExtra("type", 0);
        // A missing or out-of-range type falls back to 0; for example, type 5 with three titles
        // shows the first one. The contents array must be at least as long as the titles array.
        if (type < 0 || type >= titles.length) {
            type = 0;
        }
        setTitle2(titles[type]);
        ((TextView) findViewById(R.id.agreement_title)).setText(titles[type]);
        ((TextView) findViewById(R.id.agreement_content)).setText(contents[type]);
    }
}
