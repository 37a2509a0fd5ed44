/*
 * Help centre listing fifteen question strings from resources in a ListView, with a footer holding
 * an ask button. Questions and answers are loaded into two lists in the same order. Only the
 * questions go to the adapter. Separate listener objects built with this activity handle item
 * taps, the ask button and the title-bar back. The hardware back key and the title bar both end in
 * close(), which finishes the screen and clears the static instance.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.edu.garmero.wordsnet_d.adapter.HelpCenterAdapter;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends TitleBarActivity {

    /**
     * Set in onCreate and nulled in close(). The footer inflation in onCreate also uses it as the
     * context.
     */
    public static HelpCenterActivity instance;

    private ListView listView;
    private HelpCenterAdapter adapter;
    private View footerView;
    private Button askButton;

    List<String> questions;
    List<String> answers;

    public static void start(Context context) {
        context.startActivity(new Intent(context, HelpCenterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_help_center);

        setTitle2("帮助中心");
        // Title-bar back goes through its own listener, while the hardware back key is handled in
        // onKeyDown.
        setBackClickListener(new HelpCenterCloseListener(this));

        listView = (ListView) findViewById(R.id.help_center_lv);
        footerView = LayoutInflater.from(instance).inflate(R.layout.view_help_center_footer, null);
        askButton = (Button) footerView.findViewById(R.id.ask_btn);
        // The footer is added before setAdapter. On Android releases before KitKat, a ListView
        // accepts footers only before its adapter is set.
        listView.addFooterView(footerView);

        // The lists must be filled before the adapter is built, because the adapter is given the
        // questions list.
        onRefresh();
        adapter = new HelpCenterAdapter(this, questions);
        listView.setAdapter(adapter);

        askButton.setOnClickListener(new HelpCenterFeedbackListener(this));
        listView.setOnItemClickListener(new HelpCenterItemClickListener(this));
    }

    private void onRefresh() {
        // Both lists are filled in index order from Q0–Q14 and A0–A14, so entry i of one belongs
        // with entry i of the other. A new question needs its answer added at the same position.
        questions = new ArrayList<String>();
        questions.add(getResources().getString(R.string.help_center_Q0));
        questions.add(getResources().getString(R.string.help_center_Q1));
        questions.add(getResources().getString(R.string.help_center_Q2));
        questions.add(getResources().getString(R.string.help_center_Q3));
        questions.add(getResources().getString(R.string.help_center_Q4));
        questions.add(getResources().getString(R.string.help_center_Q5));
        questions.add(getResources().getString(R.string.help_center_Q6));
        questions.add(getResources().getString(R.string.help_center_Q7));
        questions.add(getResources().getString(R.string.help_center_Q8));
        questions.add(getResources().getString(R.string.help_center_Q9));
        questions.add(getResources().getString(R.string.help_center_Q10));
        questions.add(getResources().getString(R.string.help_center_Q11));
        questions.add(getResources().getString(R.string.help_center_Q12));
        questions.add(getResources().getString(R.string.help_center_Q13));
        questions.add(getResources().getString(R.string.help_center_Q14));

        answers = new ArrayList<String>();
        answers.add(getResources().getString(R.string.help_center_A0));
        answers.add(getResources().getString(R.string.help_center_A1));
        answers.add(getResources().getString(R.string.help_center_A2));
        answers.add(getResources().getString(R.string.help_center_A3));
        answers.add(getResources().getString(R.string.help_center_A4));
        answers.add(getResources().getString(R.string.help_center_A5));
        answers.add(getResources().getString(R.string.help_center_A6));
        answers.add(getResources().getString(R.string.help_center_A7));
        answers.add(getResources().getString(R.string.help_center_A8));
        answers.add(getResources().getString(R.string.help_center_A9));
        answers.add(getResources().getString(R.string.help_center_A10));
        answers.add(getResources().getString(R.string.help_center_A11));
        answers.add(getResources().getString(R.string.help_center_A12));
        answers.add(getResources().getString(R.string.help_center_A13));
        answers.add(getResources().getString(R.string.help_center_A14));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int requestCode, KeyEvent event) {
        if (requestCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        // Any key other than back returns false, reporting it as unhandled without calling the
        // superclass.
        return false;
    }

    public void close() {
        finish();
        instance = null;
    }

}
