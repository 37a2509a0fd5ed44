/*
 * Shows a share sheet anchored to the bottom of the screen with five platform icons that appear
 * one after another. When an icon is tapped, it builds a title, text, link and image for that
 * platform, based on the page that opened the sheet. Both constructors run initViews,
 * setupListeners and show in that order, so the dialog is on screen as soon as the object exists.
 * A tap goes through onIconClicked to prepareShare, which rewrites the share fields on every call
 * and passes them to share or, for the main page's weibo option, to shareWeibo. On leaderboard
 * pages a rank of 0 replaces the icons with a plain message.
 */
package cn.edu.garmero.wordsnet_d.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.enums.PageSource;
import cn.edu.garmero.wordsnet_d.bean.enums.ReturnTarget;
import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.bean.sync.StudyPlan;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.view.Weibo.WeiboShareView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.share.ShareHelper;

import cn.edu.garmero.wordsnet_d.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 可显示分享View的分享对话框
 *
 */

public class ShareDialog {
    /**
     * Built with a reference back to this dialog. It is created as a field initializer, so it
     * belongs to the thread that constructs the dialog.
     */
    Handler handler = new MessageHandler(this);
    Activity activity;
    private View contentView;
    /**
     * Slot order is fixed and relied on by onIconClicked: 0 wechat, 1 wechatTimeline, 2 QQ, 3
     * QZone, 4 weibo.
     */
    ImageView[] shareIcons = new ImageView[5];
    private Button cancelButton;
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private String shareImageUrl;
    Bitmap shareImage;
    private TextView titleView;
    private PageSource source;
    private WordDatabase wordDb;
    /**
     * Stays 0 when the two-argument constructor is used. On the three leaderboard sources,
     * setupListeners treats 0 as "no rank" and hides the share icons.
     */
    private int rank = 0;

    /**
     * Replaced by each call to show. share cancels whichever Dialog was created last.
     */
    Dialog shareDialog;

    /**
     * Leaves rank at 0. With a leaderboard source this constructor therefore always shows the
     * no-share message layout.
     */
    public ShareDialog(Activity activity, PageSource source) {
        this.activity = activity;
        this.source = source;
        this.wordDb = WordDatabase.getInstance(activity);

        initViews();
        setupListeners();
        show();
    }

    /**
     * Same sequence as the other constructor, but rank is stored before setupListeners runs. A
     * nonzero rank makes the share icons clickable on leaderboard pages.
     */
    public ShareDialog(Activity activity, PageSource source, int rank) {
        this.activity = activity;
        this.source = source;
        this.rank = rank;
        this.wordDb = WordDatabase.getInstance(activity);

        initViews();
        setupListeners();
        show();
    }

