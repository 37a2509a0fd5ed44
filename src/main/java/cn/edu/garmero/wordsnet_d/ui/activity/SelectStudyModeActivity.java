/*
 * Shows the chosen book as title, name and sign word count, and opens a plan choice from two
 * layouts; the chosen StudyPlan comes back through onPlanChosen. Book index, title, type and
 * startMode are read from the intent; start() sets no startMode, so it defaults to 0. In mode 0
 * the plan goes on to SettingPlanActivity; otherwise it is returned as result 100 under
 * "studyPlan", which SelectBookActivity.onActivityResult expects for request 10.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.StudyPlanDialog;
import cn.edu.garmero.wordsnet_d.util.Logger;

import cn.edu.garmero.wordsnet_d.R;

public class SelectStudyModeActivity extends TitleBarActivity implements StudyPlanDialog.PlanListener {

    /**
     * Set in onCreate and cleared only by onClick2.
     */
    public static SelectStudyModeActivity instance = null;
    private WordDatabase bookDao;
    private TextView bookNameView;
    int bookIndex;
    private String bookClass;
    int bookType;
    private int startMode;
    int wordCount;
    private LinearLayout endTimeLayout, numberLayout;

    public static void start(Context context, int bookIndex, String bookClass, int bookType) {
        Intent intent = new Intent(context, SelectStudyModeActivity.class);
        intent.putExtra("bookIndex", bookIndex);
        intent.putExtra("bookClass", bookClass);
        intent.putExtra("bookType", bookType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_study_mode);
        instance = this;
        onRefresh();
        // Must run after onRefresh, which finds the views this step fills and gives listeners.
        saveLastPage();
    }

    private void onRefresh() {
        bookNameView = (TextView) findViewById(R.id.book_tv);
        endTimeLayout = (LinearLayout) findViewById(R.id.setEndTimeLayout);
        numberLayout = (LinearLayout) findViewById(R.id.setNumberLayout);
    }

    private void saveLastPage() {
        bookDao = WordDatabase.getInstance(this);
        // A missing index gives -1, which is still passed to the database lookups.
        bookIndex = getIntent().getIntExtra("bookIndex", -1);
        bookClass = getIntent().getStringExtra("bookClass");
        bookType = getIntent().getIntExtra("bookType", 1);
        startMode = getIntent().getIntExtra("startMode", 0);
        wordCount = bookDao.getSignWordCount(bookIndex);
        setTitle2("安排学习计划");
        StringBuilder bookClassStr = new StringBuilder();
        // Example: title "T" for a book "B" of 120 words shows "T - B(120词)"; a null or empty
        // title shows "B(120词)".
        if (null != bookClass && bookClass.length() > 0) {
            bookClassStr.append(bookClass);
            bookClassStr.append(" - ");
        }
        bookClassStr.append(bookDao.getBookName(bookIndex)).append("(")
                .append(wordCount).append("词)");
        bookNameView.setText(bookClassStr.toString());
        endTimeLayout.setOnClickListener(new OpenStudyModeListener(this));
        numberLayout.setOnClickListener(new OpenReviewModeListener(this));
    }

    @Override
    public void onPlanChosen(StudyPlan plan) {
        // Mode 0, the default when launched through start(), continues plan setup with the book
        // label instead of returning a result.
        if (startMode == 0) {
            SettingPlanActivity.startWithPlan(this, 0, bookNameView.getText().toString(), plan);
        } else {
            Intent intent = new Intent();
            intent.putExtra("studyPlan", plan);
            Logger.debug("studyPlan:" + plan.toString());
            setResult(100, intent);
            finish();
        }
    }

    /**
     * Closes the screen and clears the static handle.
     */
    public void onClick2() {
        finish();
        instance = null;
    }

}
