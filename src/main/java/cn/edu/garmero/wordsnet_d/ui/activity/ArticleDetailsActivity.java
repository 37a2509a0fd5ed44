/*
 * Shows one article for reading. The content comes from a disk cache or a server request and is
 * split into paired English and Chinese sentence lists. The English lines are then wrapped by
 * measured pixel width into display lines, and WordSpanHelper renders each one as its own TextView
 * inside an animated container. onCreate must run its setup in a fixed order: find the views, wire
 * listeners and popups to them, create the layout transition and give it animators, then call
 * loadData. Popups change the text size (saved and re-laid out) and this window's brightness.
 * Reading time is kept in startTime and readDuration across stops and resumes, and is reported
 * when a result code of 100 comes back.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.EssayDetailBean;
import cn.edu.garmero.wordsnet_d.bean.review.Word;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.EssayDao;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.view.CustomImageView.meg7.widget.SvgImageView;
import cn.edu.garmero.wordsnet_d.ui.view.MyScrollView;
import cn.edu.garmero.wordsnet_d.util.BrightnessUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.FileUtil;
import cn.edu.garmero.wordsnet_d.util.ImageLoaderHelper;
import cn.edu.garmero.wordsnet_d.util.ImageViewHelper;
import cn.edu.garmero.wordsnet_d.util.LemmaDictionary;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.TypefaceManager;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.WordSpanHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 文章详情界面
 */
public class ArticleDetailsActivity extends TitleBarActivity implements View.OnClickListener {

    private LinearLayout titleBarLayout2;//标题层;
    private LinearLayout scrollLayout;//scroll的子容器;
    FrameLayout wordSenseLayout;//单词义项容器;
    LinearLayout container;//以行为单位的容器;
    private ImageButton backBtn;//返回按钮;
    private ImageButton fontBtn;//字体按钮;
    private ImageButton lightBtn;//亮度按钮;
    private TextView titleTv;//标题;
    MyScrollView scrollView;
    TextView senseTv;//单词意思
    TextView phoneticTv;//单词音标
    View transeView;
    private View fontPopupView;
	private Button completeReadButton;//完成阅读;
	private SvgImageView headImage;//文章头部图片;
	private TextView articleTitleTv;//文章标题;
    ImageView playPhoneticImg;//播放音标的按钮;
    ImageView addTagImg;//添加收藏的按钮;
    TextView transeTv;
    
  //字体下拉列表的显示字体大小按钮
    TextView smallFontTv;
    TextView midFontTv;
    TextView bigFontTv;
    TextView superFontTv;

    //网络加载中的布局;
    LinearLayout reloadLayout;
    LinearLayout loadingLayout;
    private ImageView loadingImg;
    AnimationDrawable loadingAnimation;

    /**
     * Text size in sp. It is always set as fontSize*3+17, so the sizes 0 to 3 give 17, 20, 23 or
     * 26.
     */
    private int textSize;
    /**
     * Widest a wrapped line may measure, in pixels: the screen width less 30dp. For example, a
     * 1080px screen at density 3 gives 1080 - 90 = 990.
     */
    private int textWidth;

    /**
     * Filled by parseContent, where entry i here pairs with entry i of chineseLines.
     */
    private List<String> englishLines = new ArrayList<String>();//英文;
    List<String> chineseLines = new ArrayList<String>();//中文;
    List<Word> wordList = new ArrayList<Word>();
    PopupWindow fontPopup;

    LinearLayout haveSenseLayout;
    LinearLayout noSenseLayout;
    
	/**
	 * startTime marks the start of the current reading stretch. readDuration sums the finished
	 * stretches in milliseconds and grows in onStop.
	 */
	long startTime;
	long readDuration;
    //文章id;
    int articleId;
    
    private PopupWindow lightPopup;
    private View lightPopupView;
    private SeekBar lightSeekBar;
	private LayoutTransition layoutTransition;
	EssayDetailBean essayDetail;
	
	/**
	 * Handed to WordSpanHelper's movement method at the end of each layoutArticle pass.
	 */
	private Handler handler = new ArticleDetailsHandler(this);
	/**
	 * 当前文章的字体
	 */
	private Typeface typeface;
    /**
     * 文章内容的结构:
     *
     * $$$ 分隔段落,
     * ### 分隔句子, 段落中英文句子与中文句子交替出现.
     */
    private String paragraphs[];//段落;
    /**
     * Scratch arrays, overwritten on every parse or layout pass and read only inside the method
     * that fills them.
     */
    private String lineWords[];
    private String sentences[];//句子;
    private WordDatabase essayDao;
    
