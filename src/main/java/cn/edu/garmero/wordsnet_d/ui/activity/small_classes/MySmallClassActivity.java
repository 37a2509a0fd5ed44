/*
 * Drives the screen for one small class: it loads the class record from the server, fills the
 * header, stats, tags and rule views, shows up to six member avatars, previews the class group
 * chat, and lets the user sign in, apply to join, manage members or share a screenshot. After the
 * views and listeners are wired, onRefresh sends the info request. Separate listener objects hold
 * a reference back to this activity and receive the response. They and this class share the fields
 * classInfo, membership, signedToday, rewardAmount and memberMap. The bind and refresh methods
 * read those fields and need classInfo to be set before they run.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import cn.edu.garmero.wordsnet_d.bean.SmallClassData;
import cn.edu.garmero.wordsnet_d.chat.activity.ChatActivity;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatRoomLoader;
import cn.edu.garmero.wordsnet_d.chat.utils.ChatTimeFormatter;
import cn.edu.garmero.wordsnet_d.chat.utils.SmileUtils;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.StudyHomeFragment;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.ui.view.ImageView.RoundImageView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ScreenUtils;
import cn.edu.garmero.wordsnet_d.util.TextSpanUtils;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;

import com.android.volley.Response;
import cn.edu.garmero.wordsnet_d.R;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MySmallClassActivity extends TitleBarActivity implements View.OnClickListener, EMEventListener {
    private Button signBtn;
    private Button editBtn;
    /**
     * Public and static, so other screens can set it. While it is true, updateRuleRemind keeps the
     * rule badge visible whatever the stored timestamp says. Clicking the rule row resets it to
     * false.
     */
    public static boolean ruleRemindHidden = false;
    private ImageView homeBtn;
    private ImageView backBtn;
    private RelativeLayout classMsgLayout;
    private RelativeLayout classRankLayout;
    private LinearLayout ruleLayout1;
    private LinearLayout chatLayout;
    private LinearLayout myMsgLayout;
    private LinearLayout zhimiRankLayout;
    private LinearLayout schoolRankLayout;
    private TextView classNameTv;
    RoundImageView classPic;
    private TextView memberCountTv;
    private TextView gradeTv;
    ImageView classMsgBg;
    private ImageView shareImg;
    private TextView tagTv;
    private TextView introductionTv;
    private TextView ruleTv;
    private ViewFlipper viewFlipper;
    /**
     * Six fixed slots, filled in bindViews from avatarIds and markerIds at the same index. Both id
     * arrays must therefore keep at least six entries in matching order.
     */
    private CircleImageView[] memberAvatars = new CircleImageView[6];
    private ImageView[] memberMarkers = new ImageView[6];
    private TextView allPunchRateTv;
    private TextView allPunchDaysTv;
    private TextView zhimiRankTv;
    private TextView schoolRankTv;
    private TextView myPunchRateTv;
    private TextView myPunchDaysTv;
    private Button joinOrManageBtn;
    private CircleImageView chatLogo;
    private TextView chatNameTv;
    private TextView chatTimeTv;
    private TextView chatContentTv;
    private TextView unreadCountTv;
    private TextView updateTv;

    private LinearLayout tagLayout;
    private LinearLayout introductionLayout;
    private LinearLayout ruleLayout;
    private ScrollView scrollView;
    RelativeLayout updateLayout;
    private Button gotoChatBtn;

    /**
     * Declared but not read anywhere in this class; the chat preview looks up its conversation
     * directly in refreshChatPreview.
     */
    private List<EMConversation> conversations = new ArrayList<EMConversation>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Keyed by the chat sender id that refreshChatPreview reads from the last group message. The
     * whole map is also handed to the chat screen inside SmallClassData.
     */
    Map<String, ClassMember> memberMap = new HashMap<String, ClassMember>();
    private int[] avatarIds = {R.id.class_inner_rank1_img, R.id.class_inner_rank2_img, R.id.class_inner_rank3_img, R.id.class_inner_rank4_img, R.id.class_inner_rank5_img, R.id.class_inner_rank6_img};
    private int[] markerIds = {R.id.class_inner_rank1_marker, R.id.class_inner_rank2_marker, R.id.class_inner_rank3_marker, R.id.class_inner_rank4_marker, R.id.class_inner_rank5_marker, R.id.class_inner_rank6_marker};
    /**
     * Lets onResume skip the member refresh on the first resume, which follows straight after
     * onCreate, and run it on every later return to the screen.
     */
    private boolean firstResume = true;
    /**
     * Chooses between the "已签到" and "签到" looks in updateSignButton. When it is true, a tap on the
     * sign button sends nothing for a member.
     */
    boolean signedToday = false;
    /**
     * Read only by onCreateDialog, which shows it as the amount in the reward popup.
     */
    int rewardAmount = 0;
    private long classId;
    // 0、1：本班成员（1 可管理成员），2：非本班成员
    int membership;
    MySmallClassInfo classInfo;
    ClassMember selfMember;
    /**
     * Declared but not read in this class.
     */
    Bitmap cachedBitmap;
    ProgressDialog requestDialog;
    ProgressDialog loadingDialog;
    private DisplayImageOptions displayOptions;


    /**
     * Users who are not logged in are sent to the login screen instead, and this activity is not
     * started. The class id travels as the "classId" long extra, which readIntentExtras reads
     * back.
     */
    public static void start(Context context, long classId) {
        if (!LoginManager.getInstance(context).isLoggedIn()) {
            LoginActivity.start(context);
        } else {
            Intent intent = new Intent(context, MySmallClassActivity.class);
            intent.putExtra("classId", classId);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_small_class);
        // Runs before bindViews, so the title bar is hidden before any view lookups.
        initWindow();
        // 全局变量赋值
        instance = this;
        // The order matters: setupListeners dereferences the fields bound here and also starts
        // loading, so it must come second.
        bindViews();
        setupListeners();
        applyMarginLayout();
    }



    /**
     * Shows the extra margin spacer only when ViewUtils.setMiuiStatusBarMode returns true, so the
     * content is offset only when that status-bar mode was applied.
     */
    private void applyMarginLayout() {
        if(ViewUtils.setMiuiStatusBarMode(this))
            findViewById(R.id.my_small_class_margin_layout).setVisibility(View.VISIBLE);
    }

    /**
     * Set in onCreate to the most recently created instance, so other classes can reach the live
     * screen through getInstance.
     */
    private static MySmallClassActivity instance;

    public static MySmallClassActivity getInstance() {
        return instance;
    }


    private void initWindow() {
        hideTitle();
    }

    @Override
    protected String getPageKey() {
        return "我的小班";
    }


    /**
     * Only looks up views and stores them in fields; the click wiring and loading happen in
     * setupListeners.
     */
    private void bindViews() {
        classMsgLayout = (RelativeLayout) findViewById(R.id.class_msg_layout);
        classRankLayout = (RelativeLayout) findViewById(R.id.class_inner_rank_layout);
        myMsgLayout = (LinearLayout) findViewById(R.id.my_msg_layout);
        chatLayout = (LinearLayout) findViewById(R.id.chat_layout);
        classNameTv = (TextView) findViewById(R.id.class_name_tv);
        classPic = (RoundImageView) findViewById(R.id.class_pic);
        memberCountTv = (TextView) findViewById(R.id.class_num_of_people);
        gradeTv = (TextView) findViewById(R.id.class_grade);
        // Loops over memberAvatars.length, which is 6, and indexes both id arrays at the same
        // position.
        for (int i = 0; i < memberAvatars.length; i++) {
            memberAvatars[i] = (CircleImageView) findViewById(avatarIds[i]);
            memberMarkers[i] = (ImageView) findViewById(markerIds[i]);
        }

        ruleLayout1 = (LinearLayout) findViewById(R.id.my_small_class_rule_layout1);
        allPunchRateTv = (TextView) findViewById(R.id.all_punch_rate_tv);
        allPunchDaysTv = (TextView) findViewById(R.id.all_punch_days_tv);
        zhimiRankTv = (TextView) findViewById(R.id.zhimi_rank_tv);
        zhimiRankLayout = (LinearLayout) findViewById(R.id.zhimi_rank_layout);
        schoolRankTv = (TextView) findViewById(R.id.school_rank_tv);
        schoolRankLayout = (LinearLayout) findViewById(R.id.school_rank_layout);
        myPunchRateTv = (TextView) findViewById(R.id.my_punch_rate_tv);
        myPunchDaysTv = (TextView) findViewById(R.id.my_punch_days_tv);
        joinOrManageBtn = (Button) findViewById(R.id.join_or_manage_tv);
        ruleRemindImg = (ImageView) findViewById(R.id.my_small_class_rule_remind_img);

        backBtn = (ImageView) findViewById(R.id.my_small_class_back_btn);
        homeBtn = (ImageView) findViewById(R.id.my_small_class_home_btn);
        viewFlipper = (ViewFlipper) findViewById(R.id.my_small_class_flipper);
        tagLayout = (LinearLayout) findViewById(R.id.my_small_class_tag_layout);
        tagTv = (TextView) findViewById(R.id.my_small_class_tag_tv);
        introductionLayout = (LinearLayout) findViewById(R.id.my_small_class_introduction_layout);
        introductionTv = (TextView) findViewById(R.id.my_small_class_introduction_tv);
        ruleLayout = (LinearLayout) findViewById(R.id.my_small_class_rule_layout);
        ruleTv = (TextView) findViewById(R.id.my_small_class_rule_tv);

        classMsgBg = (ImageView) findViewById(R.id.class_msg_bg);
        chatLogo = (CircleImageView) findViewById(R.id.chat_logo);
        chatNameTv = (TextView) findViewById(R.id.chat_name);
        chatTimeTv = (TextView) findViewById(R.id.chat_time);
        chatContentTv = (TextView) findViewById(R.id.chat_content);
        unreadCountTv = (TextView) findViewById(R.id.unread_count_tv);
        gotoChatBtn = (Button) findViewById(R.id.gotochat);
        editBtn = (Button) findViewById(R.id.my_small_class_edit_btn);
        shareImg = (ImageView) findViewById(R.id.my_small_class_share);
        scrollView = (ScrollView) findViewById(R.id.my_small_class_view);
        signBtn = (Button) findViewById(R.id.my_small_class_sign_btn);
        updateLayout = (RelativeLayout) findViewById(R.id.my_small_class_update_layout);
        updateTv = (TextView) findViewById(R.id.my_small_class_update_tv);

    }

    /**
     * Does more than register clicks: after wiring every clickable view to onClick, it sizes the
     * class picture, reads the intent, opens the loading dialog, starts the chat room loader and
     * sets the manage-button badge.
     */
    private void setupListeners() {
        classMsgLayout.setOnClickListener(this);
        classRankLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        ruleLayout1.setOnClickListener(this);
        allPunchRateTv.setOnClickListener(this);
        allPunchDaysTv.setOnClickListener(this);
        schoolRankLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        homeBtn.setOnClickListener(this);
        joinOrManageBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        gotoChatBtn.setOnClickListener(this);
        signBtn.setOnClickListener(this);



        // Sizes the picture first, so a logo arriving later is placed into a box that already has
        // its final size.
        layoutClassPic();
        // Must run before any request is sent, because onRefresh and the listeners use the classId
        // and membership set there.
        readIntentExtras();
        // Touching outside or pressing back cancels this dialog, and ExitOnCancelListener then
        // gets the cancel callback.
        loadingDialog = ProgressDialog.show(this, null, "正在获取小班信息");
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.setOnCancelListener(new ExitOnCancelListener(this));
        // Receives the handler created at field initialisation, so it already exists before
        // onCreate runs.
        new ChatRoomLoader(this, handler).load();
        // A stored notify flag of 2 puts the remind drawable on the right side (index 2) of the
        // join/manage button; any other value clears that slot.
        if (AppPreferences.getPersonalNofity(this) == 2) {
            setButtonDrawable(2, getResources().getDrawable(R.drawable.remind));
        } else {
            setButtonDrawable(2, null);
        }
    }

    /**
     * Saves the flag first and then checks the stored value. The badge is posted through
     * runOnUiThread, so this method can be called from any thread.
     */
    public void updateRemindBadge(int flag) {
        AppPreferences.setPersonalNofity(MySmallClassActivity.this, flag);
        if (AppPreferences.getPersonalNofity(MySmallClassActivity.this) == 2) {
            runOnUiThread(new ShowRemindIconRunnable(this, flag));
        }
    }

    /**
     * Sets membership to 1 or 2 only; value 0 is never produced here. For example, stored class
     * 42, intent classId 42 and a non-empty token give 1; a stored -1, a different id or an empty
     * token give 2.
     */
    private void readIntentExtras() {
        // A missing extra gives -1.
        classId = getIntent().getLongExtra("classId", -1);
        membership = 1;
        if (AppPreferences.getSmallClassId(MySmallClassActivity.this) == -1 || AppPreferences.getSmallClassId(MySmallClassActivity.this) != classId || AppPreferences.getToken(MySmallClassActivity.this).equals("")) {
            membership = 2;
        }
    }


    /**
     * Needs classInfo for the membership-2 branch. Members see flipper child 1 and non-members
     * child 0. Only membership 1 gets the "成员管理" button and the edit button.
     */
    final void updateMembershipView() {
        if (membership == 0) {
            joinOrManageBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            signBtn.setVisibility(View.VISIBLE);
            viewFlipper.setDisplayedChild(1);
        } else if (membership == 1) {
            joinOrManageBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
            signBtn.setVisibility(View.VISIBLE);
            joinOrManageBtn.setText("成员管理");
            viewFlipper.setDisplayedChild(1);
        } else if (membership == 2) {
            ruleLayout1.setVisibility(View.GONE);
            if (classInfo.members == null) {
                joinOrManageBtn.setVisibility(View.GONE);
                editBtn.setVisibility(View.GONE);
                signBtn.setVisibility(View.GONE);
            } else if (classInfo.member.status == 0) {
                showNotJoinedState();
            } else if (classInfo.member.status == 1) {
                showPendingState();
            }
        }
    }

    /**
     * A stored class id of -1 means the user is in no class, so the sign button becomes an "申请加入"
     * join button. If the user already belongs to some other class, every action button is hidden
     * instead.
     */
    private void showNotJoinedState() {
        if (AppPreferences.getSmallClassId(this) == -1) {
            signBtn.setVisibility(View.VISIBLE);
            signBtn.setText("申请加入");
            signBtn.setBackgroundResource(R.drawable.stroke_bg_yellow);
            joinOrManageBtn.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
            viewFlipper.setDisplayedChild(0);
            ruleLayout1.setVisibility(View.GONE);
            homeBtn.setVisibility(View.GONE);

        } else {
            editBtn.setVisibility(View.GONE);
            joinOrManageBtn.setVisibility(View.GONE);
            signBtn.setVisibility(View.GONE);
            viewFlipper.setDisplayedChild(0);
        }
    }

    /**
     * Grey, with the text "申请中". The buttons are the same as in the not-joined state, but here the
     * sign button stays visible to show that an application is open.
     */
    final void showPendingState() {
        signBtn.setText("申请中");
        signBtn.setVisibility(View.VISIBLE);
        signBtn.setBackgroundResource(R.drawable.stroke_bg_gray);
        joinOrManageBtn.setVisibility(View.GONE);
        editBtn.setVisibility(View.GONE);
        viewFlipper.setDisplayedChild(0);
        ruleLayout1.setVisibility(View.GONE);
        homeBtn.setVisibility(View.GONE);
    }

    /**
     * Created while the object is being constructed, so it is ready when setupListeners passes it
     * to ChatRoomLoader.
     */
    private Handler handler = new MySmallClassHandler(this);

    /**
     * Sends the token and classId; nothing is updated here. The result arrives in infoListener or
     * infoErrorListener, both set up as fields of this activity.
     */
    public void onRefresh() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("t", AppPreferences.getToken(this));
        map.put("classId", classId + "");
        Logger.debug("getMySmallClassInfo:" + map.toString());
        RequestManager.getInstance(this).newRequest(BaseApi.classInfoUrl, infoListener, infoErrorListener, map);
    }


    /**
     * Needs classInfo.classinfo and, unless membership is 2, classInfo.member. It fills the header
     * and stats, then the rule badge, then the tags and, for members only, their personal punch
     * data and sign button.
     */
    final void bindClassInfo() {
        classNameTv.setText(classInfo.classinfo.name);
        // Shows members over capacity, where capacity is the base maximum plus the award bonus.
        // For example, 8 members, a maximum of 10 and an award of 2 show "8/12".
        memberCountTv.setText(classInfo.classinfo.memberCount + "/" + (classInfo.classinfo.memberMax + classInfo.classinfo.memberMaxAward));
        gradeTv.setText("Lv." + classInfo.classinfo.level);

        allPunchRateTv.setText(classInfo.classinfo.punchRate + "%");
        allPunchDaysTv.setText(classInfo.classinfo.punchCount + "");
        zhimiRankTv.setText(classInfo.classinfo.totalRank + "");
        // A school rank of -1 or a missing tag list both show "无". The same -1 check in onClick
        // stops the school rank screen from opening.
        if (classInfo.classinfo.schoolRank == -1 || classInfo.tags == null) {
            schoolRankTv.setText("无");
        } else {
            schoolRankTv.setText(classInfo.classinfo.schoolRank + "");
        }
        updateRuleRemind();

        if (membership == 2) {
            // 非本班成员不需要成员打卡信息
            bindTags();
        } else {
            bindMemberPunch();
            bindTags();
        }
    }


    /**
     * Does nothing when tags is null, so the description and rule texts are then left unchanged as
     * well.
     */
    private void bindTags() {
        if (classInfo.tags != null) {
            StringBuilder sb = new StringBuilder();
            for (ClassTag tag : classInfo.tags) {
                sb.append(tag.tagName);
                sb.append(" | ");
            }
            Logger.debug("标签:" + sb.toString());
            // Every tag gets " | " appended, so the last bar is cut off here. For example, tags A
            // and B build "A | B | ", the bar sits at index 6, and the result is "A | B ". An
            // empty list gives index -1, so nothing is deleted.
            int index = sb.lastIndexOf("|");
            if (index > 0) {
                sb.delete(index, sb.length());
            }
            tagTv.setText(sb.toString());
            introductionTv.setText(classInfo.classinfo.description);
            ruleTv.setText(classInfo.classinfo.rule);
        }
    }

    /**
     * Needs classInfo.member to be non-null.
     */
    private void bindMemberPunch() {
        try {
            // A numeric string is cut down, not rounded: "87.9" shows as 87%. A non-numeric or
            // null value throws, and the catch then shows the raw string.
            double punchRate = Double.valueOf(classInfo.member.punchRate);
            myPunchRateTv.setText("打卡率：" + (int) punchRate + "%");
        } catch (Exception e) {
            myPunchRateTv.setText("打卡率：" + classInfo.member.punchRate + "%");
        }
        myPunchDaysTv.setText("贡献打卡数:" + classInfo.member.inClassPunchCount);
        updateSignButton();
    }


    /**
     * Called again from onResume on every return after the first, so the logo and avatars reload
     * each time.
     */
    final void refreshMembers() {
        loadLogo();
        loadMemberAvatars();
    }


    /**
     * Uses Volley's image loader from RequestManager, not the universal-image-loader field.
     * ClassLogoImageListener receives the result, and a null URL starts no request.
     */
    private void loadLogo() {
        com.android.volley.toolbox.ImageLoader imageLoader = RequestManager.getInstance(this).getImageLoader();
        ClassLogoImageListener listener = new ClassLogoImageListener(this);
        String logoUrl = classInfo.classinfo.logoUrl;
        Logger.debug("logoUrl:" + logoUrl);
        if (logoUrl != null) {
            imageLoader.get(logoUrl, listener);
        }
    }

    /**
     * All six slots are hidden first. A class with fewer members then shows only as many avatars
     * as it has; for example, three members leave slots 3 to 5 invisible.
     */
    private void loadMemberAvatars() {
        for (int i = 0; i < memberAvatars.length; i++) {
            memberAvatars[i].setVisibility(View.INVISIBLE);
        }
        // Stored in a field because refreshChatPreview reuses these options for the sender's logo.
        // Missing or failed images fall back to the default avatar.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.avatar_default)
                .showImageForEmptyUri(R.drawable.avatar_default)
                .showImageOnFail(R.drawable.avatar_default)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        if (classInfo.members != null) {
            for (int i = 0; i < classInfo.members.size(); i++) {
                final ClassMember member = classInfo.members.get(i);
                // Members past the sixth are ignored, because only six slots exist.
                if (i >= avatarIds.length)
                    break;
                memberAvatars[i].setVisibility(View.VISIBLE);
                final CircleImageView avatar = memberAvatars[i];
                final ImageView marker = memberMarkers[i];
                // Role 1 members get the marker next to their avatar.
                if (member.role == 1)
                    marker.setVisibility(View.VISIBLE);
                else
                    marker.setVisibility(View.GONE);
                // The avatar URL is the file host plus the member's t value with "_h" appended.
                // MemberAvatarLoadingListener receives this member and its avatar view.
                imageLoader.displayImage(BaseApi.fileHost("http://avatars.storage.example/") + member.t + "_h", memberAvatars[i], displayOptions, new MemberAvatarLoadingListener(this, member, avatar));
            }
        }
    }


    /**
     * Fixes the picture as a square one quarter of the screen width: a 1080-pixel-wide screen
     * gives a 270 by 270 box, cropped from the centre.
     */
    private void layoutClassPic() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = classPic.getLayoutParams();
        params.width = screenWidth / 4;
        params.height = screenWidth / 4;
        classPic.setLayoutParams(params);
        classPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Uses the same quarter-width target as layoutClassPic, so the bitmap is scaled to match the
     * box already set.
     */
    void loadClassPic(Bitmap bitmap) {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int target = screenWidth / 4;
        BitmapUtils2.showBitmap(bitmap, classPic, target);

    }

    /**
     * Most branches read classInfo and its member. They rely on the info response having arrived
     * before the user taps.
     */
    @Override
    public void onClick(View v) {
        // Non-members cannot open the data screen. The admin flag passed on is member.role == 1,
        // and the id comes from selfMember, so selfMember must be set.
        if (v == classMsgLayout || v == editBtn) {
            if (membership != 2)
                SmallClassDataActivity.start(this, classInfo, classInfo.member.role == 1, selfMember.uid);
        } else if (v == classRankLayout) {
            ClassInnerRankActivity.start(this, classInfo.members);
        } else if (v == ruleLayout1) {
            ruleRemindHidden = false;
            SmallClassRuleActivity.start(this, classInfo.classinfo.rule, classInfo.classinfo.cid, (classInfo.member.role == 1 ? true : false));
            // Saving the rule's modified time only when the badge was showing lets the next
            // updateRuleRemind, for example in onResume, hide it.
            if (ruleRemindImg.getVisibility() == View.VISIBLE)
                AppPreferences.setLastChangeClassRuleTime(this, classInfo.classinfo.ruleGmtModified);
        } else if (v == schoolRankLayout) {
            // A rank of -1 opens nothing. Without a tag list nothing opens either, even when a
            // rank exists.
            if (classInfo.classinfo.schoolRank != -1) {
                String schName = "";
                int schCode = -1;
                if (classInfo.tags != null) {
                    // Only type-2 tags are used, and if several exist the last one wins. With
                    // none, the screen gets school code -1 and an empty name.
                    for (ClassTag tag : classInfo.tags) {
                        if (tag.type == 2) {
                            // 所有标签中的类型为学校的标签
                            schCode = tag.schoolId;
                            schName = tag.tagName;
                        }
                    }
                    SmallClassSchoolRankActivity.start(this, schoolRankTv.getText().toString(), classId, schCode, schName);
                }
            }
        } else if (v == chatLayout) {
            // A stored class id of -1 means the user has left the class, so the screen shows a
            // toast and closes instead of opening the chat.
            if (AppPreferences.getSmallClassId(context) != -1 && classInfo != null) {
                Intent intent = new Intent(MySmallClassActivity.this, ChatActivity.class);
                // Packs the class's boss-game fields, member map, level and group id into
                // SmallClassData through its setters, with an offset of 2. gotoChatBtn below
                // builds the same object the same way.
                SmallClassData mSmallClassData = new SmallClassData();
                mSmallClassData.setCode(classInfo.bossTimeToast);
                mSmallClassData.setStatus(classInfo.classinfo.bossLevel);
                mSmallClassData.setCompleted(classInfo.bossGameAvailable);
                mSmallClassData.setLabel(classInfo.member.damageGmtModified);
                mSmallClassData.setLevel(classInfo.classinfo.bossBloodLeft);
                mSmallClassData.setScore(classInfo.classinfo.bossBloodMax);
                mSmallClassData.setClassMembers(memberMap);
                mSmallClassData.setPosition(classInfo.classinfo.level);
                mSmallClassData.setOffset(2);
                mSmallClassData.setTitle(classInfo.classinfo.hxid);
                intent.putExtra("info", mSmallClassData);
                Log.i("group_id", classInfo.classinfo.hxid);
                // Started for a result with request code 0; the returning result code is handled
                // in onActivityResult.
                startActivityForResult(intent, 0);
            } else {
                ToastUtils.showToast(context, "你已退出小班");
                finish();
            }
        } else if (v == backBtn) {
            finish();
        } else if (v == homeBtn) {
            SmallClassHomeActivity.start((Context) this);
            finish();
        } else if (v == joinOrManageBtn) {
            // Only membership 1 can manage. Tapping clears the stored notify flag to -1 and
            // removes the right-hand badge before opening the screen.
            if (membership == 1) {
                AppPreferences.setPersonalNofity(this, -1);
                setButtonDrawable(2, null);

                if (MainActivity.getInstance() != null) {
                    // Casts the main screen's first fragment to StudyHomeFragment. Any exception,
                    // including a cast failure, is printed and does not stop the manage screen
                    // from opening.
                    try {
                        ((StudyHomeFragment) MainActivity.getInstance().getFragment(0)).refreshWordBook(-1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ManageMembersActivity.start((Context) this);
            }
        } else if (v == gotoChatBtn) {
            // Gives the same result as tapping the chat preview. This button is shown instead of
            // chatLayout when the group has no last message.
            if (AppPreferences.getSmallClassId(context) != -1 && classInfo != null) {
                Intent intent = new Intent(MySmallClassActivity.this, ChatActivity.class);
                SmallClassData mSmallClassData = new SmallClassData();
                mSmallClassData.setCode(classInfo.bossTimeToast);
                mSmallClassData.setStatus(classInfo.classinfo.bossLevel);
                mSmallClassData.setCompleted(classInfo.bossGameAvailable);
                mSmallClassData.setLabel(classInfo.member.damageGmtModified);
                mSmallClassData.setLevel(classInfo.classinfo.bossBloodLeft);
                mSmallClassData.setScore(classInfo.classinfo.bossBloodMax);
                mSmallClassData.setClassMembers(memberMap);
                mSmallClassData.setPosition(classInfo.classinfo.level);
                mSmallClassData.setOffset(2);
                mSmallClassData.setTitle(classInfo.classinfo.hxid);
                intent.putExtra("info", mSmallClassData);
                Log.i("group_id", classInfo.classinfo.hxid);
                startActivityForResult(intent, 0);
            } else {
                ToastUtils.showToast(context, "你已退出小班");
                finish();
            }


        } else if (v == shareImg) {
            // The navigation icons are hidden and the flipper is set to child 0 just before the
            // capture, so the screenshot leaves them out and shows the intro face.
            backBtn.setVisibility(View.INVISIBLE);
            homeBtn.setVisibility(View.INVISIBLE);
            shareImg.setVisibility(View.INVISIBLE);
            viewFlipper.setDisplayedChild(0);
            Bitmap bm = BitmapUtils2.captureView(findViewById(R.id.my_small_class_layout));
            // All of this is restored right after the capture. Child 1 comes back only for
            // members, because non-members already showed child 0.
            backBtn.setVisibility(View.VISIBLE);
            homeBtn.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
            if (membership == 0 || membership == 1)
                viewFlipper.setDisplayedChild(1);
            // The saved file is shared as an image stream through the system chooser, and the
            // share is reported as an analytics event.
            String path = BitmapUtils2.saveBitmap(bm);
            Uri uri = Uri.fromFile(new File(path));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            UmengEventReporter.reportEvent(this, "我的小班分享");
            startActivity(Intent.createChooser(intent, "分享到："));
        } else if (v == signBtn) {
            // The same button applies to join for non-members and signs in for members. A member
            // who has already signed in today triggers nothing.
            if (membership == 2)
                sendJoinRequest();
            else {
                if (!signedToday)
                    signIn();
            }
        }
    }

    /**
     * Sends the student id, classId and type "true", then shows the progress strip. signListener
     * or signErrorListener receives the result.
     */
    private void signIn() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", AppPreferences.getStudentId(this) + "");
        map.put("classId", classId + "");
        map.put("type", "true");
        Logger.debug("签到map:" + map.toString());
        RequestManager.getInstance(this).newRequest(BaseApi.signInClassUrl, signListener, signErrorListener, map);
        updateTv.setText("正在签到...");
        updateLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes the button's look; whether a tap sends anything is decided by signedToday in
     * onClick.
     */
    final void updateSignButton() {
        if (signedToday) {
            signBtn.setBackgroundResource(R.drawable.stroke_bg_gray);
            signBtn.setText("已签到");
        } else {
            signBtn.setBackgroundResource(R.drawable.my_small_class_btn_bg_selector);
            signBtn.setText("签到");
        }
    }


    /**
     * These four listeners are created at construction and each holds this activity. Responses are
     * applied through them and not inside this class.
     */
    private Response.Listener<String> infoListener = new MySmallClassInfoResponseListener(this);


    private Response.ErrorListener infoErrorListener = new ClassInfoErrorListener(this);


    public Response.Listener<String> signListener = new SignInResponseListener(this);

    public Response.ErrorListener signErrorListener = new SignInErrorListener(this);


    /**
     * Cancels every pending request for this activity, so no late response reaches a stopped
     * screen. It also unregisters the chat listener that onResume registers, keeping the pair
     * balanced.
     */
    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.getInstance(this).cancelActivityRequests();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register the event listener when enter the foreground
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
        // refreshChatPreview returns early until classInfo is loaded, so on the first resume the
        // preview stays as laid out.
        refreshChatPreview();
        if (classInfo != null)
            updateRuleRemind();


        // Skips the reload on the first resume, which comes straight after onCreate. Every later
        // resume reloads the logo and avatars, but only when classInfo is already loaded.
        if (firstResume) {
            firstResume = false;
        } else {
            if (classInfo != null) {
                refreshMembers();
            }
        }
    }

    /**
     * Needs classInfo, because the class id comes from classinfo.cid and not from the intent.
     * Touching outside cannot dismiss the dialog, and the request carries the tag "addToClass".
     */
    public void sendJoinRequest() {
        String st = getResources().getString(R.string.Is_sending_a_request);
        requestDialog = new ProgressDialog(this);
        requestDialog.setMessage(st);
        requestDialog.setCanceledOnTouchOutside(false);
        requestDialog.show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("classId", classInfo.classinfo.cid + "");
        map.put("userId", AppPreferences.getStudentId(this) + "");
        Logger.info(map.toString());
        RequestManager.getInstance(this).newRequestWithTag(BaseApi.sendApplyUrl, new JoinClassResponseListener(this), new JoinClassErrorListener(this), map, "addToClass");
    }


    /**
     * The preview shows only when the group conversation has a last message; otherwise just the
     * "go to chat" button appears.
     */
    final void refreshChatPreview() {
        if (classInfo == null || classInfo.classinfo == null)
            return;

        // The group is found by the class's hxid, which is the same value passed to the chat
        // screen as its title.
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(classInfo.classinfo.hxid, EMConversation.EMConversationType.GroupChat);

        if (conversation == null || conversation.getLastMessage() == null) {
            chatLayout.setVisibility(View.GONE);
            gotoChatBtn.setVisibility(View.VISIBLE);
        } else {
            chatLayout.setVisibility(View.VISIBLE);
            gotoChatBtn.setVisibility(View.GONE);
            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                EMMessage lastChatMsg = conversation.getLastMessage();
                String logoUrl = null;
                String nickName = null;
                // The sender id is the key into memberMap.
                String user = lastChatMsg.getFrom();
                // If the sender is not in memberMap, get returns null and the field access throws.
                // The catch then shows the raw sender id as the name.
                try {
                    logoUrl = memberMap.get(user).logo;
                    nickName = memberMap.get(user).nickName;
                    chatNameTv.setText(nickName);
                    if (logoUrl != null) {
                        imageLoader.displayImage(logoUrl, chatLogo, displayOptions);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    chatNameTv.setText(lastChatMsg.getFrom());
                }

                // Only image and voice messages get placeholder labels. Other types show their
                // text with emoji rendering when the body is text, and an empty string otherwise.
                chatTimeTv.setText(ChatTimeFormatter.format(new Date(lastChatMsg.getMsgTime())));
                switch (lastChatMsg.getType()) {
                    case IMAGE:
                        chatContentTv.setText("[图片]");
                        break;
                    case VOICE:
                        chatContentTv.setText("[语音]");
                        break;
                    default:
                        // Other message types are read as a text body when they carry one.
                        if (lastChatMsg.getBody() instanceof TextMessageBody) {
                            Spannable span = SmileUtils.getSmiledText(this, ((TextMessageBody) lastChatMsg.getBody()).getMessage());
                            chatContentTv.setText(span);
                        } else {
                            chatContentTv.setText("");
                        }
                }
                // The "[有人@你]" prefix is exactly 6 characters, so colouring the range 0 to 6 tints
                // only the prefix.
                if (AppPreferences.isAtInfo(context)) {
                    chatContentTv.setText("[有人@你]" + chatContentTv.getText());
                    TextSpanUtils.applyTextColorSpan(chatContentTv, (int) chatContentTv.getTextSize(), 0, 6, Color.parseColor("#ff7e37"));
                }
                // The unread count is shown only when it is above zero.
                if (conversation.getUnreadMsgCount() > 0) {
                    unreadCountTv.setVisibility(View.VISIBLE);
                    unreadCountTv.setText("" + conversation.getUnreadMsgCount());
                } else {
                    unreadCountTv.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * Only new-message events cause a reload; the other registered events fall through. The work
     * is posted with runOnUiThread so the views are touched on the UI thread whatever thread
     * delivers the event.
     */
    @Override
    public void onEvent(EMNotifierEvent emNotifierEvent) {
        switch (emNotifierEvent.getEvent()) {
            case EventNewMessage: {
                runOnUiThread(new ReloadRunnable(this));
                break;
            }
        }
    }

    /**
     * Declared late in the file but bound in bindViews, so updateRuleRemind and onClick can use it
     * once onCreate has run.
     */
    private ImageView ruleRemindImg;

    /**
     * The request code is ignored and the result code alone picks the action. Code 257 reloads
     * from the server behind a new loading dialog whose cancel goes to FinishOnCancelListener.
     * Code 256 replaces classInfo with the returned copy and rebinds it. Code 258 only stores the
     * new rule text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("调用MySmallClassActivity.onActivityResult");
        if (resultCode == 257) {
            loadingDialog = ProgressDialog.show(this, null, "正在获取小班");
            loadingDialog.setOnCancelListener(new FinishOnCancelListener(this));
            onRefresh();
        } else if (resultCode == 256) {
            // Relies on data being present for this code; the returned object replaces the old
            // one.
            classInfo = (MySmallClassInfo) data.getSerializableExtra("mySmallClassInfo");
            bindClassInfo();
        } else if (resultCode == 258) {
            // Updates the stored rule only. ruleTv keeps the old text until bindClassInfo runs
            // again.
            classInfo.classinfo.rule = data.getStringExtra("newRule");
        }
    }

    /**
     * Shows the badge when the rule changed after the last time the user saw it, or while
     * ruleRemindHidden is true. Needs classInfo.classinfo.
     */
    private void updateRuleRemind() {
        if (classInfo.classinfo.ruleGmtModified > AppPreferences.getLastChangeClassRuleTime(this) || ruleRemindHidden) {
            ruleRemindImg.setVisibility(View.VISIBLE);
        } else {
            ruleRemindImg.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces one of the four compound drawables and keeps the other three. The order is left,
     * top, right, bottom, so index 2 is the right side. Passing null clears that slot.
     */
    void setButtonDrawable(int drawableIndex, Drawable drawable) {
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //必须设置图片大小，否则不显示
        Drawable[] drawables = joinOrManageBtn.getCompoundDrawables();
        drawables[drawableIndex] = drawable;
        joinOrManageBtn.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Built again on every onCreateDialog call and dismissed through DismissDialogClickListener2
     * or DismissDialogTask.
     */
    private PopupDialog earnWealthDialog;

    /**
     * Returns null when classInfo is not loaded. Otherwise it builds the sign-in reward popup with
     * the current rewardAmount and shows it right away if the activity is not finishing.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        Logger.debug("调用onCreateDialog,id=" + id);
        if (classInfo != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_earn_wealth_dialog, null);
            ((TextView) view.findViewById(R.id.taskNameTv)).setText("签到");
            ((TextView) view.findViewById(R.id.amount)).setText("知米豆+" + rewardAmount);
            earnWealthDialog = new PopupDialog(this, view, R.style.mydialog);
            view.setOnClickListener(new DismissDialogClickListener2(this));
            earnWealthDialog.setCanceledOnTouchOutside(true);
            // Skipping show on a finishing activity avoids showing a window for a screen that is
            // closing.
            if (!isFinishing()) {
                earnWealthDialog.show();
                Timer timer = new Timer();
                // A DismissDialogTask is scheduled on a new Timer to run after 1000 ms, and a tap
                // on the popup also goes to its own dismiss listener.
                timer.schedule(new DismissDialogTask(this), 1000);
            }
            // The popup is returned even when it was not shown because the activity is finishing.
            dialog = earnWealthDialog;
        }
        return dialog;
    }


}
