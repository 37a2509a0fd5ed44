/*
 * Supplies the one to three pages of a word's inner detail pager: a relationship page always, an
 * affix page when the word has affix detail, and a same-shape page when it has related book words.
 * The constructor computes those two flags once, and getCount and both position switches derive
 * the page order from them. Pages are inflated in instantiateItem and cached in pageViews, but
 * filled with data only if they are the current position at creation or when initPage is called
 * later. The host must therefore call setCurrentPosition and initPage as the user pages. Search
 * views are inflated with a forced day theme.
 */
package cn.edu.garmero.wordsnet_d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.review.Affix;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.storage.PicCache;
import cn.edu.garmero.wordsnet_d.ui.fragment.WordInnerFragment;
import cn.edu.garmero.wordsnet_d.util.ChargePicController;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.WordNoteViews;

import cn.edu.garmero.wordsnet_d.R;

import java.util.List;

public class WordInnerPagerAdapter extends PagerAdapter {

    /**
     * Used for inflation and database access, and read by MnemonicClickListener to build its
     * intent.
     */
    Context context;
    /**
     * Read by MnemonicClickListener, which starts the pay dialog for a result through this
     * fragment.
     */
    WordInnerFragment fragment2;
    private Word word;
    /**
     * Passed on to the book-word check, the same-shape query and the affix list.
     */
    private boolean showAll;
    /**
     * Chooses, when an affix page exists, between the full affix layout and the pay layout.
     */
    private boolean affixAvailable;
    private boolean hasSameShape;
    private boolean hasAffix;
    /**
     * Indexed by page position, so it holds at most three pages; initPage reads from it, and a
     * position that was never instantiated gives the fill methods null, which they skip.
     */
    private View[] pageViews = new View[3];
    /**
     * Starts at 0 so the relationship page is filled as soon as it is created.
     */
    private int currentPosition = 0;
    /**
     * Holds the page view most recently built by createPage.
     */
    View fragment;
    private boolean forSearch = false;

    public WordInnerPagerAdapter(WordInnerFragment fragment2,Context context, Word word, boolean showAll, boolean forSearchViewFromLock,boolean affixAvailable) {
        this.fragment2 = fragment2;
        this.context = context;
        this.word = word;
        this.showAll = showAll;
        this.affixAvailable = affixAvailable;
        forSearch = forSearchViewFromLock;
        // With a null word both flags stay false, so getCount yields a single page; the problem is
        // reported rather than thrown.
        if (word != null) {
            hasAffix = word.hasDetail(context);
            hasSameShape = word.hasBookWords(context, showAll);


        } else {
            UmengEventReporter.reportError(context,"mOneWord为空指针");
        }
    }

