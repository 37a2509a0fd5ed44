/*
 * Detail screen that shows one question and its answer, both taken from the starting intent's
 * "question" and "answer" extras. For one particular question it also reveals a second answer
 * paragraph and, on newer API levels, an explanatory view inside a horizontal scroll view. For
 * every other question that scroll view is hidden. The ask button gets a listener built with this
 * activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;

import cn.edu.garmero.wordsnet_d.R;

public class HelpCenterAnswerActivity extends TitleBarActivity {

    private TextView questionView;
    private TextView answerView;
    private Button askButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center_answer);

        setTitle2("问题详情");

        questionView = (TextView) findViewById(R.id.question_tv);
        answerView = (TextView) findViewById(R.id.answer_tv);
        askButton = (Button) findViewById(R.id.ask_btn);

        questionView.setText(getIntent().getStringExtra("question"));
        answerView.setText(getIntent().getStringExtra("answer"));
        
        // The intent must carry a "question" extra, because equals is called on it. Only a
        // question equal to the help_center_Q8 string gets the extra paragraph; any other hides
        // the explanatory view.
        if (getIntent().getStringExtra("question").equals(getResources().getString(R.string.help_center_Q8))) {
            ((TextView) findViewById(R.id.answer_tv_1)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.answer_tv_1))
                    .setText(getResources().getString(R.string.help_center_A8_1));
            // Below API 14 nothing is inflated here, so for this question the scroll view stays
            // visible but empty.
            if(Build.VERSION.SDK_INT >=14){
	            View punchExplainView = LayoutInflater.from(this).inflate(R.layout.view_punch_explain, null);
	            ((HorizontalScrollView) findViewById(R.id.punch_explain_view)).addView(punchExplainView);
            }
        } else {
            findViewById(R.id.punch_explain_view).setVisibility(View.GONE);
        }

        askButton.setOnClickListener(new HelpCenterAnswerFeedbackListener(this));
    }
}