    /**
     * Called by both constructors. Each call inflates nothing new but wraps the same contentView
     * in a fresh Dialog, which then becomes the one share cancels.
     */
    public void show() {
        shareDialog = new Dialog(activity, R.style.animation_for_share_dialog);
        shareDialog.setCanceledOnTouchOutside(true);
        // Forces the content to at least the full screen width, so the sheet spans edge to edge
        // instead of shrinking to its children.
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(activity));
        WindowManager.LayoutParams wl = shareDialog.getWindow().getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity, combined with onWindowAttributesChanged, pins the window to the bottom
        // edge. The custom style supplies the enter and exit animation.
        wl.gravity = Gravity.BOTTOM;
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setContentView(contentView);
        shareDialog.show();
    }

    /**
     * Must run before setupListeners and show, which both dereference contentView, titleView,
     * cancelButton and the icon slots filled here.
     */
    void initViews() {
        this.contentView = View.inflate(activity, R.layout.view_share, null);
        shareIcons[0] = (ImageView) contentView.findViewById(R.id.share_weixin);
        shareIcons[1] = (ImageView) contentView.findViewById(R.id.share_friend);
        shareIcons[2] = (ImageView) contentView.findViewById(R.id.share_qq);
        shareIcons[3] = (ImageView) contentView.findViewById(R.id.share_qq_zone);
        shareIcons[4] = (ImageView) contentView.findViewById(R.id.share_sina);
        cancelButton = (Button) contentView.findViewById(R.id.share_cancel);
        titleView = (TextView) contentView.findViewById(R.id.share_dialog_title);

        // Starts the staggered reveal as soon as the views exist, so the animation is already
        // under way when show displays the dialog.
        startIconAnimation();
    }

    /**
     * Hides every icon first so each one is revealed only when animateNextIcon reaches it. The
     * counter is reset before the thread starts, so a fresh reveal always begins at slot 0.
     */
    private void startIconAnimation() {
        for (int i = 0; i < shareIcons.length; i++) {
            shareIcons[i].setVisibility(View.INVISIBLE);
        }

        iconIndex = 0;
        new Thread(new ProgressRunnable(this)).start();
    }

    /**
     * Index of the next icon to reveal. Read and advanced only by animateNextIcon.
     */
    int iconIndex;

    /**
     * Reveals one icon per call with the bounce animation, then advances the counter. After all
     * five are shown (iconIndex equals 5), further calls do nothing, so extra ticks are harmless.
     */
    final void animateNextIcon() {
        if (iconIndex < shareIcons.length) {
            shareIcons[iconIndex].startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_bounce_up));
            shareIcons[iconIndex].setVisibility(View.VISIBLE);
            iconIndex++;
        }
    }

    /**
     * Sets a source-specific heading for the three leaderboard pages; other sources keep the
     * layout's default title. It then decides between the interactive icon grid and the
     * message-only layout.
     */
    void setupListeners() {
        if (source == PageSource.leardboardtab1) {
            titleView.setText("分享你的打卡榜，让大家一起来比拼");
        } else if (source == PageSource.leardboardtab2) {
            titleView.setText("分享你的排名，让大家一起来比拼");
        } else if (source == PageSource.leardboardtab3) {
            titleView.setText("分享你的学校榜，让大家一起来比拼");
        }

        // A leaderboard page with no rank has nothing to share. The title and icon table are
        // hidden, the text view is shown, and the cancel button is relabelled as a simple
        // acknowledgement.
        if ((source == PageSource.leardboardtab1 ||
                source == PageSource.leardboardtab2 ||
                source == PageSource.leardboardtab3) && rank == 0) {
            titleView.setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.share_tablelayout).setVisibility(View.GONE);
            contentView.findViewById(R.id.show_text).setVisibility(View.VISIBLE);
            cancelButton.setText("好的");
        } else {
            // Icons receive click handlers only in this branch. In the message-only layout they
            // stay inert even though the reveal animation still runs on them.
            for (int i = 0; i < shareIcons.length; i++) {
                shareIcons[i].setOnClickListener(new ClickListener(this));
            }
        }
        // The cancel button is wired in both layouts, so the dialog can always be closed.
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Maps the tapped view back to a platform by identity against the fixed slot order set in
     * initViews.
     */
    void onIconClicked(View v) {
        SharePlatform platform = null;
        if (v == shareIcons[0]) {
            platform = SharePlatform.wechat;
        } else if (v == shareIcons[1]) {
            platform = SharePlatform.wechatTimeline;
        } else if (v == shareIcons[2]) {
            platform = SharePlatform.QQ;
        } else if (v == shareIcons[3]) {
            platform = SharePlatform.QZone;
        } else if (v == shareIcons[4]) {
            platform = SharePlatform.weibo;
        }
        // All content building is deferred to prepareShare, so nothing is read from preferences or
        // the database until a platform is actually chosen.
        prepareShare(platform);
    }


    /**
     * Passes the current share fields to ShareHelper, whose constructor is the only call made on
     * it, then closes the sheet. The fields must therefore be fully set before this is called.
     */
    void share(SharePlatform platform) {
        new ShareHelper(activity, platform, shareImage, shareImageUrl, shareTitle, shareText, shareUrl);
        // Cancels the dialog created by the most recent show call.
        shareDialog.cancel();
    }


    /**
     * Sets defaults for title, URL, image and image URL first. Each source/platform branch below
     * overrides only what differs, so any field a branch leaves alone keeps the default from this
     * top block.
     */
    private void prepareShare(SharePlatform platform) {
        shareTitle = "乐词";
        shareUrl = "http://www.vocabapp.example/mobile/circle.htm";
        // Uses the user's stored head portrait when the preference is non-null; otherwise it falls
        // back to the bundled default avatar.
        String userPhoto = AppPreferences.getHeadProtraitPic(activity);
        if (userPhoto != null) {
            shareImage = BitmapUtils2.loadBitmap(activity, userPhoto);
        } else {
            shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.avatar_share_default);
        }
        shareImageUrl = "http://www.vocabapp.example/mobile/image/share_logo.png";
        // Builds the studied-book label used in leaderboard weibo texts. It holds the word book
        // name, the phrase book name, or both joined by 和, and stays empty if neither plan is
        // active.
        StringBuilder completeStudyName = new StringBuilder();
        if (StudyPlan.isLearningWordBook(activity)) {
            completeStudyName.append(WordDatabase.getInstance(activity).getBookName(AppPreferences.getWordBookIndex(activity)));
        }
        if (StudyPlan.isLearningPhraseBook(activity)) {
            if (completeStudyName.length() > 0) {
                completeStudyName.append("和");
            }
            completeStudyName.append(WordDatabase.getInstance(activity).getBookName(AppPreferences.getPhraseBookIndex(activity)));
        }
        // The punch count is read once here and reused by every main-page text, so all platforms
        // report the same figure for one tap.
        int punchCount = WordDatabase.getInstance(activity).getPunchCount();
        // Float division, then square root, scales the punch count to a percentage. For example,
        // 91 punches gives 91/365 ≈ 0.249, whose square root is ≈ 0.499, times 100 ≈ 49.9, floored
        // to 49.
        int conquered = (int) Math.floor(100 * Math.sqrt(punchCount / 365f));
        // At 365 or more punches the formula reaches 100 or above. It is clamped to 99 so the text
        // never claims to beat every user.
        if (conquered >= 100) conquered = 99;

        String[] weiboText;
        // Chooses the text and link by the page that opened the sheet. The mainActivity branch
        // calls share inside each platform case, while the other branches call it once after their
        // inner switch.
        switch (source) {
            case mainActivity:
                //主页分享
                shareUrl = "http://m.vocabapp.example/app/mainPageShare.html";
                // Replaces the main-page link with one carrying the user's avatar, name, punch
                // count and word statistics as query parameters.
                shareUrl = appendShareParams(shareUrl);
                switch (platform) {
                    case wechat:
                        shareTitle = getUserName()+"约你来战";
                        shareText = "我已战斗" + punchCount + "天，击败" + conquered + "%用户，来围观我的战绩，期待与你并肩作战。";
                        UmengEventReporter.reportEvent(activity,"主页分享--微信");
                        share(platform);
                        break;
                    case wechatTimeline:
                        shareText = "我已战斗" + punchCount + "天，击败" + conquered + "%用户，来围观我的战绩，期待与你并肩作战。";
                        UmengEventReporter.reportEvent(activity,"主页分享--微信朋友圈");
                        share(platform);
                        break;
                    case QZone:
                        shareImageUrl = "http://avatars.example/" + AppPreferences.getToken(activity) + "_h";
                        shareTitle = getUserName()+"约你来战";
                        shareText = "我已战斗" + punchCount + "天，击败" + conquered + "%用户，来围观我的战绩，期待与你并肩作战。";
                        UmengEventReporter.reportEvent(activity,"主页分享--QQ空间");
                        share(platform);
                        break;
                    case QQ:
                        shareImageUrl = "http://avatars.example/" + AppPreferences.getToken(activity) + "_h";
                        shareTitle = getUserName()+"约你来战";
                        shareText = "我已战斗" + punchCount + "天，击败" + conquered + "%用户，来围观我的战绩，期待与你并肩作战。";
                        UmengEventReporter.reportEvent(activity,"主页分享--QQ");
                        share(platform);
                        break;
                    // Weibo on the main page uses a short link and hands off to shareWeibo instead
                    // of share, so this path does not go through share's cancel call here.
                    case weibo:
                        UmengEventReporter.reportEvent(activity,"主页分享--微博");
                        shareUrl = "http://short.example/share";
                        weiboText = new String[]{
                                "不为后悔说如果，不为失望说放弃，不为痛心而流泪。不问你今天收获了几分，但问你今天是否有努力背单词！",
                                "背单词的历程就像爬山，每登上一个高度就能看到更远的风景，也能更清晰未来的路。乐词愿成为你登山路上的一根拐杖，助你前行！",
                                "吾日三省吾身：单词复习了吗？词组背了吗？卡打了吗？都好了就去调戏乐词妞吧~",
                                "有时候我们是要勉强自己的，我们需要一种来自自身的强有力的能量推动自己。当内心在犹豫是否背单词的时候，何不推自己一把，前面是阳光无限呢。",
                                "Believe in yourself ，要知道你内心深处的某些东西是比任何困难都要强大的。",
                        };
                        // The random index is (int)(Math.random() * 5), which always lands in
                        // 0..4, so one of the five lines is appended at random each time.
                        shareText = "#乐词#我已战斗"+ punchCount+"天，击败"+conquered+"%用户，来围观我的战绩，期待与你并肩作战。"+weiboText[(int) (Math.random() * weiboText.length)];
                        shareWeibo(platform);
                        break;
                }
                break;
            // The phrase page replaces the default avatar with the app logo and clears the text.
            // Every platform case below then sets shareText again before the single share call.
            case dywordfragment:
                //短语主页分享
                shareTitle = "乐词";
                shareUrl = "http://www.vocabapp.example/";
                shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo);
                shareImageUrl = "http://www.vocabapp.example/mobile/image/share_logo.png";
                shareText = "";
                // Applied after the base link is set. The weibo case later overwrites shareUrl
                // with the short link, bypassing this conversion.
                shareUrl = StringUtils2.toUtf8(shareUrl);
                switch (platform) {
                    case wechat:
                        UmengEventReporter.reportEvent(activity, "短语主页分享--微信");

                        shareText = getPhraseProgressText() + "，等你来挑战";
                        break;
                    case wechatTimeline:
                        UmengEventReporter.reportEvent(activity, "短语主页分享--微信朋友圈");

                        shareText = getPhraseProgressText() + "，我们一起学短语吧";
                        break;
                    case QZone:
                        UmengEventReporter.reportEvent(activity, "短语主页分享--QQ空间");

                        shareText = getPhraseProgressText() + "，我们一起学短语吧";
                        break;
                    case QQ:
                        UmengEventReporter.reportEvent(activity, "短语主页分享--QQ");

                        shareText = getPhraseProgressText() + "，等你来挑战";
                        break;
                    case weibo:
                        UmengEventReporter.reportEvent(activity, "短语主页分享--微博");

                        shareUrl = "http://short.example/share";
                        shareText = "我正在使用#乐词#，很好用哦，背单词轻松高效，很容易坚持。以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。我们一起背单词吧。";
                        break;
                }
                // One share call covers all five platform cases of the phrase page.
                share(platform);
                break;
            case leardboardtab1:
                //打卡榜分享
                shareUrl = "http://m.vocabapp.example/app/appshare.html?type=3";
                // buildRankUrl appends parameters with "&" because the base link already contains
                // "?type=3". It also writes shareUrl itself, so this assignment stores the same
                // string again.
                shareUrl = buildRankUrl(shareUrl);
                shareTitle = "乐词校园排行榜";
                // Default text for wechat and wechatTimeline, which only report an event. QZone,
                // QQ and weibo overwrite it with their own wording.
                shareText = "我在" + AppPreferences.getSchoolName(activity) + "的打卡排名第" + rank +  "位，我们一起刷单词吧！";
                switch (platform) {
                    case wechat:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_打卡榜--微信");

                        break;
                    case wechatTimeline:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_打卡榜--微信朋友圈");

                        break;
                    // QZone also swaps the image URL to the leaderboard advert picture. The other
                    // platforms keep the default logo URL.
                    case QZone:
                        shareImageUrl = "http://www.vocabapp.example/mobile/image/share_ad_weibo.jpg";

                        shareText = "我在" + AppPreferences.getSchoolName(activity) + "的打卡排名第" + rank + "位，等你来挑战！";
                        UmengEventReporter.reportEvent(activity, "排行榜分享_打卡榜--QQ空间");

                        break;
                    case QQ:
                        shareText = "我在" + AppPreferences.getSchoolName(activity) + "的打卡排名第" + rank + "位，等你来挑战！";
                        UmengEventReporter.reportEvent(activity, "排行榜分享_打卡榜--QQ");

                        break;
                    case weibo:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_打卡榜--微博");

                        shareUrl = "http://short.example/share";
                        // Picks a motto by rank band: 1 to 3 gets the invitation to watch, 4 to 10
                        // gets the first English motto, and 11 or more gets the second. For
                        // example, rank 7 fails rank<4, passes rank<11, and lands in the middle
                        // band.
                        if (rank<4){
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，欢迎大家来围观拍砖！";
                        }else if (rank<11){
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，Victory won't come to me unless I go to it。胜利是不会向我们走来的，我必须自己走向胜利。";
                        }else{
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，Cease to struggle and you cease to live。生命不止，奋斗不息。";
                        }
                        shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_ad_weibo);
                        break;
                }
                // Shared for all platforms of the punch leaderboard, after the inner switch has
                // adjusted text and images.
                share(platform);
                break;
            case leardboardtab2:
                //单词学习榜
                shareUrl = "http://m.vocabapp.example/app/appshare.html?type=2";
                // Same URL building as the punch leaderboard, with type=2 in the base link.
                shareUrl = buildRankUrl(shareUrl);
                shareTitle = "乐词校园排行榜";
                shareText = "我在" + AppPreferences.getSchoolName(activity) + "的单词学习排名第" + rank + "位，我们一起刷单词吧！";
                switch (platform) {
                    case wechat:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_单词学习榜--微信");

                        break;
                    case wechatTimeline:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_单词学习榜--微信朋友圈");

                        break;
                    case QZone:
                        shareText = "我在" + AppPreferences.getSchoolName(activity) + "的单词学习排名第" + rank + "位，等你来挑战！";
                        shareImageUrl = "http://www.vocabapp.example/mobile/image/share_ad_weibo.jpg";
                        UmengEventReporter.reportEvent(activity, "排行榜分享_单词学习榜--QQ空间");

                        break;
                    case QQ:
                        shareText = "我在" + AppPreferences.getSchoolName(activity) + "的单词学习排名第" + rank + "位，等你来挑战！";
                        UmengEventReporter.reportEvent(activity, "排行榜分享_单词学习榜--QQ");

                        break;
                    case weibo:

                        UmengEventReporter.reportEvent(activity, "排行榜分享_单词学习榜--微博");
                        shareUrl = "http://short.example/share";
                        // Same three rank bands as the punch leaderboard weibo texts, and the
                        // wording is identical to that branch.
                        if (rank<4){
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，欢迎大家来围观拍砖！";
                        }else if (rank<11){
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，Victory won't come to me unless I go to it。胜利是不会向我们走来的，我必须自己走向胜利。";
                        }else{
                            shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，今天我在#乐词校园排行榜#之#"+ AppPreferences.getSchoolName(activity)+"#的打卡排名第"+rank + "位，Cease to struggle and you cease to live。生命不止，奋斗不息。";
                        }
                        shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_ad_weibo);
                        break;
                }
                share(platform);
                break;
            case leardboardtab3:
                //学校排行榜分享
                shareUrl = "http://m.vocabapp.example/app/appshare.html?type=1";
                // School leaderboard link, type=1. The rank sent here is the school's position
                // rather than the user's.
                shareUrl = buildRankUrl(shareUrl);
                shareTitle = "乐词校园排行榜";
                // Only weibo overrides this text; the other four platforms share it unchanged,
                // differing only in the reported event and, for QZone, the image URL.
                shareText = AppPreferences.getSchoolName(activity) + "在所有学校排行中第" + rank + "位，同校的伙伴们，来贡献你的力量吧！";
                switch (platform) {
                    case wechat:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_学校榜--微信");

                        break;
                    case wechatTimeline:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_学校榜--微信朋友圈");

                        break;
                    case QZone:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_学校榜--QQ空间");
                        shareImageUrl = "http://www.vocabapp.example/mobile/image/share_ad_weibo.jpg";

                        break;
                    case QQ:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_学校榜--QQ");

                        break;
                    case weibo:
                        UmengEventReporter.reportEvent(activity, "排行榜分享_学校榜--微博");
                        shareUrl = "http://short.example/share";
                        // Weibo text embeds the studied-book label, which reads as an empty gap
                        // when no study plan is active.
                        shareText = "我正在使用#乐词#学习"+completeStudyName.toString()+"，我所在的#"+ AppPreferences.getSchoolName(activity)+"#在#乐词校园排行榜#之中排名第"+rank + "位，同校的小伙伴们，来贡献你的力量吧！";
                        shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_ad_weibo);
                        break;
                }
                share(platform);
                break;
            // The profile menu shares a general recommendation. Title and image keep the defaults
            // from the top of prepareShare except where a platform case overrides them.
            case slideMenu:
                //“我”分享
                shareUrl = "http://www.vocabapp.example/word.php";
                shareText = "乐词很好用，背单词轻松高效，很容易坚持，推荐使用。";
                switch (platform) {
                    case wechat:
                        UmengEventReporter.reportEvent(activity, "‘我’分享--微信");

                        break;
                    case wechatTimeline:
                        UmengEventReporter.reportEvent(activity, "‘我’分享--微信朋友圈");

                        break;
                    case QZone:
                        UmengEventReporter.reportEvent(activity, "‘我’分享--QQ空间");

                        shareImageUrl = "http://www.vocabapp.example/mobile/image/share_ad_weibo.jpg";
                        break;
                    case QQ:

                        UmengEventReporter.reportEvent(activity, "‘我’分享--QQ");

                        break;
                    case weibo:

                        UmengEventReporter.reportEvent(activity, "‘我’分享--微博");
                        shareUrl = "http://short.example/share";
                        weiboText = new String[]{
                                "以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。你也想吗，那就一起背单词吧。",
                                "我背单词从来都不是为了炫耀，我只希望自己能徜徉在英文经典的海洋，漫步在异国他乡的街头，让自己的心得到升华。我们一起背单词吧。",
                                "我一直在坚持，只为心中的梦想，I am a slow walker，but I never walk backwards ，fighting! ",
                                "The first step is as good as half over。第一步是最关键的一步，迈出了关键的一步，就已经成功了一半！我们一起背单词吧。",
                        };
                        // Same random pick as the main page, with four candidates, so the index is
                        // always 0..3.
                        shareText = "我正在使用#乐词#，很好用哦，背单词轻松高效，很容易坚持。" + weiboText[(int) (Math.random() * weiboText.length)];
                        shareImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_ad_weibo);
                        break;
                }
                share(platform);
                break;
        }
    }

    /**
     * Creates the weibo share view in its main-activity return mode. An Observable is built from a
     * subscribe hook that receives this dialog.
     */
    private void shareWeibo(SharePlatform platform) {
        WeiboShareView weiboSharView = new WeiboShareView(activity);
        weiboSharView.setMode(ReturnTarget.forMainActivity);
        // The subscribe hook runs on the io scheduler and results arrive on the main thread. The
        // subscriber gets the view and platform, so UI work it does happens on the main thread.
        Observable.create(new WeiboPicOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BitmapSubscriber(this, weiboSharView, platform));
    }

    /**
     * A stored phrase book id of -1 means no phrase book is selected, which yields a generic line.
     * Otherwise the text names the book and its learned count.
     */
    private String getPhraseProgressText() {
        // The preference is read here and again in each helper below, so all three reads must
        // return the same id for a consistent text.
        if (AppPreferences.getDybookId(activity) == -1) {
            return "我正在学习乐词短语";
        } else {
            return "我正在学习《" + getPhraseName() + "》" + "已学" + getPhraseLearnedCount() + "个短语";
        }
    }

    private String getPhraseName() {
        int dybookId = AppPreferences.getDybookId(activity);
        return WordDatabase.getInstance(activity).getDyBookName(dybookId);
    }

    private int getPhraseLearnedCount() {
        int dybookId = AppPreferences.getDybookId(activity);
        WordDatabase wordDb = WordDatabase.getInstance(activity);
        return wordDb.getDyBookLearnedCount(dybookId);
    }

    /**
     * Appends the main-page query string and returns the result. Unlike buildRankUrl, it does not
     * write shareUrl itself, so the caller's assignment is what stores it.
     */
    private String appendShareParams(String url) {
        String nickName = getUserName();
        int newWords = 0;
        // Sums the indexed values from 1 to levelThresholds.length - 2, leaving out index 0 and
        // the last index. For example, a length of 6 sums indices 1, 2, 3 and 4.
        for (int i = 1; i <= WordDatabase.levelThresholds.length - 2; i++) {
            newWords += AppPreferences.getIndexedValueB(activity, i);
        }
        // Reads the last index, which the loop above left out, as a separate figure.
        int familar = AppPreferences.getIndexedValueB(activity, WordDatabase.levelThresholds.length - 1);
        int easy = WordDatabase.getInstance(activity).getSearchedWordCount();
        // The base URL has no query yet, so the first parameter starts with "?" and the rest with
        // "&". The avatar link is built from the stored token and not encoded.
        url += "?head=" + "http://avatars.example/" + AppPreferences.getToken(activity) + "_h";
        url += "&name=" + StringUtils2.urlEncode(nickName);
        url += "&punch=" + WordDatabase.getInstance(activity).getPunchCount();
        url += "&new=" + newWords;
        url += "&familiar=" + familar;
        url += "&easy=" + easy;
        // Only the nickname was URL-encoded above. This final conversion is applied to the whole
        // assembled URL.
        url = StringUtils2.toUtf8(url);
        return url;
    }

    /**
     * Writes the growing string into the shareUrl field as it goes and also returns it. Any value
     * shareUrl held before the call is replaced.
     */
    private String buildRankUrl(String baseUrl) {
        // The base must already contain a "?" query, because every parameter below is added with
        // "&".
        shareUrl = baseUrl;
        String nickName = getUserName();
        shareUrl += "&school=";
        shareUrl += StringUtils2.urlEncode(AppPreferences.getSchoolName(activity));
        shareUrl += "&imgUrl=";
        shareUrl += "http://avatars.example/" + AppPreferences.getToken(activity) + "_h";
        shareUrl += "&rank=";
        shareUrl += rank;
        shareUrl += "&name=";
        shareUrl += StringUtils2.urlEncode(nickName);
        shareUrl = StringUtils2.toUtf8(shareUrl);
        return shareUrl;
    }

    /**
     * Prefers the nickname, falls back to the login id when the nickname is null, and maps "guest"
     * or an empty string to "Guest".
     */
    private String getUserName() {
        String nickName = AppPreferences.getNickName(activity);
        // Only null triggers the fallback. An empty nickname is kept here and then replaced by the
        // guest check below.
        if (nickName == null) {
            nickName = AppPreferences.getLoginId(activity);
        }
        // Both the literal lowercase "guest" and an empty name are normalized, so share texts
        // never start with a blank name.
        if (nickName.equals("guest") || nickName.equals("")) {
            nickName = "Guest";
        }
        return nickName;
    }
}