    public boolean getHasAffix(){
        return hasAffix;
    }
    public boolean getHasSameShape(){
        return hasSameShape;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getCount() {
        // One page for the relationship view plus one per flag; for example hasAffix true and
        // hasSameShape false gives 2, both true gives 3.
        int a = 0;
        if (hasAffix) a = 1;
        a++;
        a += (hasSameShape ? 1 : 0);//是否有同形词

        return a;
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page view is returned from instantiateItem as its own key, so identity comparison
        // is enough.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPage(container, position);
        return view;
    }

    private View createPage(ViewGroup container, int position) {
        // Position 1 is the affix page when hasAffix is set, otherwise the same-shape page;
        // position 2 exists only when both flags are set, so it is always the same-shape page. For
        // example hasAffix false and hasSameShape true gives two pages, with same-shape at
        // position 1.
        switch (position) {
            case 0:
                fragment = inflatePage(R.layout.view_word_inner_relationship);
                break;
            case 1:
                if (hasAffix) {
                    if(affixAvailable){
                        fragment = inflatePage(R.layout.view_word_inner_affix);
                    }else{
                        fragment = inflatePage(R.layout.view_word_inner_affix_pay);
                    }

                } else {
                    if (hasSameShape) {
                        fragment = inflatePage(R.layout.view_word_inner_sameshape);
                    }
                }
                break;
            case 2:
                fragment = inflatePage(R.layout.view_word_inner_sameshape);
                break;
        }
        // The page is added and cached before initPage runs, because the fill methods read it back
        // from pageViews.
        container.addView(fragment);
        pageViews[position] = fragment;
        // Only the current page is filled eagerly; neighbouring pages stay empty until initPage is
        // called for them.
        if (position == currentPosition) {
            initPage(position);
        }
        return fragment;
    }

    private View inflatePage(int layoutResID) {
        View view;

        // Cloning the inflater with a ContextThemeWrapper makes theme attributes in the layout
        // resolve against the day style instead of the activity's theme.
        if (forSearch) {
            Logger.debug("WordInnerPagerAdapter.forSearchViewFromLock=" + forSearch);
            //搜索页面强制使用日间样式inflate
            Context helperConText = new ContextThemeWrapper(context, R.style.dayTimeMode);
            view = LayoutInflater.from(context).cloneInContext(helperConText).inflate(layoutResID, null);
        } else {
            view = LayoutInflater.from(context).inflate(layoutResID, null);

        }

        return view;
    }

    /**
     * Must mirror the switch in createPage position for position, or a page would be filled with
     * the wrong kind of content.
     */
    public void initPage(int position) {

        switch (position) {
            case 0:
                fillRelationPage(pageViews[position]);
                break;
            case 1:
                if (hasAffix) {
                    if(affixAvailable){
                        fillAffix(pageViews[position]);
                        Logger.error("init view affix pays");
                    }else{
                        fillAffixPay(pageViews[position]);
                        Logger.error("init view affix pays");
                    }
                } else {
                    if (hasSameShape) {
                        fillSameShape(pageViews[position]);
                    }
                }
                break;
            case 2:
                fillSameShape(pageViews[position]);
                break;
        }
    }

    /**
     * Sets the senses, wires the picture toggle, asks ChargePicController to load the picture into
     * picLayout (passing the toggle and divider views), then uses the collocation count to decide
     * between hiding the divider and listing relationships.
     */
    private void fillRelationPage(View view) {
        if (view != null) {
            TextView tv_word_inner_cn = (TextView) view.findViewById(R.id.word_inner_cn);
            //释义.
            tv_word_inner_cn.setText(word.getSenses());
            final  LinearLayout layout = (LinearLayout) view.findViewById(R.id.flip_layout);
            final ImageView flipView = (ImageView) view.findViewById(R.id.flip_view);
            final LinearLayout picLayout = (LinearLayout) view.findViewById(R.id.pic_layout);
            layout.setOnClickListener(new RelationToggleListener(this, picLayout, flipView, view));

            //图片命名规则
            String filename =PicCache.getInstance().toPicName(Long.valueOf(word.getWordId()));
            ChargePicController.getInstance(context).loadPic(context,filename,picLayout,layout,view.findViewById(R.id.relation_divider));

            // With no collocations the divider is hidden and the relationship container stays
            // empty.
            if (WordDatabase.getInstance(context).getCollocationCount(word.getWordId()) <= 0) {
                view.findViewById(R.id.relation_divider).setVisibility(View.GONE);
            } else {
                LinearLayout layout_relationship_container = (LinearLayout) view.findViewById(R.id.word_inner_relation_ship_item_container);
                WordNoteViews.addRelationships(layout_relationship_container, word, context);
            }
        }
    }


    /**
     * Shown when the word has affix detail but the feature is not available; the button opens the
     * mnemonic resource-pack dialog.
     */
    private void fillAffixPay(View view) {
        if (view != null) {
            TextView payText = (TextView) view.findViewById(R.id.affix_pay_pay_txt);

            TextView payButton = (TextView)view.findViewById(R.id.affix_pay_dopay);
            payText.setText(buildPayText());
            payButton.setOnClickListener(new MnemonicClickListener(this));

        }
    }

    /**
     * Builds three styled segments, each with its own colour and relative size (1.0, 1.2 and 0.8),
     * and joins them; the newline ends the second segment, so the last one starts a new line.
     */
    private Spanned buildPayText(){
        SpannableString title = new SpannableString("知米词根词缀助记 ");
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, title.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new RelativeSizeSpan(1.0f), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString yiWarning = new SpannableString("试用已到期\n");
        yiWarning.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa337")), 0, yiWarning.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        yiWarning.setSpan(new RelativeSizeSpan(1.2f), 0, yiWarning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString mnemonicInfo = new SpannableString("掌握规律,巧记单词,知米妞建议长期开通哦");
        mnemonicInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#8c8b86")), 0, mnemonicInfo.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mnemonicInfo.setSpan(new RelativeSizeSpan(0.8f), 0, mnemonicInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.concat keeps each segment's spans and returns a spanned result when any piece
        // has spans, which is why the cast holds.
        Spanned payInfoSpanned = (Spanned) TextUtils.concat(title,yiWarning,mnemonicInfo);

        return payInfoSpanned;
    }

    private void fillAffix(View view) {
        if (view != null) {
            TextView tv_word_inner_cn = (TextView) view.findViewById(R.id.word_inner_cn);
            //释义.
            tv_word_inner_cn.setText(word.getSenses());
            //备注
            if (word.getAffContent() != null && word.getAffContent().length() > 0) {
                TextView tv_word_inner_ji = (TextView) view.findViewById(R.id.word_inner_ji);
                tv_word_inner_ji.setVisibility(View.VISIBLE);
                tv_word_inner_ji.setText("[记]" + word.getAffContent());
            }
            //词缀.
            Affix affix = WordDatabase.getInstance(context).getAffixByWordId(word.getWordId());
            if (affix != null) {
                TextView tv_word_inner_affix_text = (TextView) view.findViewById(R.id.word_inner_affix_text);
                LinearLayout layout_word_inner_affix_detail = (LinearLayout) view.findViewById(R.id.word_inner_affix_detail);

                List<Word> wordDotAffixArray = null;
                if (word.getWordId() == -1) {
                    //单词id为-1时，获取所有带该词缀的单词
                    wordDotAffixArray = WordDatabase.getInstance(context).getAffixWords(affix.getId());
                } else {
                    wordDotAffixArray = WordDatabase.getInstance(context).getSameAffixWords(affix.getId(), word.getWordId());
                }

                tv_word_inner_affix_text.setText(affix.getName() + "   " + affix.getDescription());

                // An empty list hides the affix detail label; otherwise WordNoteViews fills the
                // list and is handed that label view too.
                if (wordDotAffixArray.size() > 0) {
                    WordNoteViews.fillAffixList(layout_word_inner_affix_detail, wordDotAffixArray, showAll, context,view.findViewById(R.id.affix_detail_tv), word.getLemmaType());
                } else {
                    view.findViewById(R.id.affix_detail_tv).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.affix_layout).setVisibility(View.GONE);
                //隐藏分割线
                view.findViewById(R.id.affix_divider).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the same-shape page with the senses and one note item per same-shape word, or hides
     * the section when the query returns none.
     */
    private void fillSameShape(View view) {
        if (view != null) {
            TextView tv_word_inner_cn = (TextView) view.findViewById(R.id.word_inner_cn);
            //释义.
            tv_word_inner_cn.setText(word.getSenses());

            //同形词.
            List<Word> wordDotSameShapeArray = WordDatabase.getInstance(context).getSameShapeWords(context, word.getWordId(), word.getLemmaType(), showAll);
            if (wordDotSameShapeArray.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                LinearLayout layout_word_inner_sameshape_detail = (LinearLayout) view.findViewById(R.id.word_inner_sameshape_detail);
                // Clearing first keeps a repeated initPage on the same page from adding the items
                // twice.
                layout_word_inner_sameshape_detail.removeAllViews();
                for (int i = 0; i < wordDotSameShapeArray.size(); i++) {
                    Word wordDotSameShape = wordDotSameShapeArray.get(i);
                    layout_word_inner_sameshape_detail.addView(WordNoteViews.createWordNoteItem(inflater, wordDotSameShape, context));
                }
            } else {
                view.findViewById(R.id.sameshape_layout).setVisibility(View.GONE);
            }
        }
    }

}
