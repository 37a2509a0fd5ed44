/*
 * Shows the screen after a punch: the stored punch count, share buttons, leaderboard and
 * small-class links, and an ad slot. onCreateView inflates the layout, binds the views, then sets
 * listeners and labels, requests the EarnWealthDialog callback and starts ad loading, in that
 * order because initData uses the bound views. A share tap writes the title, text, image URL and
 * link into package-private fields. It then starts an Rx chain that loads a bitmap on the io
 * scheduler and hands it to a subscriber on the main thread. ShareSubscriber and
 * WeiboShareSubscriber read those fields back when the bitmap arrives, so the fields are the state
 * shared between share() and them. On destroy the stored EarnWealthDialog callback is run.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.ShareCard;
import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.bean.enums.ReturnTarget;
import cn.edu.garmero.wordsnet_d.bean.enums.ReviewMode;
import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.callback.ActionCallback;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.RanksActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.view.RiseNumTextView;
import cn.edu.garmero.wordsnet_d.ui.view.Weibo.WeiboShareView;
import cn.edu.garmero.wordsnet_d.util.AdLoader;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import cn.edu.garmero.wordsnet_d.R;
import com.youdao.sdk.nativeads.YouDaoNative;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PunchOutFragment extends ActivityFragment implements View.OnClickListener {
    private View rootView;
    private ExamRunActivity activity;
    private RiseNumTextView punchTimesView;
    /**
     * Read from WordDatabase in initData and shown in punchTimesView; share() reads the count
     * again instead of using this field.
     */
    private int punchCount = 0;

    private ImageView qqShareButton;
    private ImageView weixinShareButton;
    private ImageView sinaShareButton;

    private ImageView finishImage;
    private LinearLayout shareLayout;
    private TextView leaderBoardButton;
    private ImageView backButton;
    private TextView mySmallClassButton;
    /**
     * Package-private so PunchAdCallback can make it visible once an ad is ready; it is also
     * passed to AdLoader.
     */
    TextView adTextView;

    /**
     * Written by share() just before its Rx chain starts and read by the subscribers when the
     * bitmap arrives, so a second share tap before delivery replaces what the first one sends.
     */
    String shareTitle, shareImageUrl, shareText, shareUrl;

    /**
     * Passed to AdLoader in loadAd and destroyed in onDestroy when non-null.
     */
    private YouDaoNative adView;
    /**
     * Callback returned by EarnWealthDialog.request for the punch achievement; it is invoked only
     * from onDestroy.
     */
    private ActionCallback shareHelper;

    /**
     * Set by WeiboShareSubscriber to the composed Weibo card; no other shown code writes it.
     */
    Bitmap shareBitmap = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root is not attached to the container.
        rootView = inflater.inflate(R.layout.fragment_punch_out, null);
        // The host must be an ExamRunActivity or this cast throws; activity is used for finish(),
        // database access and starting RanksActivity.
        activity = (ExamRunActivity) hostActivity;
        // initViews must come first, because initData sets listeners and text on the views it
        // binds.
        initViews();
        initData();
        setupMarginLayout();
        return rootView;
    }

    private void setupMarginLayout(){
        // The margin layout is shown only when ViewUtils.setMiuiStatusBarMode returns true for the
        // host.
        if (ViewUtils.setMiuiStatusBarMode(hostActivity)){
            rootView.findViewById(R.id.punch_out_fragment_margin_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews(){
        punchTimesView = (RiseNumTextView) rootView.findViewById(R.id.punch_out_times);
        qqShareButton = (ImageView) rootView.findViewById(R.id.punch_out_share_qq);
        weixinShareButton = (ImageView) rootView.findViewById(R.id.punch_out_share_weixin);
        sinaShareButton = (ImageView) rootView.findViewById(R.id.punch_out_share_sina);
        finishImage = (ImageView) rootView.findViewById(R.id.punch_out_finish_img);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.share_layout);
        leaderBoardButton = (TextView) rootView.findViewById(R.id.leaderBoard);
        backButton = (ImageView) rootView.findViewById(R.id.punch_finish_back_btn);
        mySmallClassButton = (TextView) rootView.findViewById(R.id.my_small_class_btn);
        adTextView = (TextView) rootView.findViewById(R.id.punch_ad_tv);
    }

    private void initData(){
        // The count is read once and shown as a plain string, so a count of 7 displays as 7.
        punchCount = WordDatabase.getInstance(activity).getPunchCount();
        punchTimesView.setText(punchCount + "");
        qqShareButton.setOnClickListener(this);
        weixinShareButton.setOnClickListener(this);
        sinaShareButton.setOnClickListener(this);
        // These two share buttons have no fields and are bound by id directly.
        rootView.findViewById(R.id.punch_out_share_qq_zone).setOnClickListener(this);
        rootView.findViewById(R.id.punch_out_share_friend).setOnClickListener(this);
        leaderBoardButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        mySmallClassButton.setOnClickListener(this);

        // The returned callback is kept and run only in onDestroy.
        shareHelper = new EarnWealthDialog().request(hostActivity, Achievement.punch.id, true);

        // -1 means no small class id is stored; both this label and the activity that onClick
        // opens depend on it.
        if (AppPreferences.getSmallClassId(hostActivity) == -1l){
            mySmallClassButton.setText("小班首页");
        } else {
            mySmallClassButton.setText("我的小班");
        }

        loadAd();
    }

    public void loadAd(){
        // The callback holds this fragment so that it can reach adTextView when the loader fires
        // it.
        PunchAdCallback callback = new PunchAdCallback(this);
        new AdLoader(hostActivity, adView, adTextView, rootView.findViewById(R.id.ad_layout), callback, ReviewMode.PUNCH).load();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.punch_finish_back_btn:
                // Closes the whole host activity, not just this fragment.
                activity.finish();
                break;
            case R.id.my_small_class_btn:
                UmengEventReporter.reportDiscoveryEvent(hostActivity, "打卡完成页-->我的小班");
                // Same -1 check as in initData: with no class id the class home opens, otherwise
                // the stored id is passed to MySmallClassActivity.
                if (AppPreferences.getSmallClassId(hostActivity) == -1l){
                    SmallClassHomeActivity.start(hostActivity);
                } else {
                    MySmallClassActivity.start(hostActivity, AppPreferences.getSmallClassId(hostActivity));
                }
                break;
            case R.id.leaderBoard:
                RanksActivity.start(activity);
                UmengEventReporter.reportToLeaderboardFromPunchFinish(hostActivity, "打卡完成页-->校园排行榜");
                break;
            case R.id.punch_out_share_weixin:
                share(SharePlatform.wechat);
                break;
            case R.id.punch_out_share_friend:
                share(SharePlatform.wechatTimeline);
                break;
            case R.id.punch_out_share_qq_zone:
                share(SharePlatform.QZone);
                break; 
            case R.id.punch_out_share_qq:
                share(SharePlatform.QQ);
                break;
            case R.id.punch_out_share_sina:
                share(SharePlatform.weibo);
                break;
            case R.id.add_school_btn:
                // RanksActivity opens only when NetworkState reports Wi-Fi or mobile data;
                // otherwise a short toast asks the user to check the connection.
                if (NetworkState.getInstance(activity).getWifi() || NetworkState.getInstance(activity).getMobile()) {
                    RanksActivity.start(activity);
                }else {
                    Toast.makeText(activity,"请确认网络是否连接",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void share(SharePlatform channel) {

        // Ten fixed cards share one title and differ in image, quote and the type number that
        // later goes into the link's type parameter.
        List<ShareCard> shareCards = new ArrayList<>();
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "1.jpg", "Wisdom in the mind is better than money in the hand.", 10));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "2.jpg", "Storms make trees take deeper roots.", 11));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "3.jpg", "Difficult circumstances serve as a textbook of life for people.", 12));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "4.jpg", "Knowing something of everything and everything of something.", 13));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "5.jpg", "If a thing is worth doing it is worth doing well.", 14));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "6.jpg", "One thing I know,that is I know nothing.", 15));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "7.jpg", "The unexamined life is not worth living.", 16));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "8.jpg", "Living without an aim is like sailing without a compass.", 17));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "9.jpg", "Gods determine what you're going to be.", 18));
        shareCards.add(new ShareCard("知米打卡单", "http://pic.example/app_web/share_pic/cards/" + "10.jpg", "Knowledge makes humble, ignorance makes proud.", 19));

        // Math.random() lies in [0,1), so rand is 0 to 9; for example 0.734 gives 7. The check
        // below falls back to card 0 if rand ever lies outside the list.
        int rand = (int)(Math.random() * 10);
        if (rand < 0 || rand >= shareCards.size()) {
            rand = 0;
        }

        ShareCard shareCard = shareCards.get(rand);

        Activity act = hostActivity;
        // The count is read again from the database here instead of being taken from punchCount.
        int count = WordDatabase.getInstance(act).getPunchCount();
        // Percent grows with the square root of count over 365: count 91 gives sqrt(0.249) =
        // 0.499, which floors to 49. Count 365 gives 100, which is capped to 99 below, and count 0
        // gives 0.
        int percent = (int) Math.floor(Math.sqrt((float) count / 365f) * 100d);
        if (percent >= 100){
            percent = 99;
        }

        shareImageUrl = shareCard.getImageUrl();
        shareUrl = "http://m.share.example/app/punchShare.html";
        // The avatar address is built from the login token plus a suffix and passed as the head
        // parameter.
        shareUrl += "?head=" + "http://avatar.example/" + AppPreferences.getToken(act) + "_h"; // 头像

        shareTitle = shareCard.getTitle();

        shareText = "第" + count + "天打卡，击败了" + percent + "%的用户。";

        // The display name falls back from nickname to login id, and "guest" or an empty name
        // becomes Guest.
        String userName = AppPreferences.getNickName(act);
        if (userName == null) {
            userName = AppPreferences.getLoginId(act);
        }
        if (userName.equals("guest") || userName.equals("")) {
            userName = "Guest";
        }


        // Only the name is URL-encoded; punch and type are numbers appended as they are, and the
        // whole link then goes through StringUtils2.toUtf8.
        shareUrl += "&name=" + StringUtils2.urlEncode(userName);
        shareUrl += "&punch=" + count;
        shareUrl += "&type=" + shareCard.getType();
        shareUrl = StringUtils2.toUtf8(shareUrl);

        // The four non-Weibo channels add the card's quote to the text and report a
        // channel-specific event; Weibo builds its own text and link instead.
        switch (channel) {
            case wechat:
                shareText += shareCard.getQuote();
                Logger.error("wechat");
                UmengEventReporter.reportShare(act, "打卡分享--微信");
                break;
            case wechatTimeline:
                shareText += shareCard.getQuote();
                UmengEventReporter.reportShare(act, "打卡分享--微信朋友圈");
                break;
            case QQ:
                shareText += shareCard.getQuote();
                UmengEventReporter.reportShare(act, "打卡分享--QQ");
                break;
            case QZone:
                shareText += shareCard.getQuote();
                UmengEventReporter.reportShare(act, "打卡分享--QQ空间");
                break;
            case weibo:
                UmengEventReporter.reportShare(act, "打卡分享--微博");
                // Pool for the random Weibo line, used only when none of the date or count cases
                // below match.
                String[] words = {
                        "吾日三省吾身：单词复习了吗？词组背了吗？卡打了吗？都好了就去调戏知米妞吧~",
                        "朋友是另外一个自己，和进取的人在一起，行动就不会落后。和我一起，做更好的自己吧。",
                        "生活，每天都需要清晰的方向和前行的速度。坚持住，每天前进一点点。",
                        "“We are what we repeatedly do. Excellence therefore is not an act, but a habit.”我们重复的行为造就了我们，卓越因此不是一个行为，而是一个习惯。—— 亚里斯多德",
                        "“The difference in winning and losing is most often…not quitting.”成功不是结局，失败也不是灾难，持续的勇气才是重要的。——丘吉尔",
                        "“There is nothing noble in being superior to your fellow man; true nobility is being superior to your former self.”比其他人优越算不上高尚，比从前的自己优越才是真正的高尚。—— 海明威",
                        "“Have patience. All things are difficult before they become easy.”要有耐心，所有的事情在变成容易前都是困难的。——萨迪‧设拉兹",
                        "“There are no shortcuts to any place worth going.”值得前往的地方都没有捷径。——贝佛利‧席尔丝",
                        "离你最近的地方，路途最远；最简单的音调，需要最艰苦的练习。——《飞鸟集》",
                        "世界上一切好东西对于我们，除了加以使用外，实在没有别的好处。——《鲁滨孙漂流记》"
                };
                // Weibo replaces the link built above, so the head, name, punch and type
                // parameters are not sent on this channel.
                shareUrl = "http://short.example/punch";
                // The date checks come first, so on those days a count of 1, 21 or 90 does not get
                // its milestone line. The milestones compare exact counts, so a count of 22 falls
                // through to the random pool.
                if (DateUtil.isTodayMonthDay(2, 22)) {
                    shareText += ("学习之余别忘了欣赏元宵节琳琅的彩灯和热闹的舞狮，品尝甜蜜的汤圆哦~");
                } else if (DateUtil.isTodayMonthDay(5, 8)) {
                    shareText += ("世上只有妈妈好，我为妈妈送上一朵康乃馨，道一句：母亲节快乐。");
                } else if (DateUtil.isTodayMonthDay(6, 19)) {
                    shareText += ("父爱如光，照亮每个瞬间。父亲节到了，祝父亲节日快乐，永远健康！");
                } else if (count == 1){
                    shareText += ("第一步是最关键的一步，迈出了关键的一步，就已经成功了一半！请监督我的学习，见证我的成长。");
                } else if (count == 21){
                    shareText += ("一个动作坚持21天就可以形成习惯，我要把每天学习打卡的习惯坚持下去！");
                } else if (count == 90){
                    shareText += ("行百里者半九十，我已是半个学霸，为我点赞，和我一起逆袭吧！");
                } else {
                    // The index runs from 0 to words.length - 1 because Math.random() is below 1.
                    shareText += (words[(int) (Math.random() * words.length)]);
                }

                // The hashtag is added after the line is chosen, so it leads the whole Weibo text.
                shareText = "#知米背单词#" + shareText;

                break;
            default:
                break;
        }
        // Weibo fetches a background picture in WeiboPicEmitter on the io scheduler and composes
        // the card in WeiboShareSubscriber on the main thread. Other channels start from
        // TextSubscribe with the chosen card, map through BitmapLoadFunc on the io scheduler, and
        // deliver the resulting Bitmap to ShareSubscriber on the main thread.
        if (channel == SharePlatform.weibo){
            final WeiboShareView shareView = new WeiboShareView(act);
            shareView.setMode(ReturnTarget.forPunchout);
            Observable.create(new WeiboPicEmitter(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new WeiboShareSubscriber(this, shareView, channel));
        } else {
            Observable.create(new TextSubscribe(this, shareCard)).subscribeOn(Schedulers.io())
                    .map(new BitmapLoadFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShareSubscriber(this, channel));
        }

    }

    @Override
    public void onDestroy() {
        // Both steps sit in one try, so if adView.destroy() throws, the callback is skipped. A
        // null shareHelper, when initData never ran, only prints a trace, and super.onDestroy()
        // always runs.
        try {
            if (adView != null) {
                adView.destroy();
            }
            // Runs the EarnWealthDialog callback requested in initData as the screen goes away.
            shareHelper.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
