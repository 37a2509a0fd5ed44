/*
 * Shows a word's detail as pages in a ViewPager with a dot indicator, plus an optional affix strip
 * that jumps to page 1. createArguments supplies the word and two test flags, which onCreateView
 * reads. onActivityCreated then computes VIP state and builds the adapter, which depends on that
 * state, so every refreshVipState call rebuilds the pager. Pages are initialised lazily through
 * loadPage and a three-entry loaded table. The page and touch listener classes share the scroll
 * fields currentPage, targetPage, isScrolling and touchStartX with this fragment to drive the
 * indicator animation. A result with request code 100 recomputes VIP state and keeps the user on
 * the same page when it still exists.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.adapter.WordInnerPagerAdapter;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.charge.ChargeMnemonic;
import cn.edu.garmero.wordsnet_d.vip.VipStatus;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.PageControl;
import cn.edu.garmero.wordsnet_d.util.ChargePicController;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import cn.edu.garmero.wordsnet_d.R;

public class WordInnerFragment extends ActivityFragment implements View.OnClickListener {

    /**
     * Scroll state shared by WordInnerPageListener and WordInnerTouchListener; a touchStartX of -1
     * means no drag has started yet.
     */
    int currentPage = 0, targetPage = 0;
    boolean isScrolling = false;
    float touchStartX = -1;
    Word word;
    ViewPager pager;
    PageControl pageIndicator;
    private boolean isTestMode;
    private boolean isTestMode2;
    private WordInnerPagerAdapter adapter;

    /**
     * Indexed by page number and sized 3 in setupPager, so loadPage works only for pages 0 to 2.
     */
    private boolean[] pageLoaded;
    LinearLayout affixExchangeLayout;
    private TextView affixExchangeText;
    private TextView affixExchangeHint;
    /**
     * Set only through the constructor; a fragment recreated through the no-argument constructor
     * uses the normal inflater theme.
     */
    private boolean fromLock = false;
    private boolean isVip = false;

    public WordInnerFragment() {
    }

    public WordInnerFragment(boolean fromLock) {
        this.fromLock = fromLock;
    }

    /**
     * 构造本Fragment的参数：单词及两个测试模式标志
     */
    public static Bundle createArguments(Word word, boolean isTestMode, boolean isTestMode2) {
        // These keys must match the ones read back in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putSerializable("oneWord", word);
        bundle.putBoolean("isTestMode", isTestMode);
        bundle.putBoolean("isTestMode2", isTestMode2);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView;
        if(fromLock){
            // 用dayTime主题的inflater即可
            Context dayTimeContext = new ContextThemeWrapper(activity,R.style.dayTimeMode);
            LayoutInflater dayTimeInflater = inflater.cloneInContext(dayTimeContext);
            rootView = dayTimeInflater.inflate(R.layout.fragment_word_inner, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_word_inner, null);
        }
        // 获取传进来的参数
        Bundle args = getArguments();
        // Requires arguments built by createArguments to be set before the view is created.
        word = (Word) args.getSerializable("oneWord");
        isTestMode = args.getBoolean("isTestMode");
        isTestMode2 = args.getBoolean("isTestMode2");
        pager = (ViewPager) rootView.findViewById(R.id.word_inner_pager);
        pageIndicator = (PageControl) rootView.findViewById(R.id.word_inner_point);
        affixExchangeText = (TextView) rootView.findViewById(R.id.affix_exchange_text);
        affixExchangeLayout = (LinearLayout) rootView.findViewById(R.id.affix_exchange);
        affixExchangeHint = (TextView) rootView.findViewById(R.id.affix_exchange_right_hint);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshVipState();
    }

    public void refreshVipState() {
        // VIP_UNKNOWN counts as VIP here, along with open and trial, so affix content is shown
        // while the status is still unknown.
        if (ChargeMnemonic.getInstance(activity).getVipStatus() == VipStatus.VIP_OPEN
                || ChargeMnemonic.getInstance(activity).getVipStatus() == VipStatus.VIP_TRIAL
                || ChargeMnemonic.getInstance(activity).getVipStatus() == VipStatus.VIP_UNKNOWN) {
            isVip = true;
        } else {
            isVip = false;
        }
        // Both setups run on every call, so the adapter and the loaded table are rebuilt and the
        // pager returns to its initial page.
        setupPager();
        setupAffixExchange();
    }

    private void setupPager() {
        // A fresh table marks every page unloaded; the initial page is marked below, and the
        // others load when selected.
        pageLoaded = new boolean[3];
        // A limit of 3 keeps up to three pages on each side of the current one alive in the pager.
        pager.setOffscreenPageLimit(3);
        adapter = new WordInnerPagerAdapter(this, activity, word,  isTestMode, fromLock, isVip);
        pager.setAdapter(adapter);
        int initial_position = 0;
        // Only test mode 2 picks a start page, using the tens digit of the sense degree. For 25,
        // 25/10 = 2 (the Chinese branch): lemma type 2 with same-shape content starts on page 1,
        // and every other case starts on page 0. For 34, 34/10 = 3 (the English branch):
        // same-shape plus affix content starts on page 2, same-shape alone on page 1, and anything
        // else on 0.
        if (isTestMode2){
            if (word.getSenseDegree()/10==2){//中文
                if(word.getLemmaType()==2&& adapter.getHasSameShape()){//组词
                    initial_position = 1;
                } else if (word.getLemmaType()!=2&&adapter.getHasAffix()){//词缀
                    initial_position = 0;
                } else {//其他
                    initial_position = 0;
                }
            } else if (word.getSenseDegree()/10==3){//英文
                if (adapter.getHasSameShape()) {
                    if (adapter.getHasAffix()){
                        initial_position = 2;
                    } else {
                        initial_position = 1;
                    }
                }
            } else {
                initial_position = 0;
            }
        }
        // Pager, adapter and indicator are moved to the same page, and that page is marked loaded
        // so loadPage will not call initPage for it again.
        pager.setCurrentItem(initial_position);
        adapter.setCurrentPosition(initial_position);
        pageLoaded[initial_position] = true;
        pageIndicator.setPointCount(adapter.getCount());
        pageIndicator.setCurrentIndex(initial_position);
        // These setters replace any listener from an earlier setupPager call instead of stacking
        // another one.
        pager.setOnPageChangeListener(new WordInnerPageListener(this));
        pager.setOnTouchListener(new WordInnerTouchListener(this));
    }

    /**
     * Calls adapter.initPage at most once per page for each pager build; page must be within 0 to
     * 2.
     */
    final void loadPage(int page) {
        if (!pageLoaded[page]) {
            adapter.initPage(page);
            pageLoaded[page] = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Jumping to page 1 also fires onPageSelected, which calls loadPage as well; the loaded
        // table makes the second call a no-op.
        if (v == affixExchangeLayout) {
            pager.setCurrentItem(1);
            loadPage(1);
        }
    }

    /**
     * Returns true after showing the affix text. On any exception it shows the error dialog,
     * reports the stack trace through UmengEventReporter and returns false.
     */
    private boolean showAffixContent() {
        try {
            affixExchangeHint.setVisibility(View.GONE);
            affixExchangeText.setText(word.getAffContent());
            return true;
        } catch (Exception e) {
            showErrorDialog();
            // Joins the stack frames one per line for the error report.
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement s : e.getStackTrace()) {
                sb.append(s.toString() + "\n");
            }
            UmengEventReporter.reportError(activity, "WordInnerFragment 179 line mOneWord equals " +
                    "null,e:" + sb.toString());
        }
        return false;
    }

    private void showAffixHint() {
        affixExchangeText.setText("词根词缀记忆");
        affixExchangeHint.setVisibility(View.VISIBLE);
    }
    /**
     * The strip appears only when the word has affix content. VIP users see the content directly
     * and others see a hint, and either way a tap on the strip opens page 1 through onClick.
     */
    private void setupAffixExchange() {
        if(word.hasAffContent()) {
            affixExchangeLayout.setVisibility(View.VISIBLE);
            affixExchangeLayout.setClickable(true);
            affixExchangeLayout.setOnClickListener(this);
            if (isVip) {
                showAffixContent();
            } else {
                showAffixHint();
            }
        } else {
            // 无词根词缀内容，隐藏入口
            affixExchangeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示错误弹出框
     */
    private void showErrorDialog() {
        // Reuses the normal dialog layout with its two-button row hidden and only the got-it
        // button shown.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.view_dialog_normal, null);
        TextView content = (TextView) view.findViewById(R.id.dialog_content);
        LinearLayout btnContainer = (LinearLayout) view.findViewById(R.id.two_btn_layout);
        btnContainer.setVisibility(View.GONE);
        content.setText("ya，something wrong.\n__是我的错.\n\n开心是一天\n不开心也是一天\n何不给自己一个大大的微笑呢");
        Button gotIt = (Button) view.findViewById(R.id.got_it);
        gotIt.setVisibility(View.VISIBLE);

        // Taps outside the dialog also cancel it; the got-it button dismisses it through
        // DialogDismissListener.
        PopupDialog dialog = new PopupDialog(activity, view, R.style.mydialog, false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        gotIt.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refreshVipState rebuilds the adapter and resets to the initial page, so the page shown
        // beforehand is saved first. For example, with cp = 2, a new adapter with 3 pages returns
        // to page 2, while one with 2 pages stays on the initial page. setCurrentItem to a
        // different page fires onPageSelected, which loads that page.
        if(requestCode == 100) {
            int cp = pager.getCurrentItem();//记录当前显示的页
            refreshVipState();
            if(adapter.getCount() > cp) {//若PagerAdapter中的总数目大于当前显示的页
                pager.setCurrentItem(cp);
                adapter.setCurrentPosition(cp);
                pageIndicator.setCurrentIndex(cp);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ChargePicController obtained for this activity.
        ChargePicController.getInstance(activity).release();
    }
}
