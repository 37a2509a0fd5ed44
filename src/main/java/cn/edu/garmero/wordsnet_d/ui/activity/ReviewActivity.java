/*
 * Screen for extra study that shows three word counts and offers further actions. refreshCounts
 * reads the familiar-word count from AppPreferences and the forgotten and overdue counts from
 * WordDatabase. It switches studyFlipper to its second child only when overdue words exist, and
 * runs once through initListeners and again on every resume. All seven clickable views share one
 * ReviewButtonListener. The dialog methods build the add-count wheel, the rules popup and the
 * unfinished-words prompt, and hand their button work to listener objects built with this
 * activity.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.MyWheelView;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import cn.edu.garmero.wordsnet_d.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 复习界面
 */
public class ReviewActivity extends TitleBarActivity
{
    private TextView studyOldWordText;                                  // 复习老单词组件
    private TextView familiarWordsText;                                 // 巩固学习熟词组件
    private TextView reviewWordsText;                                   // 巩固学习生词组件
    private TextView startHuanboText;                                   // 换播组件
    Button familiarWordsButton, reviewWordsButton, studyNewWordsButton;
    Button startSpellButton, startHuanboButton, studyOldWordsButton;
    private ViewFlipper studyFlipper;
    ImageView regularImage;



    int index = 0;

    /**
     * One instance, created with the field, serves all seven views wired in initListeners.
     */
    View.OnClickListener clickListener = new ReviewButtonListener(this);



    public static void start(Context context)
    {
        Intent intent = new Intent(context, ReviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // While this screen is in front, the volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setTitle2("加量学习");
        setContentView(R.layout.activity_review);
        bindViews();
        // bindViews must run first, because initListeners sets listeners on the bound views and
        // ends with a count refresh that writes to them.
        initListeners();
    }

    private void bindViews()
    {
        familiarWordsButton = (Button) findViewById(R.id.review_familiar_words_button);
        reviewWordsButton = (Button) findViewById(R.id.review_words_button);
        studyNewWordsButton = (Button) findViewById(R.id.study_new_words_button);
        startSpellButton = (Button) findViewById(R.id.start_spell_button);
        startHuanboButton = (Button) findViewById(R.id.start_huanbo_button);
        startHuanboText = (TextView) findViewById(R.id.start_huanbo_text);
        familiarWordsText = (TextView) findViewById(R.id.start_review_familiar_text);
        reviewWordsText = (TextView) findViewById(R.id.start_review_text);
        studyOldWordsButton = (Button) findViewById(R.id.study_old_words_button);
        studyOldWordText = (TextView) findViewById(R.id.study_old_word_text);
        regularImage=(ImageView)findViewById(R.id.showRegularImg);
        studyFlipper = (ViewFlipper) findViewById(R.id.study_flipper);
    }


    public void initListeners()
    {
        familiarWordsButton.setOnClickListener(clickListener);
        reviewWordsButton.setOnClickListener(clickListener);
        studyNewWordsButton.setOnClickListener(clickListener);
        startSpellButton.setOnClickListener(clickListener);
        startHuanboButton.setOnClickListener(clickListener);
        studyOldWordsButton.setOnClickListener(clickListener);
        regularImage.setOnClickListener(clickListener);
        refreshCounts();
    }


    /**
     * 刷新复习界面上的单词数量
     */
    void refreshCounts()
    {
        familiarWordsText.setText("巩固学习" + AppPreferences.getIndexedValueB(this, 5) + "个熟词");
        reviewWordsText.setText("巩固最近学过的" + WordDatabase.getInstance(this).getForgottenCount() + "个生词");
        // The overdue count at degree 10 picks the flipper page: 0 shows child 0, and any positive
        // count shows child 1 with the continue-review text.
        int overdueCount = WordDatabase.getInstance(this).getOverdueCountByDegree(10);
        studyOldWordText.setText("继续复习" + overdueCount + "个单词");
        if (overdueCount == 0) {
            studyFlipper.setDisplayedChild(0);
        } else {
            studyFlipper.setDisplayedChild(1);
        }
    }

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		// The counts are read again on each resume, since study done after leaving this screen can
		// change them.
		refreshCounts();
	}

