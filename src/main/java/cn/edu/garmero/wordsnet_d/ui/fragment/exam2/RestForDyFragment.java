/*
 * Shows the end-of-session rest screen. It reads the new, review and experience counts from the
 * argument Bundle and pads the main layout by a share of the screen height. Clicks close the
 * activity, open ShowRegularActivity, or share to one of five SharePlatform targets. Sharing
 * builds a message from the phrase book chosen in AppPreferences, using the book's name and
 * learned count from WordDatabase, and reports an analytics event for each platform.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.exam2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.enums.SharePlatform;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowRegularActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.share.ShareHelper;

import cn.edu.garmero.wordsnet_d.R;

public class RestForDyFragment extends ActivityFragment implements View.OnClickListener {

    private TextView newNumText;
    private TextView reviewNumText;
    private TextView experienceNumText;
    private ImageView experienceIcon;

    private Button finishButton;

    private ImageView weixinShare;
    private ImageView friendShare;
    private ImageView qqShare;
    private ImageView qqZoneShare;
    private ImageView sinaShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied.
        return inflater.inflate(R.layout.fragment_rest_for_dy, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupViews();
    }

    private void bindViews(){
        newNumText = (TextView) getView().findViewById(R.id.rest_newNumText);
        reviewNumText = (TextView) getView().findViewById(R.id.rest_reviewNumText);
        experienceNumText = (TextView) getView().findViewById(R.id.rest_experienceNumTv);
        experienceIcon = (ImageView) getView().findViewById(R.id.experienceNumIv);

        finishButton = (Button) getView().findViewById(R.id.finish_btn);

        weixinShare = (ImageView) getView().findViewById(R.id.share_weixin);
        friendShare = (ImageView) getView().findViewById(R.id.share_friend);
        qqZoneShare = (ImageView) getView().findViewById(R.id.share_qq_zone);
        qqShare = (ImageView) getView().findViewById(R.id.share_qq);
        sinaShare = (ImageView) getView().findViewById(R.id.share_sina);
    }

    private void setupViews() {

        // Integer division gives a top and bottom padding of a screen height over 11. For example,
        // 1920 * 1 / 11 = 174.
        int padding = ScreenUtils.getScreenHeight(activity)*1/11;
        getView().findViewById(R.id.rest_layout1).setPadding(0, padding, 0, padding);
        // This needs arguments to be set. A missing "newCount" shows 0 through getInt, while a
        // missing "reviewCount" or "exp" shows "null", because Bundle.get returns null.
        Bundle bundle = getArguments();
        newNumText.setText(bundle.getInt("newCount") + "");
        reviewNumText.setText(bundle.get("reviewCount") + "");
        experienceNumText.setText(bundle.get("exp") + "");
        
        experienceIcon.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        weixinShare.setOnClickListener(this);
        friendShare.setOnClickListener(this);
        qqZoneShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        sinaShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.finish_btn:
                activity.finish();
                break;
            case R.id.experienceNumIv:
                ShowRegularActivity.launch(activity, 0);
                break;

            case R.id.share_weixin:
                share(SharePlatform.wechat);
                break;
            case R.id.share_friend:
                share(SharePlatform.wechatTimeline);
                break;
            case R.id.share_qq_zone:
                share(SharePlatform.QZone);
                break;
            case R.id.share_qq:
                share(SharePlatform.QQ);
                break;
            case R.id.share_sina:
                share(SharePlatform.weibo);
                break;
        }
    }

    /**
     * Decodes the logo again on every call. Each platform case reports its analytics event before
     * it picks the text, and the ShareHelper is created here and not kept.
     */
    private void share(SharePlatform p){
        Activity activity = this.activity;
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_logo);
        // Stays empty for any SharePlatform value not handled below.
        String text = "";
        String url = "http://www.learnapp.example/";
        url = StringUtils2.toUtf8(url);
        switch (p){
            case wechatTimeline:
                UmengEventReporter.reportShare(activity, "短语打卡分享--微信朋友圈");
                // getWordbookName and getLearnedCount each read the book id from preferences and
                // query the database again.
                text = "我正在学习《" +  getWordbookName() + "》已学" + getLearnedCount() + "个短语，我们一起学短语吧";
                break;
            case wechat:
                UmengEventReporter.reportShare(activity, "短语打卡分享--微信");
                text = "我正在学习《" +  getWordbookName() + "》已学" + getLearnedCount() + "个短语，等你来挑战";
                break;
            case QZone:
                UmengEventReporter.reportShare(activity, "短语打卡分享--QQ空间");
                text = "我正在学习《" +  getWordbookName() + "》已学" + getLearnedCount() + "个短语，我们一起学短语吧";
                break;
            case QQ:
                UmengEventReporter.reportShare(activity, "短语打卡分享--QQ");
                text = "我正在学习《" + getWordbookName() + "》已学" + getLearnedCount() + "个短语，等你来挑战";
                break;
            case weibo:
                UmengEventReporter.reportShare(activity, "短语打卡分享--微博");
                // Only this case replaces the url, and its text is fixed, with no book name or
                // count.
                url = "http://s.learnapp.example/share";
                text = "我正在使用#易记英语#，很好用哦，背单词轻松高效，很容易坚持。以前我总是记不住单词，绝望是那么的触手可及，但是现在，我是傲视一切的单词小英雄，我感觉人生巅峰已离我不远了。我们一起背单词吧。";
                break;
        }
        String imageUrl = "http://www.learnapp.example/mobile/image/share_logo.png";
        new ShareHelper(activity, p, logo, imageUrl, "易记英语", text, url);

    }

    private String getWordbookName(){
        // The same preference id drives both the book name and the learned count.
        int id = AppPreferences.getDybookId(activity);
        return WordDatabase.getInstance(activity).getDyBookName(id);
    }
    private int getLearnedCount(){
        int id = AppPreferences.getDybookId(activity);
        WordDatabase wordDatabase = WordDatabase.getInstance(activity);
        return wordDatabase.getDyBookLearnedCount(id);
    }
}