    /**
     * The id travels as the articleId extra that onCreate reads. Launching with
     * startActivityForResult (request code 256) lets the caller receive a result when this screen
     * finishes.
     */
    public static void start(Activity context, int id) {
        Intent intent = new Intent(context, ArticleDetailsActivity.class);
        intent.putExtra("articleId", id);
        context.startActivityForResult(intent, 256);
    }

    /**
     * Resolves a surface form to a Word in up to four tries and stops at the first hit: the form
     * exactly, its lower case, then the lemma LemmaDictionary gives for the form (or for its lower
     * case), looked up in lower case. For example, "Running" tries "Running", then "running", then
     * the dictionary lemma. Returns null when every try misses.
     */
    Word findWord(String lemma) {
        Word word = WordDatabase.getInstance(context).getWordByLemmaExact(lemma);
        if (word == null) {
            word = WordDatabase.getInstance(context).getWordByLemmaExact(lemma.toLowerCase());
        }
        if (word == null) {
            String u = LemmaDictionary.getInstance(context).lookupLemma(lemma);
            if (u == null) {
                u = LemmaDictionary.getInstance(context).lookupLemma(lemma.toLowerCase());
            }
            if (u != null) {
                word = WordDatabase.getInstance(context).getWordByLemmaExact(u.toLowerCase());
            }
        }
        return word;
    }


