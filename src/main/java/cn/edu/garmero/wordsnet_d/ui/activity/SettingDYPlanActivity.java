/*
 * Shows phrase book categories from WordDatabase, each with its book count, and lets the user
 * choose a new phrase study plan. onCreate loads the categories, then onClick2 looks up the views
 * and inflates the plan dialog, and onRefresh wires adapters, listeners and the dialog; that order
 * is needed because onRefresh uses the views onClick2 finds. The dialog's confirm button hands
 * categoryId and dyWordNum to PhrasePlanManager, and back steps the ViewFlipper back one page
 * before leaving.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import cn.edu.garmero.wordsnet_d.bean.word.Book;
import cn.edu.garmero.wordsnet_d.bean.word.Category;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;

public class SettingDYPlanActivity extends TitleBarActivity implements View.OnClickListener {
    private ListView categoryList;
    private ListView bookList;

    private SchoolListAdapter categoryAdapter;
    BookListAdapter bookAdapter;

    WordDatabase bookDao;
    List<Category> categories = new ArrayList<>();
    List<Book> books = new ArrayList<>();

    ViewFlipper flipper;

    List<Integer> selectedIds = new ArrayList<>();
    TextView classNameView;

    Dialog changeDialog;    //更换短语学习计划对话框
    SeekBar numSeekBar;
    TextView learnNumView;

    private View dialogView;
    private TextView confirmButton;
    private TextView cancelButton;
    int dyWordNum;

    int categoryId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingDYPlanActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("选择短语书");
        setContentView(R.layout.activity_select_book);

        bookDao = WordDatabase.getInstance(this);
        categories = bookDao.getDyBookCategories();
        for (Category category : categories) {
            // Each category gets its book count from a separate database query, one query per
            // category.
            category.setCount(bookDao.countDyBookCategoryBooks(category.getId()));
            Log.i("cate", category.getName() + "," + category.getId() + "," + category.getCount());
        }

        onClick2();
        onRefresh();
    }

    private void onClick2() {
        categoryList = (ListView) findViewById(R.id.select_book_lv);
        flipper = (ViewFlipper) findViewById(R.id.select_book_flipper);
        classNameView = (TextView) findViewById(R.id.select_book_class);
        bookList = (ListView) findViewById(R.id.book_lv);
        dialogView = LayoutInflater.from(this).inflate(R.layout.view_change_dyword_studyplan, null);
        changeDialog = new Dialog(this, R.style.animation_for_share_dialog);
        numSeekBar = (SeekBar) dialogView.findViewById(R.id.dyword_num_seekbar);
        learnNumView = (TextView) dialogView.findViewById(R.id.learn_num);
        confirmButton = (TextView) dialogView.findViewById(R.id.dialog_button0);
        cancelButton = (TextView) dialogView.findViewById(R.id.dialog_button1);
        // The layout's hint view is hidden on this screen.
        findViewById(R.id.hint).setVisibility(View.GONE);
    }

    private void onRefresh() {
        categoryAdapter = new SchoolListAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        bookAdapter = new BookListAdapter(this);
        bookList.setAdapter(bookAdapter);

        categoryList.setOnItemClickListener(new SchoolItemClickListener(this));
        bookList.setOnItemClickListener(new BookItemClickListener(this));

        // The seek bar range is 0 to 50, and ProgressSeekBarListener receives its changes.
        numSeekBar.setMax(50);
        numSeekBar.setOnSeekBarChangeListener(new ProgressSeekBarListener(this));

        // The dialog content is stretched to the full screen width, and its window is given bottom
        // gravity with y set to -1000 before the content view is attached.
        dialogView.setMinimumWidth(ScreenUtils.getScreenWidth(SettingDYPlanActivity.this));
        LayoutParams layout = changeDialog.getWindow().getAttributes();
        layout.x = 0;
        layout.y = -1000;
        layout.gravity = Gravity.BOTTOM;
        changeDialog.onWindowAttributesChanged(layout);
        changeDialog.setContentView(dialogView);
        changeDialog.setCanceledOnTouchOutside(false);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is always consumed: it shows the previous flipper page, for example from page 1
        // back to page 0, and finishes the activity only on page 0; other keys return false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            if (flipper.getDisplayedChild() > 0) {
                flipper.setDisplayedChild(flipper.getDisplayedChild() - 1);
            } else finish();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button1:
                changeDialog.dismiss();
                break;
            case R.id.dialog_button0:
                // Confirm sets up the plan from the category and word count chosen earlier,
                // records today as the phrase book learn date, then closes both the dialog and the
                // screen.
                PhrasePlanManager.getInstance().setupPlan(this, categoryId, dyWordNum);
                AppPreferences.setDybookLearnDate(this, DateUtil.todayInt());
                changeDialog.dismiss();
                finish();
                break;
        }

    }


}
