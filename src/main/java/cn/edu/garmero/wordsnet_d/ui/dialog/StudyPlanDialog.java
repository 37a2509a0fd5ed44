/*
 * Asks the user for a study plan, either as an end date (mode 1) or as a daily word count (any
 * other mode), in an AlertDialog that is shown as soon as it is built. Only the picker for the
 * current mode is created. confirm() reads that picker into a new StudyPlan marked as learning and
 * starting today, and passes it to the listener.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectStudyModeActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;

import java.util.Calendar;

/**
 * 安排学习计划的对话框。模式1选截止日期，模式2选每天学习的单词数；确定后把计划交给 listener。
 */
public class StudyPlanDialog {

    /**
     * Receives the plan the user confirmed.
     */
    public interface PlanListener {
        void onPlanChosen(StudyPlan plan);
    }

    final SelectStudyModeActivity activity;
    final int mode;
    final int bookIndex;
    final int wordCount;
    final PlanListener listener;
    /**
     * Only one of the two pickers is set, depending on mode, and confirm reads only that one.
     */
    DatePicker datePicker;
    NumberPicker numberPicker;

    /**
     * @param mode      1 for an end date, 2 for a daily word count
     * @param wordCount words in the book, which bounds the daily count
     */
    public StudyPlanDialog(SelectStudyModeActivity activity, int mode, int bookIndex, int wordCount, PlanListener listener) {
        this.activity = activity;
        this.mode = mode;
        this.bookIndex = bookIndex;
        this.wordCount = wordCount;
        this.listener = listener;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Any mode other than 1 takes the number-picker branch.
        if (mode == 1) {
            builder.setTitle("设置截止日期");
            datePicker = new DatePicker(activity);
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            // The plan has to end after today.
            datePicker.setMinDate(tomorrow.getTimeInMillis());
            builder.setView(datePicker);
        } else {
            builder.setTitle("设置每天学习的单词数");
            numberPicker = new NumberPicker(activity);
            numberPicker.setMinValue(1);
            // A word count of 0 or less still gives a range of 1 to 1.
            numberPicker.setMaxValue(Math.max(1, wordCount));
            // Defaults to 10 but never past the book size: 500 words gives 10, 6 words gives 6,
            // and 0 gives 1.
            numberPicker.setValue(Math.min(10, Math.max(1, wordCount)));
            numberPicker.setWrapSelectorWheel(false);
            builder.setView(numberPicker);
        }
        builder.setPositiveButton("确定", new PlanConfirmListener(this));
        // A null listener means cancel just closes the dialog, and no plan is sent.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Runs from PlanConfirmListener when the positive button is pressed.
     */
    final void confirm() {
        StudyPlan plan = new StudyPlan();
        plan.setBookIndex(bookIndex);
        // 1 for a word book, 2 for a phrase book, as the book screen passed it
        plan.setBookType(activity.getIntent().getIntExtra("bookType", 1));
        plan.setStudyMode(mode);
        plan.setLearning(true);
        // The start is always today, whatever end date or count was picked.
        plan.setStartPlanTime(DateUtil.todayInt());
        if (mode == 1) {
            plan.setEndYear(datePicker.getYear());
            // Months are kept 0-based, as Calendar gives them.
            plan.setEndMonth(datePicker.getMonth());
            plan.setEndDay(datePicker.getDayOfMonth());
        } else {
            // Any value the picker allows, from 1 up to wordCount.
            plan.setEveryDayNumber(numberPicker.getValue());
        }
        listener.onPlanChosen(plan);
    }
}
