/*
 * Shows one looked-up word: spelling, phonetic and level text, a child WordInnerFragment with the
 * detail pages, a sound button bound through PlayButtonController, and a bottom bar for adding the
 * word to the word list or study plan. A word arrives either through the constructor, before the
 * view exists, or later through updateWord. refreshContent touches the views built in
 * onCreateView, so updateWord must not run before the view is created. updateActionButtons chooses
 * which of three click listeners the add button gets, and those listeners change the bar through
 * the package-visible word, addButton, addStudyCheckBox and bottomLayout fields. The fragment
 * registers with PlayButtonController as a listener on each refresh and removes itself in
 * onDestroy.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.callback2.Refreshable;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.PlayButtonController;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;

import cn.edu.garmero.wordsnet_d.R;

public class WordDetailFragment extends ActivityFragment implements Refreshable{

    /**
     * Shared with the click listener classes, which call setCollected on it and pass it to
     * StudyPlanManager.
     */
    Word word;
    Button addButton; // 是否添加到我的词库
    // 是否同时加入学习
    CheckBox addStudyCheckBox;

    LinearLayout bottomLayout;
    /**
     * Both flags are read in onCreateView, and fromLock also in refreshContent, so set them
     * through setCetMode and setFromLock before the view is created.
     */
    private boolean cetMode = false;
    private boolean fromLock = false;//查词是否从锁屏中调出

    // 音标所在的View,点击之后可以读出单词的发音
    private RelativeLayout playSoundView;
    private TextView wordView, phoneticView;

    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout mainDisplayLayout;

    private View rootView;
    private TextView cetTestView;

    private ProgressBar loadingView;
    private ImageView readButton;

    /**
     * Reset to false by every refreshContent and set by the first refresh afterwards, so the
     * syllable HTML replaces the plain spelling once per word.
     */
    private boolean wordLoaded  = false;

    /**
     * Holds the current child WordInnerFragment so onActivityResult can forward results to it.
     */
    private Fragment wordDetailFragment;

    /**
     * When the framework recreates the fragment it uses the no-argument constructor, leaving word
     * null; onCreateView then skips refreshContent until updateWord supplies a word.
     */
    public WordDetailFragment(Word word) {
        this.word = word;
    }

    public WordDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.debug("forSearchViewFromLock=" + fromLock + ",activity.getTheme=" + activity.getTheme());
        // From the lock screen, the layout is inflated with the dayTimeMode theme whatever the
        // activity theme is, and container supplies layout params. The other branch inflates
        // without a parent, so the root's layout_ attributes are not resolved against container.
        if(fromLock){
            // 用dayTime主题的inflater即可
            Context dayTimeContext = new ContextThemeWrapper(activity,R.style.dayTimeMode);
            LayoutInflater dayTimeInflater = inflater.cloneInContext(dayTimeContext);
            rootView = dayTimeInflater.inflate(R.layout.fragment_word_detail_for_search, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_word_detail_for_search, null);
        }

        wordView = (TextView)rootView.findViewById(R.id.word_detail_word);
        phoneticView = (TextView)rootView.findViewById(R.id.word_detail_phonetic);
        TypefaceManager mTypefaceManager = TypefaceManager.getInstance(activity);
        mTypefaceManager.applyTypeface(phoneticView);
        readButton = (ImageView)rootView.findViewById(R.id.read_button);
        ImageViewHelper.applyTheme(readButton);
        bottomLayout = (LinearLayout)rootView.findViewById(R.id.bottom_layout);
        mainDisplayLayout = (LinearLayout)rootView.findViewById(R.id.main_display);//主布局
        addStudyCheckBox = (CheckBox)rootView.findViewById(R.id.add_study_checkbox);//同时加入学习开关
        addButton = (Button) rootView.findViewById(R.id.add_button);//添加到我的词汇本 按钮、是否加入我的词库/学习计划
        cetTestView = (TextView)rootView.findViewById(R.id.cet_test);
        playSoundView = (RelativeLayout)rootView.findViewById(R.id.play_sound);
        loadingView = (ProgressBar)rootView.findViewById(R.id.word_detail_for_search_loading_view);
        // In CET or lock-screen mode the level text is shown and the add button keeps its layout
        // default. Otherwise the add button is hidden until updateActionButtons makes it visible
        // again.
        if(cetMode || fromLock) {
            cetTestView.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        // With no word yet, the views stay empty until updateWord fills them.
        if(word != null) {
            refreshContent();
        }
        return rootView;
    }

    public void updateWord(Word word) {
        this.word = word;
        refreshContent();
    }

    /**
     * Rebinds everything for the current word: checkbox state, texts, a new child
     * WordInnerFragment and the sound button. It does not call updateActionButtons, so the bottom
     * bar keeps whatever that method last set.
     */
    private void refreshContent() {

        // A new SearchToStudyCheckListener is attached on every refresh; from then on each checked
        // change, including ones made in code, is written to the SearchToStudy key.
        addStudyCheckBox.setChecked(AppPreferences.getFlagByKey("SearchToStudy",activity));
        addStudyCheckBox.setOnCheckedChangeListener(new SearchToStudyCheckListener(this));

        wordLoaded = false;
        String str = word.getSpelling();
        wordView.setText(str);
        phoneticView.setText(word.getPhonetic(activity));
        childFragmentManager = getChildFragmentManager();
        fragmentTransaction = childFragmentManager.beginTransaction();
        wordDetailFragment = childFragmentManager.findFragmentByTag("wordDetail");
        // Both branches build a new WordInnerFragment for this word with both test modes false.
        // The first time it is added; afterwards it replaces the old one under the same
        // "wordDetail" tag. The commit is asynchronous, so the child view appears once the
        // transaction runs.
        if (wordDetailFragment == null) {
            wordDetailFragment = new WordInnerFragment(fromLock);
            wordDetailFragment.setArguments(WordInnerFragment.createArguments(word, false, false));
            fragmentTransaction.add(R.id.word_inner_fragment, wordDetailFragment, "wordDetail")
                    .commit();
        } else {
            wordDetailFragment = new WordInnerFragment(fromLock);
            wordDetailFragment.setArguments(WordInnerFragment.createArguments(word, false, false));
            fragmentTransaction.replace(R.id.word_inner_fragment, wordDetailFragment, "wordDetail")
                    .commit();
        }
        // Registers this fragment as a Refreshable listener, then binds the play view, read button
        // and loading spinner to the current word.
        PlayButtonController.getInstance().addListener(this);
        PlayButtonController.getInstance().bindPlayer(activity, playSoundView, readButton, loadingView, word);
        cetTestView.setText(word.getLevelDescription(activity));
    }
    /**
     * 更新动作按钮
     */
    public void updateActionButtons() {
        // A sense degree strictly between 0 and 60 is treated as "in the study plan": for example,
        // 30 is in the range, while 0 and 60 are not. When isMemorized is true, an in-plan word
        // hides the bar, and any other word gets only the study-plan button. When isMemorized is
        // false, an in-plan word can only be collected, with the box locked on; any other word can
        // be collected with an optional also-study box.
        if(word.isMemorized(activity)) {
            if (0 < word.getSenseDegree() && word.getSenseDegree() < 60) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                addStudyCheckBox.setVisibility(View.GONE);
                addButton.setText("加入学习计划");
                addButton.setOnClickListener(studyOnlyListener);
            }
        } else {
            if (0 < word.getSenseDegree() && word.getSenseDegree() < 60) {
                bottomLayout.setVisibility(View.VISIBLE);
                addStudyCheckBox.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                addStudyCheckBox.setText("已在学习计划中");
                addButton.setText("添加到我的词汇本");
                // Checked and unclickable because the word is already in the plan and
                // AddWordClickListener never reads the box. The listener attached in
                // refreshContent also stores true under SearchToStudy if the box was unchecked.
                addStudyCheckBox.setChecked(true);
                addStudyCheckBox.setClickable(false);
                addButton.setOnClickListener(addWordListener);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                addStudyCheckBox.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                addStudyCheckBox.setText("同时加入学习");
                addButton.setText("添加到我的词汇本");
                // Checked by default but still toggleable, and AddAndStudyClickListener reads the
                // state on click. This setChecked likewise writes true to the SearchToStudy
                // preference through the attached listener.
                addStudyCheckBox.setChecked(true);
                addStudyCheckBox.setClickable(true);
                addButton.setOnClickListener(addAndStudyListener);
            }
        }
    }

    /**
     * Only takes effect if called before onCreateView.
     */
    public void setCetMode(Boolean val) {
        cetMode = val;
    }

    public void setFromLock(Boolean val) {
        fromLock = val;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addListener call made in refreshContent.
        PlayButtonController.getInstance().removeListener(this);
    }

    /**
     * These initializers run during construction, so the three listeners exist before any view
     * does; each one writes back through this fragment's package-visible fields.
     */
    View.OnClickListener addAndStudyListener = new AddAndStudyClickListener(this);
    View.OnClickListener addWordListener = new AddWordClickListener(this);
    View.OnClickListener studyOnlyListener = new StudyOnlyClickListener(this);

    @Override
    public void refresh() {
        // Only the first refresh after refreshContent swaps in the syllable HTML; later calls do
        // nothing until the next word is loaded.
        if(!wordLoaded) {
            wordView.setText(word.getSyllableHtml(activity));
            wordLoaded = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the child. WordInnerFragment reacts to request code 100 by
        // rechecking VIP state and rebuilding its pages.
        if(wordDetailFragment != null) {
            wordDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
