/*
 * Shows the phrase books as swipeable pages, lets the user pick one as the book to study, set a
 * daily count and start the phrase exam, and shows how many of the shown book's phrases are at
 * each study stage. onActivityCreated loads the books from the database, builds the cover drawable
 * lists, then binds views, dialogs and listeners, in that order, since each step uses what the one
 * before it set up. onResume reads the saved book id, places the pager and the selection bubble,
 * then refreshes the button, the counts and the text. Two shared indices drive the screen:
 * curIndex is the page shown and bubbleIndex is the book under the plan, and the study controls
 * are enabled only when the two match. reloadLearnWordsCount must run before reloadWordsView,
 * which reads the counts it stores.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.adapter.BookSelectPagerAdapter;
import cn.edu.garmero.wordsnet_d.adapter.KeywordAdapter;
import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.bean.word.Book;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.PhrasePlanManager;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamDYActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.ShareDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.MyViewPager;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DywordFragment extends ActivityFragment implements View.OnClickListener {

    private WordDatabase phraseDao;
    /**
     * Books in pager order; every index used by the pager, the arrows and the two drawable lists
     * refers to this list.
     */
    List<Book> books = new ArrayList<>();
    /**
     * Cover drawable ids kept parallel to books, so entry i belongs to books.get(i); an id is 0
     * when no drawable matches the name.
     */
    private List<Integer> lightedPics_dybooks = new ArrayList<>();
    private List<Integer> unlightedPics_dybooks = new ArrayList<>();
    private List<Word> words = new ArrayList<>();
    /**
     * Daily phrase count for the plan, shown in the seek bar; a stored -1 is read as 5 wherever it
     * is loaded.
     */
    int everyDayNumber;

    // view
    ScrollView scrollView;
    private LinearLayout select_layout;
    private LinearLayout book_layout;
    private LinearLayout middle_layout;
    private FrameLayout arrow_layout;
    ImageView leftArrow;
    ImageView rightArrow;
    private MyViewPager viewPager;
    private TextView bookName, dybookCount;
    private TextView dialog_studyplan;
    private ProgressBar studied_pb, learned_pb,learning_pb,undo;
    private TextView m_s,m_l,m_f,m_u;
    private TextView selected_book_name;
    private TextView bookIndexTV;
    private Button studyBtn;
    private View studyPlanView;
    private BookSelectPagerAdapter pagerAdapter;
    // view ends
    
    private View dialog_view;
    private ListView listView;
    private Dialog dialog;
    Dialog dialog_view_study;
    private TextView dialog_detail0;
    private TextView dialog_detail1;
    private TextView keywordDialogTitle;

    // 复习和学习开关
    private boolean learn_review_switch = false;
    
    int curBookId;          // 当前页面书籍id(随用户界面操作而切换)
    private int selBookId;  // 正在学习的书籍id(由学习计划决定)
    
    /**
     * Index in books of the book under the plan, or -1 when the saved id matches no book; the
     * adapter draws its bubble on this page.
     */
    int bubbleIndex = 0;
    /**
     * Index of the page shown; it defaults to 0 when no book is under the plan.
     */
    int curIndex = 0;

    // words info
    private int learningCount = 0;
    /**
     * Per-book stage counts for the shown book, filled by reloadLearnWordsCount and read by
     * reloadWordsView.
     */
    private int midwayCount = 0;
    private int learnedCount = 0;
    /**
     * Phrases not yet in any stage: total minus the three stage counts.
     */
    private int remainCount = 0;
    private int total = 0;

    private TextView dialog_title;
    SeekBar seekBar;

    TextView learn_num;

    private PopupWindow more_popup;
    private View more_popup_view;
    private FrameLayout night_mode_layout,share_layout,like_layout;
    private ImageView night_mode_img,share_img,like_img;
    ImageView mask_img, share_mask_img,like_mask_img;

    private TextView mode_tv;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up later through getView() in onActivityCreated, which runs after this
        // view has been returned.
        View rootView = inflater.inflate(R.layout.fragment_dyword, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The database must be set before the books are read and before any count query below
        // runs.
        phraseDao = WordDatabase.getInstance(activity);
        
        // Every later step indexes into this list, so it is loaded before the drawables, the views
        // and the adapter are built.
        books = phraseDao.getDyBooks();

        // init views
        initAllBooks();
        initOtherViews();
        initListeners();
        showTips();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 获取当前选择书籍
        selBookId = AppPreferences.getDybookId(activity);
        // Searches books for the saved id; when it is found, both the page shown and the bubble go
        // to that book, otherwise the bubble stays at -1 and the first page is shown.
        bubbleIndex = -1;
        curIndex = 0;
        curBookId = books.get(curIndex).getId();
        for (int i = 0; i < books.size(); i++) {
            if (books.get(i).getId() == selBookId) {
                bubbleIndex = i;
                curIndex = i;
                curBookId = books.get(curIndex).getId();
                break;
            }
        }

        // The adapter reads selectedIndex while it draws pages, so the refresh has to follow the
        // assignment.
        pagerAdapter.selectedIndex = bubbleIndex;
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(curIndex);
        // Hides the left arrow on the first page and the right arrow on the last page, where there
        // is nothing further to page to.
        if (curIndex == 0) {
            leftArrow.setVisibility(View.GONE);
        }
        if (curIndex == books.size() - 1) {
            rightArrow.setVisibility(View.GONE);
        }

        // Button state first, then the counts, then the text, because reloadWordsView reads the
        // counts stored by reloadLearnWordsCount.
        updateStudyButton();
        reloadLearnWordsCount();
        // words view
        reloadWordsView();
    }

    private void updateStudyButton() {
        // -1 means no phrase book has been chosen; the button then keeps its first label and takes
        // the disabled-look background for the current day or night mode.
        if (AppPreferences.getDybookId(activity) != -1) {
            Logger.debug("短语学习,今天需要学习和复习的个数:" + phraseDao.getTodayLearnAndReviewCount(activity));
            // A positive count of phrases to learn or review today keeps the normal label; at zero
            // the button offers one more group and sets the switch that onClick reads.
            if (phraseDao.getTodayLearnAndReviewCount(activity) > 0) {
                learn_review_switch = false;
                studyBtn.setText("开始学习短语");
            } else {
                learn_review_switch = true;
                studyBtn.setText("学有余力，再学一组");
            }
        } else {
            studyBtn.setText("开始学习短语");
            if (DisplayModeHolder.isNightMode()) {
                studyBtn.setBackgroundResource(R.drawable.green_disenable_button_night);
            } else {
                studyBtn.setBackgroundResource(R.drawable.green_disenable_button);
            }
        }
    }

    private void initAllBooks() {
        // books
        for (int i = 0; i < books.size(); i++) {
            // Cover names come from the book id: for id 3, the lit cover is dybook_3 and the unlit
            // one is dybook_3_u. getIdentifier returns 0 when no drawable has that name.
            String packageName = activity.getPackageName();
            String pic = "dybook_" + books.get(i).getId();
            int id = getResources().getIdentifier(pic, "drawable", packageName);
            lightedPics_dybooks.add(id);
            pic += "_u";
            id = getResources().getIdentifier(pic, "drawable", packageName);
            unlightedPics_dybooks.add(id);
        }
    }

    /**
     * 初始化控件，设置控件的属性
     */
    private void initOtherViews() {

    	scrollView = (ScrollView) getView().findViewById(R.id.dyword_scrollview);

        select_layout = (LinearLayout) getView().findViewById(R.id.select_layout);
        book_layout = (LinearLayout) getView().findViewById(R.id.book_layout);
        middle_layout = (LinearLayout) getView().findViewById(R.id.dyword_middle_layout);
        arrow_layout = (FrameLayout) getView().findViewById(R.id.arrow_layout);
        leftArrow = (ImageView) getView().findViewById(R.id.left_arrow);
        rightArrow = (ImageView) getView().findViewById(R.id.right_arrow);
        viewPager = (MyViewPager) getView().findViewById(R.id.select_viewpage);
        bookName = (TextView) getView().findViewById(R.id.dyword_name_tv);
        dybookCount = (TextView) getView().findViewById(R.id.dyword_count_tv);
        dialog_title = (TextView) getView().findViewById(R.id.check_keyword);
        dialog_studyplan = (TextView) getView().findViewById(R.id.change_studyplan);
        studied_pb = (ProgressBar) getView().findViewById(R.id.dyword_progress0);
        learned_pb = (ProgressBar) getView().findViewById(R.id.dyword_progress1);
        learning_pb = (ProgressBar) getView().findViewById(R.id.dyword_progress2);
        undo = (ProgressBar) getView().findViewById(R.id.dyword_progress3);
        m_s = (TextView) getView().findViewById(R.id.dyword_tv0);
        m_l = (TextView) getView().findViewById(R.id.dyword_tv1);
        m_f = (TextView) getView().findViewById(R.id.dyword_tv2);
        m_u = (TextView) getView().findViewById(R.id.dyword_tv3);
        bookIndexTV = (TextView) getView().findViewById(R.id.book_index_tv);
        studyBtn = (Button) getView().findViewById(R.id.dyword_startlearn_btn);
        selected_book_name = (TextView) getView().findViewById(R.id.selected_bookname_tv);

        // The keyword dialog is sized to 80% of the screen width and 60% of its height, centred;
        // on a 1080x1920 screen that is 864x1152 px.
        dialog_view = LayoutInflater.from(activity).inflate(R.layout.view_dykeywords_dialog, null);
        dialog = new Dialog(activity, R.style.mydialog);
        dialog.setContentView(dialog_view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width=(int)(DensityUtil.getScreenWidthPx(activity) *0.8);
        lp.height=(int)(DensityUtil.getScreenHeightPx(activity)*0.6);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        listView = (ListView) dialog_view.findViewById(R.id.word_lv);

        // The plan dialog is only created here; its content, position and listeners are set in
        // initListeners.
        studyPlanView = LayoutInflater.from(activity).inflate(R.layout.view_change_dyword_studyplan, null);
        dialog_view_study = new Dialog(activity, R.style.animation_for_share_dialog);
        seekBar = (SeekBar) studyPlanView.findViewById(R.id.dyword_num_seekbar);
        learn_num = (TextView) studyPlanView.findViewById(R.id.learn_num);
        dialog_detail0 = (TextView) studyPlanView.findViewById(R.id.dialog_button0);
        dialog_detail1 = (TextView) studyPlanView.findViewById(R.id.dialog_button1);

        //初始化更多按钮中的弹出框
        more_popup_view = LayoutInflater.from(activity).inflate(R.layout.view_more_dialog, null);
        night_mode_layout = (FrameLayout) more_popup_view.findViewById(R.id.night_mode_layout);
        night_mode_img = (ImageView) more_popup_view.findViewById(R.id.night_mode_img);
        mask_img = (ImageView) more_popup_view.findViewById(R.id.night_mode_mask_img);
        mode_tv = (TextView) more_popup_view.findViewById(R.id.night_tv);
        share_layout = (FrameLayout) more_popup_view.findViewById(R.id.share_layout);
        share_img = (ImageView) more_popup_view.findViewById(R.id.share_img);
        share_mask_img = (ImageView) more_popup_view.findViewById(R.id.share_mask_img);
        like_layout = (FrameLayout) more_popup_view.findViewById(R.id.like_layout);
        like_img = (ImageView) more_popup_view.findViewById(R.id.like_img);
        like_mask_img = (ImageView) more_popup_view.findViewById(R.id.like_mask_img);
        // The more popup is 85% of the screen width and as tall as its content.
        more_popup = new PopupWindow(more_popup_view, (int)(DensityUtil.getScreenWidthPx(activity)*0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void initListeners() {

        // 按屏幕高度分配箭头区、翻页区和中部区域的高度
        ViewGroup.LayoutParams arrowParams = arrow_layout.getLayoutParams();
        // Heights follow the screen height: at 1920 px the arrow area is 1920*0.9/4 = 432 px and
        // the pager 1920*1.6/4 = 768 px. The middle area takes a quarter of the height less 50 dp;
        // at density 3 that is (1920-150)/4 = 442 px.
        arrowParams.height = (int) (DensityUtil.getScreenHeightPx(activity) * 0.9F / 4.0F);
        arrow_layout.setLayoutParams(arrowParams);
        ViewGroup.LayoutParams pagerParams = viewPager.getLayoutParams();
        pagerParams.height = (int) (DensityUtil.getScreenHeightPx(activity) * 1.6F / 4.0F);
        viewPager.setLayoutParams(pagerParams);
        ViewGroup.LayoutParams middleParams = middle_layout.getLayoutParams();
        middleParams.height = (int) ((DensityUtil.getScreenHeightPx(activity)
                - DensityUtil.dpToPx(activity, 50.0F)) * 1.0F / 4.0F);
        middle_layout.setLayoutParams(middleParams);

        // Posted so the scroll runs after the scroll view has been laid out with the heights set
        // above.
        scrollView.post(new ScrollToMainRunnable(this));

        studyBtn.setOnClickListener(this);
        dialog_title.setOnClickListener(this);
        dialog_studyplan.setOnClickListener(this);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // handler is a field set at construction time, so it already exists when the adapter gets
        // it here.
        pagerAdapter = new BookSelectPagerAdapter(activity, lightedPics_dybooks, unlightedPics_dybooks, handler);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new PageChangeListener(this));

        keywordDialogTitle = (TextView) dialog_view.findViewById(R.id.title_name);
        keywordDialogTitle.setText("场景关键词");

        // The daily count ranges from 0 to 50 on the seek bar.
        seekBar.setMax(50);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        studyPlanView.setMinimumWidth(ScreenUtils.getScreenWidth(activity));
        // The plan dialog is pinned to the bottom of the screen at full screen width; the window
        // attributes are changed before its content is set.
        WindowManager.LayoutParams params = dialog_view_study.getWindow().getAttributes();
        params.x = 0;
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog_view_study.onWindowAttributesChanged(params);
        dialog_view_study.setContentView(studyPlanView);
        // The plan dialog stays open on outside touches and closes only through its two buttons.
        dialog_view_study.setCanceledOnTouchOutside(false);

        dialog_detail0.setOnClickListener(this);
        dialog_detail1.setOnClickListener(this);
        night_mode_layout.setOnClickListener(this);
        share_layout.setOnClickListener(this);
        like_layout.setOnClickListener(this);

        // Each popup item gets both a click listener for its action and a touch listener of its
        // own.
        night_mode_layout.setOnTouchListener(new TouchVisibilityListener(this));
        share_layout.setOnTouchListener(new AltTouchVisibilityListener(this));
        like_layout.setOnTouchListener(new DywordTouchListener(this));
    }

    private void showTips() {
        // When the status bar mode call returns true, 20 dp of top padding moves the header below
        // the status bar.
        if(ViewUtils.setMiuiStatusBarMode(activity)){
            select_layout.setPadding(0, DensityUtil.dpToPx(activity, 20f), 0, 0);
        }
    }

    final void reloadLearnWordsCount(){
        // When curIndex is set, every count is queried for curBookId; otherwise all counts are
        // zero, and reloadWordsView then shows 0%.
        if (curIndex != -1) {
            learningCount = phraseDao.getDyWordLearningCountByBook(curBookId);
            midwayCount = phraseDao.getDyWordMidwayCount(curBookId);
            learnedCount = phraseDao.getDyWordMasteredCount(curBookId);
            total = phraseDao.getDyBookWordCount(curBookId);
            // For example, total 200 with 20 learning, 30 midway and 50 mastered leaves 100
            // remaining.
            remainCount = total - learningCount - midwayCount - learnedCount;
        } else {
            learningCount = 0;
            midwayCount = 0;
            learnedCount = 0;
            remainCount = 0;
            total = 0;
        }
    }

    final void reloadWordsView() {
    	// With a page shown, the keyword entry is enabled; the plan entry and the study button get
    	// the enabled look only when that page is the planned book.
    	if (curIndex != -1) {
    		bookName.setText(books.get(curIndex).getName());
        	dybookCount.setText("(总共" + total + "条)");
            // All four bars share the same max, so each bar shows its count's share of the book.
            studied_pb.setMax(total);
            learned_pb.setMax(total);
            learning_pb.setMax(total);
            undo.setMax(total);

            dialog_title.setEnabled(true);
            dialog_title.setTextColor(Color.parseColor("#ffffff"));

            if (curIndex == bubbleIndex) {
            	dialog_studyplan.setEnabled(true);
            	dialog_studyplan.setTextColor(Color.parseColor("#ffffff"));
            	studyBtn.setEnabled(true);
            	if (DisplayModeHolder.isNightMode()) {
            		studyBtn.setBackgroundResource(R.drawable.rectangle_green_button);
            	} else {
            		studyBtn.setBackgroundResource(R.drawable.green_button_selector);
            	}
            } else {
            	// On a page other than the planned book the plan entry is dimmed and disabled; the
            	// button keeps working, but only with a disabled look, and pressing it opens the
            	// switch-book dialog.
            	dialog_studyplan.setEnabled(false);
            	dialog_studyplan.setTextColor(Color.parseColor("#a7e3cf"));
            	if (DisplayModeHolder.isNightMode()) {
            		studyBtn.setBackgroundResource(R.drawable.green_disenable_button_night);
            	} else {
            		studyBtn.setBackgroundResource(R.drawable.green_disenable_button);
            	}
            }
            
            // The planned book's name and daily count are shown even when another page is in view.
            if (bubbleIndex != -1) {
                selected_book_name.setText(books.get(bubbleIndex).getName());
                dialog_studyplan.setText("设置个数:" + AppPreferences.getDybookEveryDayNumber(activity));
            } else {
            	selected_book_name.setText("无");
            	dialog_studyplan.setText("设置个数");
            }
    	} else {
            bookName.setText("未选择短语书");
            dybookCount.setText("(总共0条)");
            dialog_title.setEnabled(false);
            dialog_title.setTextColor(Color.parseColor("#a7e3cf"));
            dialog_studyplan.setEnabled(false);
            dialog_studyplan.setTextColor(Color.parseColor("#a7e3cf"));
            studyBtn.setEnabled(false);
    	}
        // Percent of phrases not yet started: with 100 remaining of 200 it is 0.5, shown as 50%; a
        // total of 0 gives 0% and avoids dividing by zero.
        float percent = total > 0 ? (float) (remainCount * 1.0 / total) : 0;
        m_s.setText("" + learnedCount);
        m_l.setText("" + midwayCount);
        m_f.setText("" + learningCount);
        m_u.setText((int)(percent * 100) + "%");

    	studied_pb.setProgress(learnedCount);
        learned_pb.setProgress(midwayCount);
        learning_pb.setProgress(learningCount);
        undo.setProgress(remainCount);

    	// Page position shown from 1, for example 2/5 for index 1 of five books.
    	bookIndexTV.setText((curIndex + 1) + "/" + books.size());

    	// Keeps the seek bar and its label in step with the saved daily count each time the view
    	// is refreshed.
    	everyDayNumber = AppPreferences.getDybookEveryDayNumber(activity);
        if (everyDayNumber == -1) {
            everyDayNumber = 5;
        }
        seekBar.setProgress(everyDayNumber);
        learn_num.setText("" + everyDayNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_arrow:
                // Changes curIndex first and then moves the pager to it.
                curIndex--;
                viewPager.setCurrentItem(curIndex);
                return;
            case R.id.right_arrow:
                curIndex++;
                viewPager.setCurrentItem(curIndex);
                return;
            case R.id.check_keyword:
                // Keywords are loaded for the shown page's book on each click, so the list always
                // matches the page in view.
                words = phraseDao.getDyBookWords(curBookId);
                if (words==null||words.size() == 0) {
                    Toast.makeText(activity, "本书暂无关键词", Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter takes an ArrayList, so this cast depends on the database
                    // returning that type.
                    KeywordAdapter adapter = new KeywordAdapter(activity, (ArrayList<Word>) words);
                    listView.setAdapter(adapter);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
                return;
            case R.id.change_studyplan:

                // Resets the seek bar to the saved count before the dialog opens, so a count the
                // user moved but never saved is not shown.
                everyDayNumber = AppPreferences.getDybookEveryDayNumber(activity);
                if (everyDayNumber == -1) {
                    everyDayNumber = 5;
                }
                seekBar.setProgress(everyDayNumber);
                learn_num.setText("" + everyDayNumber);

                dialog_view_study.show();

                return;
            case R.id.dyword_startlearn_btn:

                // The study button starts the exam only for the planned book; on any other page it
                // asks whether to pick or switch to that book.
                if (curIndex != bubbleIndex) {
                    // 若学习短语书不是当前短语书
                    showChoosePhraseBookdDialog();

                } else {
                    if (learn_review_switch) {
                        // For an extra group, the exam starts only if the planned book still has
                        // something to learn today; restarting the plan makes the next group.
                        if (phraseDao.getDyBookRemainingToday(AppPreferences.getDybookId(activity)) == 0) {
                            Toast.makeText(activity, "当前短语书今日已没有可学内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PhrasePlanManager.getInstance().restartPlan(activity);
                    }

                    UmengEventReporter.reportClickDywordButton(activity, studyBtn.getText().toString());

                    ExamDYActivity.start(activity);
                }

                return;
            case R.id.dialog_button1:
                dialog_view_study.dismiss();
                return;
            case R.id.dialog_button0:
                // 设置学习计划
                PhrasePlanManager.getInstance().setupPlan(activity, curBookId, everyDayNumber);
                updateStudyButton();

                // The learn date is set to today each time a plan is saved.
                AppPreferences.setDybookLearnDate(activity, DateUtil.todayInt());

                dialog_studyplan.setText("设置个数:" + everyDayNumber);
                // When the plan moves to another book, the bubble, the adapter and selBookId
                // follow the page shown, and the counts and text are reloaded.
                if (bubbleIndex != curIndex) {
                    bubbleIndex = curIndex;
                    // 更改气泡下方书籍名
                    pagerAdapter.selectedIndex = curIndex;
                    pagerAdapter.notifyDataSetChanged();
                    if (bubbleIndex != -1) {
                        selBookId = books.get(bubbleIndex).getId();
                    } else {
                        selBookId = -1;
                    }
                    reloadLearnWordsCount();
                    reloadWordsView();
                }
                dialog_view_study.dismiss();
                // is_start_exam asks for the exam to start right after the plan is saved; it is
                // cleared first, and then the same check as for the study button applies before
                // starting.
                if (is_start_exam) {
                    is_start_exam = false;
                    if (learn_review_switch) {
                        if (phraseDao.getDyBookRemainingToday(AppPreferences.getDybookId(activity)) == 0) {
                            Toast.makeText(activity, "当前短语书今日已没有可学内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        PhrasePlanManager.getInstance().restartPlan(activity);
                    }

                    ExamDYActivity.start(activity);
                }
                return;

            case R.id.night_mode_layout:

                if (more_popup != null) {
                    more_popup.dismiss();
                }

                // Toggles the display mode between 1 and 2, then restarts the main activity and
                // selects its page 1.
                if (DisplayModeHolder.getDisplayMode(getActivity()) == 1) {
                    DisplayModeHolder.setDisplayMode(getActivity(), 2);
                } else {
                    DisplayModeHolder.setDisplayMode(getActivity(), 1);
                }

                MainActivity.getInstance().restart();
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().selectPage(1);
                }

                break;
            case R.id.share_layout:

                if (more_popup != null) {
                    more_popup.dismiss();
                }

                // Creating the share dialog is all that is done here.
                new ShareDialog(getActivity(), PageSource.dywordfragment);

                break;
            case R.id.like_layout:

                if (more_popup != null) {
                    more_popup.dismiss();
                }
                // Sends the user to the app's market page and reports the click as an event.
                UpdateManager.rateWordsnetInMarket(getActivity());
                UmengEventReporter.reportGivePraise(getActivity(), "在‘我’里面点击 给个好评(不确定是否真的给了好评论)");
                break;
            default:

                break;

        }
    }

    private void setStringColor(TextView tv, int textSize, int start, int end, int color) {
        // Copies the view's current text, spans included, so a second call keeps the colour set by
        // the first; start and end are character offsets, end exclusive.
        SpannableString ss = new SpannableString(tv.getText());
        ss.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    /**
     * Looks up a drawable id by resource name in this app's package; 0 when there is none.
     */
    public int getDrawableId(String path) {
        String packageName = activity.getPackageName();
        int id = getResources().getIdentifier(path, "drawable", packageName);
        return id;
    }

    /**
     * Set outside onClick and read and cleared by the plan dialog's confirm button; when set,
     * saving the plan goes straight on to the exam.
     */
    boolean is_start_exam = false;

    Handler handler = new DywordPageHandler(this);

    /**
     * 询问是否选择或切换到当前页面的短语书
     */
    protected void showChoosePhraseBookdDialog() {
        View dialog_view = LayoutInflater.from(activity).inflate(R.layout.view_dialog_normal, null);

        TextView dialog_content = (TextView) dialog_view.findViewById(R.id.dialog_content);
        LinearLayout two_layout = (LinearLayout) dialog_view.findViewById(R.id.two_btn_layout);
        two_layout.setVisibility(View.VISIBLE);

        String content = "";

        // With no planned book the prompt asks to pick the shown book; otherwise it names the
        // planned book and asks to switch to the shown one.
        if (selBookId == -1) {
           content = "是否选择当前短语书\n" + bookName.getText().toString() + "\n进行学习";
        } else if (curIndex != bubbleIndex) {
           content = "您已经选择\n" + selected_book_name.getText().toString() + "\n是否切换至当前短语书\n" + bookName.getText().toString() + "\n进行学习";
        }

        dialog_content.setText(content);
        // Offsets match the prompt text: the first prompt's leading line plus its newline is 10
        // characters, so the book name starts at 10. In the switch prompt the planned name starts
        // at 6, and the shown name starts 12 characters after the planned name ends, covering the
        // middle line and its two newlines.
        if (selBookId == -1) {
            setStringColor(dialog_content, 13, 10, 10 + bookName.getText().toString().length(), Color.parseColor("#05bf8d"));
        } else if (curIndex != bubbleIndex) {
            setStringColor(dialog_content, 13, 6, 6 + selected_book_name.getText().toString().length(), Color.parseColor("#05bf8d"));
            int start = 6 + selected_book_name.getText().toString().length() + 12;
            int end = start + bookName.getText().toString().length();
            setStringColor(dialog_content, 13, start, end, Color.parseColor("#05bf8d"));
        }
        dialog_content.setGravity(Gravity.CENTER);

        Button got_it = (Button) dialog_view.findViewById(R.id.got_it);
        got_it.setVisibility(View.GONE);

        Button ok = (Button) dialog_view.findViewById(R.id.dialog_btn_ok);

        ok.setText("确定");
        Button cancel = (Button) dialog_view.findViewById(R.id.dialog_btn_cancel);

        // The dialog is shown first, then its buttons are wired; the confirm listener gets the
        // dialog so it can close it.
        PopupDialog haveReviewPopupDialog = new PopupDialog(activity, dialog_view, R.style.mydialog, false);
        haveReviewPopupDialog.setCanceledOnTouchOutside(true);
        haveReviewPopupDialog.show();

        ok.setOnClickListener(new DywordDialogClickListener(this, haveReviewPopupDialog));

        cancel.setOnClickListener(new DismissClickListener(this, haveReviewPopupDialog));

    }

}