    /**
     * Shared by the four size labels. Every label is reset to black on white before the tapped one
     * is highlighted, so exactly one stays highlighted. The view id then picks a size from 0
     * (small) to 3 (super), and the popup closes.
     */
    private View.OnClickListener fontSizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //重置字体大小按钮的颜色
            smallFontTv.setBackgroundColor(Color.WHITE);
            smallFontTv.setTextColor(Color.BLACK);
            midFontTv.setBackgroundColor(Color.WHITE);
            midFontTv.setTextColor(Color.BLACK);
            bigFontTv.setBackgroundColor(Color.WHITE);
            bigFontTv.setTextColor(Color.BLACK);
            superFontTv.setBackgroundColor(Color.WHITE);
            superFontTv.setTextColor(Color.BLACK);
            ((TextView) v).setBackgroundColor(Color.parseColor("#05bf8d"));
            ((TextView) v).setTextColor(Color.WHITE);
            switch (((TextView) v).getId()) {
                case R.id.small_font_tv:
                	setFontSize(0);
                    break;
                case R.id.mid_font_tv:
                	setFontSize(1);
                    break;
                case R.id.big_font_tv:
                	setFontSize(2);;
                    break;
                case R.id.super_font_tv:
                	setFontSize(3);;
                    break;
            }
            fontPopup.dismiss();
        }
    };



    /**
     * Order matters here. onClick2 finds the views that onRefresh wires up.
     * initTransitionAnimators must create layoutTransition before saveLastPage gives it animators.
     * textSize, textWidth and typeface must be set before loadData, which may lay out a cached
     * article at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitle();
        setTitle2("文章详情");
        setContentView(R.layout.activity_article_details);
        onClick2();
        onRefresh();
        // With no extra, the field's default of 0 is kept.
        articleId = getIntent().getIntExtra("articleId", articleId);
        textWidth= DensityUtil.getScreenWidth(ArticleDetailsActivity.this) - DensityUtil.dpToPx(ArticleDetailsActivity.this, 30);
        // Same formula as setFontSize; for example, stored size 2 gives 23sp.
        textSize = (AppPreferences.getFontSize(context) * 3) + 17;
        // Loaded once and used both for measuring in layoutArticle and for each line's TextView,
        // so wrap widths match what is drawn.
        typeface = Typeface.createFromAsset(getAssets(),"fonts/Times New Roman.ttf");
        essayDao = WordDatabase.getInstance(activity);
        initTransitionAnimators();
        saveLastPage();
        loadData();
    }


	/**
	 * Only finds views and inflates, with no parent, the word-sense view and the contents of both
	 * popups for later display. The stored font size decides which size label starts highlighted;
	 * any value other than 0, 1 or 2 highlights the super label.
	 */
	private void onClick2() {
        titleBarLayout2 = (LinearLayout) findViewById(R.id.title_bar_layout);
		backBtn = (ImageButton) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title_tv);
        fontBtn = (ImageButton) findViewById(R.id.font_btn);
        lightBtn = (ImageButton) findViewById(R.id.light_btn);
        scrollView = (MyScrollView) findViewById(R.id.scroll_view);
        scrollLayout = (LinearLayout) findViewById(R.id.scroll_layout);
        container = (LinearLayout) findViewById(R.id.container);
		headImage = (SvgImageView) findViewById(R.id.svgimageview);
		articleTitleTv = (TextView) findViewById(R.id.article_title_tv);
		headImage.getLayoutParams().width=DensityUtil.getScreenWidth(this);
		// The header keeps a 72:48 width-to-height ratio; for example, 1080px wide gives 720px
		// tall.
		headImage.getLayoutParams().height=DensityUtil.getScreenWidth(this)*48/72;
        completeReadButton = (Button) findViewById(R.id.complete_read_button);
        reloadLayout = (LinearLayout) findViewById(R.id.reload_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        loadingImg = (ImageView) findViewById(R.id.loading_img);

        //点击单词下拉列表布局;
        transeView = LayoutInflater.from(activity).inflate(R.layout.view_article_transe, null);
        transeTv = (TextView) transeView.findViewById(R.id.transe_tv);
        wordSenseLayout = (FrameLayout) transeView.findViewById(R.id.word_sense_layout);
        haveSenseLayout = (LinearLayout)transeView.findViewById(R.id.have_sense_layout);
        noSenseLayout = (LinearLayout) transeView.findViewById(R.id.no_sense_layout);
        phoneticTv = (TextView) transeView.findViewById(R.id.phonetic_tv);
        senseTv = (TextView) transeView.findViewById(R.id.sense_tv);
        playPhoneticImg = (ImageView) transeView.findViewById(R.id.play_phonetic_img);
        addTagImg = (ImageView) transeView.findViewById(R.id.add_tag_img);
        TypefaceManager.getInstance(context).applyTypeface(phoneticTv);
        TypefaceManager.getInstance(context).applyTypeface(senseTv);
        
        //更改字体大小下拉列表布局;
        fontPopupView = LayoutInflater.from(activity).inflate(R.layout.popmenu_font_size, null);
        smallFontTv = (TextView) fontPopupView.findViewById(R.id.small_font_tv);
        midFontTv = (TextView) fontPopupView.findViewById(R.id.mid_font_tv);
        bigFontTv = (TextView) fontPopupView.findViewById(R.id.big_font_tv);
        superFontTv = (TextView) fontPopupView.findViewById(R.id.super_font_tv);
        switch (AppPreferences.getFontSize(context)) {
            case 0:
                smallFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                smallFontTv.setTextColor(Color.WHITE);
                break;
            case 1:
                midFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                midFontTv.setTextColor(Color.WHITE);
                break;
            case 2:
                bigFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                bigFontTv.setTextColor(Color.WHITE);
                break;

            default:
                superFontTv.setBackgroundColor(Color.parseColor("#05bf8d"));
                superFontTv.setTextColor(Color.WHITE);
                break;
        }

        //调节亮度下拉列表;
        lightPopupView = LayoutInflater.from(activity).inflate(R.layout.popmenu_screen_light, null);
        lightSeekBar = (SeekBar) lightPopupView.findViewById(R.id.screen_light_seekbar);
	}

	/**
	 * Must follow onClick2, because every view and popup content used here is found there.
	 * loadingImg's drawable must be an AnimationDrawable or the cast fails.
	 */
	private void onRefresh() {
        ImageViewHelper.prepare(backBtn);
        ImageViewHelper.prepare(fontBtn);
        ImageViewHelper.prepare(lightBtn);
        //网络加载中动画;
        loadingAnimation = (AnimationDrawable) loadingImg.getDrawable();
        //网络加载不成功,点击重新加载;
        reloadLayout.setOnClickListener(this);
        
        titleTv.setText("文章详情");
        backBtn.setOnClickListener(this);
        fontBtn.setOnClickListener(this);
        lightBtn.setOnClickListener(this);

        //字体大小下拉列表;
        fontPopup = new PopupWindow(fontPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smallFontTv.setOnClickListener(fontSizeClickListener);
        midFontTv.setOnClickListener(fontSizeClickListener);
        bigFontTv.setOnClickListener(fontSizeClickListener);
        superFontTv.setOnClickListener(fontSizeClickListener);

        //调节亮度下拉列表;
        lightPopup = new PopupWindow(lightPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar spans 0 to 255, the same scale setScreenBrightness divides by.
        lightSeekBar.setMax(255);
        int light = AppPreferences.getPageLight(context);
        // A stored -1 means no page brightness was chosen: the bar shows the device default and
        // the window keeps the system brightness. Any other stored value is applied to this window
        // at once.
        if (light == -1) {
            light = BrightnessUtil.getDefaultBrightness(activity);
        } else {
            setScreenBrightness(context, light);
        }
        lightSeekBar.setProgress(light);
        lightSeekBar.setOnSeekBarChangeListener(new ArticleSeekBarListener(this));

        //如果是Miui适配
        if (ViewUtils.setMiuiStatusBarMode(activity)) {
            titleBarLayout2.getLayoutParams().height = DensityUtil.dpToPx(activity, 70);
            titleBarLayout2.setPadding(0, DensityUtil.dpToPx(activity, 20), 0, 0);
            scrollView.setTitleLayout(titleBarLayout2, DensityUtil.dpToPx(activity, 70));
        } else {
            scrollView.setTitleLayout(titleBarLayout2, DensityUtil.dpToPx(activity, 50));
        }
        // Reads the height just passed to setTitleLayout, so this line must stay after that call.
        findViewById(R.id.marginview).getLayoutParams().height = scrollView.getTitileHeight();
	}

	/**
     * 设置字体大小并重新排版
     */
    void setFontSize(int fontSize) {
        // The preference is saved even while the article is still loading; in that case only
        // textSize changes, and the later layout uses it. With an article loaded, the whole text
        // is wrapped again, because line breaks depend on the measured size.
        textSize = (fontSize * 3) + 17;
        AppPreferences.setFontSize(context, fontSize);
        if (essayDetail != null) {
            layoutArticle();
        }
    }

    /**
     * 设置当前窗口的屏幕亮度
     */
    void setScreenBrightness(Context context, int brightness) {
        // Changes only this window, not the system setting. -1 hands brightness back to the
        // system. Values at or below 0 are raised to 1, then the 0-255 value is scaled to 0-1; for
        // example, 128 gives about 0.50.
        Window mWindow = ((Activity) context).getWindow();
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        if (brightness == -1) {
            mParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            mParams.screenBrightness = brightness / 255f;
        }

        mWindow.setAttributes(mParams);
    }

    private void showPopup(PopupWindow popup) {
        // Both popups drop down below fontBtn, including the brightness one. The empty
        // BitmapDrawable background, together with focusable and outside-touchable, lets a touch
        // outside the popup dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.update();
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(fontBtn);
        popup.setOnDismissListener(new PopupDismissListener(this));
        //popup出来之后让背景半透明
        setWindowAlpha(0.5f);
    }

	private void initTransitionAnimators() {
            // Each line view that addLine adds to container, or that removeAllViews takes out,
            // runs through this transition.
            layoutTransition = new LayoutTransition();
            container.setLayoutTransition(layoutTransition);
	    }
	    private void saveLastPage(){
        //从0向1的放大;
        ObjectAnimator openAnimator = ObjectAnimator.ofFloat(null, "scaleY", 0.0f, 1.0f).setDuration(500);
        openAnimator.setStartDelay(10);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, openAnimator);
        //从1向0缩小;
        ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(null, "scaleY", 1.0f, 0.0f).setDuration(500);
        closeAnimator.setStartDelay(10);
        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, closeAnimator);
	    }

    final void layoutArticle() {
        // A throwaway TextView set to the current sp size and typeface supplies a TextPaint whose
        // measureText matches the real line views.
        TextView mTextView = new TextView(this);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTextView.setTypeface(typeface);
        TextPaint mTextPaint = mTextView.getPaint();
        WordSpanHelper.reset();
        // The container is emptied first, so a repeat call (for example after a size change) does
        // not stack a second copy of the lines.
        container.removeAllViews();
        articleTitleTv.setText(essayDetail.title);
        //设置文章题目的颜色;
        if(DisplayModeHolder.isNightMode()) {
            articleTitleTv.setTextColor(Color.parseColor("#2d8361"));
        } else {
            articleTitleTv.setTextColor(Color.parseColor("#51ba91"));
        }
        ImageLoaderHelper.getInstance(activity).displayImage(BaseApi.getReadPicBaseUrl()+articleId+"-big-pic.jpg",headImage,R.drawable.essay_detail_head);

        for (String originLine : englishLines) {
            // StringUtils.split drops empty tokens, so runs of spaces count as one. A line break
            // inside the text stays inside its token as \r\n.
            lineWords = StringUtils.split(originLine, " ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int wordIndex = 0; wordIndex < lineWords.length; wordIndex++) {
                int pos = lineWords[wordIndex].indexOf("\r\n");
                if (pos == -1) {
                    // t holds the line as it was before this word, so it can be emitted if adding
                    // the word overflows.
                    String t = stringBuffer.toString();
                    if (wordIndex == 0) {
                        stringBuffer.append(lineWords[wordIndex]);
                    } else {
                        stringBuffer.append(" " + lineWords[wordIndex]);
                    }

                    float width = mTextPaint.measureText(stringBuffer.toString());
                    // Greedy wrap. For example, if "the quick" fits but "the quick brown" is too
                    // wide, "the quick" is emitted and "brown" starts the next line.
                    if (width > textWidth) {
                        WordSpanHelper.texts.add(t);
                        //代表新的一行;
                        stringBuffer = new StringBuffer(lineWords[wordIndex]);
                    }
                } else {
                    //新的一行
                    if (pos == 0) {
                        // A token that begins with the break yields a blank line, since
                        // splitByWholeSeparator drops the empty piece before the first separator.
                        WordSpanHelper.texts.add("");
                    }
                    // Each \r\n inside the token ends a display line: every piece but the last
                    // closes the current line, and the last piece opens the next. For example,
                    // with buffer "This is the" and token "end.\r\nNext", "This is the end." is
                    // emitted if it fits and "Next" becomes the buffer.
                    String subWords[] = StringUtils.splitByWholeSeparator(lineWords[wordIndex], "\r\n");
                    for (int j = 0; j < subWords.length - 1; j++) {
                        //第二种情况,需要累加多个块
                        Logger.info(subWords[j]);
                        float width = mTextPaint.measureText(stringBuffer.toString() + " " + subWords[j]);
                        // If the joined line would overflow, the buffer and the piece go out as
                        // two separate lines instead, the buffer only when it is non-empty.
                        if (width > textWidth) {
                            if (stringBuffer.toString().length() > 0) {
                                WordSpanHelper.texts.add(stringBuffer.toString());
                            }
                            WordSpanHelper.texts.add(subWords[j]);
                            stringBuffer = new StringBuffer();
                        } else {
                            if (stringBuffer.toString().length() > 0) {
                                WordSpanHelper.texts.add(stringBuffer.toString() + " " + subWords[j]);
                            } else {
                                WordSpanHelper.texts.add(stringBuffer.toString() + subWords[j]);
                            }
                            stringBuffer = new StringBuffer();
                        }
                    }
                    Logger.info(subWords[subWords.length - 1]);
                    stringBuffer = new StringBuffer(subWords[subWords.length - 1]);
                }
            }
            
            // The marker string joins the last display line of each English line when it still
            // fits; otherwise it gets a line of its own.
            float width = mTextPaint.measureText(stringBuffer.toString() + "[1z)]");
            if (width > textWidth) {
                WordSpanHelper.texts.add(stringBuffer.toString());
                WordSpanHelper.texts.add("[1z)]");
            } else {
            		
                stringBuffer.append("[1z)]");
                WordSpanHelper.texts.add(stringBuffer.toString());
            }
            
        }

        // Index i ties each line view to entry i of WordSpanHelper.texts.
        for (int i = 0; i < WordSpanHelper.texts.size(); i++) {
            addLine(i);
        }
        // Set on every layout pass, replacing the previous listener.
        completeReadButton.setOnClickListener(new ArticleDetailsFinishListener(ArticleDetailsActivity.this));
      //为Text提供自定义的handler
        WordSpanHelper.getMovementMethod().setHandler(handler);
    }

    /**
     * 增加行
     */
    private void addLine(int lineIndex) {
        // Inflated without a parent and added to container last, so the layout transition animates
        // its appearance. Night mode selects darker word, highlight and background colours.
        View lineView = LayoutInflater.from(this).inflate(R.layout.view_article_line, null);
        TextView textView = (TextView) lineView.findViewById(R.id.line_tv);
        textView.setTypeface(typeface);
        if(DisplayModeHolder.isNightMode()) {
            WordSpanHelper.setSmileText(this, textView, textSize, lineIndex,
                    getResources().getColor(R.color.word_color_night),
                    Color.parseColor("#2d8361"),Color.parseColor("#1f2023"));
        } else {
            WordSpanHelper.setSmileText(this, textView, textSize, lineIndex,
                    Color.parseColor("#585858"),
                    Color.parseColor("#51ba91"),
                    Color.parseColor("#f2eee9"));
        }

        container.addView(lineView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // reload_layout retries loadData after a failed fetch, while the font and brightness
        // buttons open their popups.
        case R.id.reload_layout:
            loadData();
            break;
        case R.id.back_btn:
            finish();
            break;
        case R.id.font_btn:
            showPopup(fontPopup);
            break;
        case R.id.light_btn:
            showPopup(lightPopup);
            break;
        }
    }

    /**
     * 解析文章内容,并开始计时;
     */
    final void parseContent() {
        // The lists are cleared first so a reload does not add the sentences twice.
        englishLines.clear();
        chineseLines.clear();
        paragraphs = StringUtils.splitByWholeSeparator(essayDetail.content, "$$$");
        for (String paragraph : paragraphs) {
            // Each paragraph must hold an even number of pieces, because every loop pass reads
            // two. For example, "A###a###B###b" adds A and B to englishLines and a and b to
            // chineseLines. Doubled separators produce no empty piece.
            sentences = StringUtils.splitByWholeSeparator(paragraph, "###");
            for(int i = 0 ;i < sentences.length;) {
            	    Logger.info(sentences[i]);
            	    englishLines.add(sentences[i++]);
            	    Logger.info(sentences[i]);
            	    chineseLines.add(sentences[i++]);
            }
        }

        // Timing starts when the content is parsed, so a network wait is not counted. The enter
        // time is also recorded in EssayDao for this article.
        startTime = System.currentTimeMillis();
        readDuration = 0l;
        EssayDao.getInstance().recordEnterTime(articleId);
    }

    /**
     * 优先读取本地缓存,没有则从网络加载;
     */
    private void loadData() {
        // The cache file is named "essay_" + id + ".esy", and a null result means there is no
        // cache. A cached article is parsed and laid out at once, and ArticleScrollRunnable is
        // posted to run on a later pass of the UI thread, after the views just added.
        essayDetail = (EssayDetailBean) FileUtil.readObject("essay_" + articleId + ".esy");
        if (essayDetail != null) {
            parseContent();
            layoutArticle();
            scrollView.post(new ArticleScrollRunnable(this));
        } else {
            //如果本地没有发起网络访问;
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", "" + articleId);
            // Network path: the loading animation shows while the request runs. The
            // "getEssayDetail" tag lets onStop cancel it and onRestart start it again.
            reloadLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingAnimation.start();

            Logger.info(BaseApi.essayDetailUrl + "\n" + map.toString());
            RequestManager.getInstance(activity).newRequestWithTag(BaseApi.essayDetailUrl, new EssayResponseListener(this),
                    new EssayErrorListener(this), map,"getEssayDetail");
        }
    }

    /**
     * 结合onResume进行统计;
     * */
    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending fetch (see onRestart) and closes the current reading stretch by
        // adding its length to readDuration.
        RequestManager.getInstance(activity).cancelRequests("getEssayDetail");
        //在onStop中统计
        readDuration += (System.currentTimeMillis() - startTime);
        Logger.info(startTime+","+ readDuration);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // A fetch cancelled in onStop is started again when the screen comes back.
        if (essayDetail == null && loadingLayout.getVisibility() == View.VISIBLE) {
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The gap is measured from startTime, the start of the last stretch, not from when the
        // user left. For example, 2 minutes of reading then 4 minutes away is 6 minutes, which is
        // over the 300-second limit, so readDuration restarts from zero. On the first resume of a
        // network load, startTime is still 0, so the check passes; parseContent resets both values
        // later anyway.
        if ((System.currentTimeMillis() - startTime) / 1000 > 5 * 60L) {
            //重新计时
            readDuration = 0l;
        }
        startTime = System.currentTimeMillis();
        Logger.info(startTime+","+ readDuration);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 ends the reading. The whole seconds read are stored for this article and
        // passed, with the essay's word count and wordList, to the statistics screen, and then
        // this screen closes.
        if(resultCode == 100){
            //记录读文时间和次数;
            EssayDao.getInstance().recordReadTime(articleId,(int)readDuration/1000);
            EssayStatisticsActivity.start(activity,essayDetail.wordCount,
                (int) readDuration/1000,(ArrayList) wordList);
            finish();
        }
    }

    /**
     * 设置窗口透明度
     *
     * @param alpha
     */
    void setWindowAlpha(float alpha) {
        // 0.5 dims the whole activity window while a popup shows; 1 makes it fully opaque again.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