	/**
     * 加量学习对话框
     */
    int addLearnCount = 0;
    /**
     * Builds the choice list from the fixed steps in count, keeping only steps up to the unlearned
     * word count num; with no unlearned words it only toasts. The preselected step is the last one
     * not above max, the daily word goal plus phrase goal, and otherwise index 1. Example: num 120
     * and max 30 give the steps 1 through 100 and preselect index 6, so addLearnCount is 30.
     */
    final void showNewWordsDialog()
    {
        View view = LayoutInflater.from(this).inflate(R.layout.view_set_new_words_num, null);
        // 获取滚轮控件
        MyWheelView wheelView = (MyWheelView) view.findViewById(R.id.setnewwordsnum_wheelview);
        // 获取单词量显示tv
        final TextView numTv = (TextView) view.findViewById(R.id.setnewwordsnum_tv);
        final int[] count = {1, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60, 70, 80, 90, 100, 125, 150, 175, 200, 225, 250, 275, 300, 325, 350, 375, 400, 450, 500, 550, 600};
        final List<String> strings = new ArrayList<String>();
        // 当前词汇书中还未学习的单词数
        int num = WordDatabase.getInstance(this).getUnlearnedWordCount(this);
        if (num == 0) {
            Toast.makeText(this, "已完成当前词汇书的学习", Toast.LENGTH_SHORT).show();
            return;
        }
        int offset = 1;
        // 学习计划词数
        int planNum = DateUtil.dailyWordGoal(context, false);
        // 计划词数和短语总数
        int max = planNum + DateUtil.dailyPhraseGoal(context, false);
        // 默认选中下标为1的项
        int seletion = 1;
        // count is ascending, so breaking at the first step above num keeps strings a prefix of
        // count. Indices into strings therefore match indices into count.
        for (int i = 0; i < count.length; i++) {
            if (count[i] <= num) {
                strings.add(count[i] + "");
                if (count[i] <= max)
                    seletion = i;
                continue;
            }
            break;
        }
        wheelView.setOffset(offset);
        wheelView.setItems(strings);
        wheelView.setSeletion(seletion);
        // addLearnCount is read from count rather than strings, which relies on the shared indices
        // noted above.
        addLearnCount = count[seletion];
        numTv.setText("加量学习" + addLearnCount + "个单词");
        wheelView.setOnWheelViewListener(new AddLearnCountListener(this, count, numTv));
        new AlertDialog.Builder(this)
                .setTitle("选择加量学习词量")
                .setView(view)
                .setPositiveButton("确定", new ReviewResetConfirmListener(this)).setNegativeButton("取消", null).create()
                .show();
    }
    void showRegularDialog(View view)
    {
        View popupView = LayoutInflater.from(this).inflate(R.layout.view_show_regular_dialog, null);
        TextView regularContent=(TextView) popupView.findViewById(R.id.regular_tv);
        regularContent.setText(this.getResources().getString(R.string.review_regular));
        RelativeLayout closeBtn=(RelativeLayout)popupView.findViewById(R.id.closeRegularBtn);
        PopupDialog dialog=new PopupDialog(this, popupView, R.style.mydialog, false);
        closeBtn.setOnClickListener(new CancelDialogListener(this,dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 繁忙模式下未学完新单词的提示对话框
     */
    void showUnfinishedDialog(int unfinishedCount)
    {
        // The dialog is shown before the button listeners are set. Both steps run on the UI
        // thread, so no click can arrive in between.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_normal, null);
        final TextView content = (TextView) view.findViewById(R.id.dialog_content);
        Button okbtn = (Button) view.findViewById(R.id.dialog_btn_ok);
        Button cancelbtn = (Button) view.findViewById(R.id.dialog_btn_cancel);
        // With 12 the text reads 你有12个新单词因繁忙模式未完成学习, then a blank line and the question.
        content.setText("你有" + unfinishedCount + "个新单词因繁忙模式未完成学习\n\n是否开始学习？");
        okbtn.setText("确认");
        cancelbtn.setText("取消");
        final PopupDialog dialog = new PopupDialog(activity, view, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        okbtn.setOnClickListener(new ReviewConfirmListener(this,dialog));
        cancelbtn.setOnClickListener(new DismissDialogListener(this,dialog));
    }


    @Override
    protected void onPause()
    {
        super.onPause();
		// The MobclickAgent onResume and onPause calls bracket the period this screen is visible,
		// for the analytics session.
		MobclickAgent.onPause(this);
	}

	@Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
