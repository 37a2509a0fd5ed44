/*
 * Builds the personal page: profile header, level and experience, study beans, notification and
 * feature entries, and a six-item menu grid. onActivityCreated binds views, wires listeners and
 * registers a login callback. Each onResume, and each time the page becomes visible while resumed,
 * refreshUserInfo redraws the profile and starts a background purchased-list request. Helper
 * classes in this package hold the fragment and reach its package-private views and methods. The
 * notification dot compares lastNotifyCount with the version stored in AppPreferences and is reset
 * when the notification icon is tapped.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.config.CommodityManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.ui.activity.InviteActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.NotifyActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.PersonalAccountActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SettingActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.ShowRegularActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.base.ActivityFragment;
import cn.edu.garmero.wordsnet_d.ui.fragment.login.LoginFragmentManager;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.update.UpdateManager;
import cn.edu.garmero.wordsnet_d.util.ChannelUtil;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.ViewUtils;
import cn.edu.garmero.wordsnet_d.util.stats.StatsEvent;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 我
 * 
 */
public class MineFragment extends ActivityFragment implements View.OnClickListener {

	private CircleImageView avatarView;
	/**
	 * Package-private because AvatarSubscriber sets the blurred background here on the main
	 * thread.
	 */
	ImageView avatarBgView;
	private TextView nicknameTv, levelTv, titleTv, expTv, learnNumberTv;
	/**
	 * The level is the index of the first threshold the experience is below, giving levels 0 to 9;
	 * each value is also the progress bar maximum for that level.
	 */
	public static final int[] LEVEL_EXP_THRESHOLDS = { 5000, 25000, 50000, 100000, 200000, 300000, 500000, 750000, 1000000 };
	/**
	 * Ten titles, one per level 0 to 9, indexed directly by the level from levelFromExp.
	 */
	public static final String[] LEVEL_TITLES = { "布衣","童生", "秀才","举人","进士","探花","榜眼","状元","学士","翰林"};


	private RelativeLayout avatarLayout;
	private LinearLayout expLayout;
	TextView beanTv;
	private ProgressBar expProgressBar;
	private ImageView settingImg, notifyImg, notifyRemindImg;
	private GridView mineGridView;
	private GridAdapter gridAdapter;
    private LinearLayout pyrusLayout, listenLayout, recommendLayout, likeLayout;// 支点/听书/推荐/点赞
    /**
     * Package-private so MineTouchListener can recolor them on touch.
     */
    TextView pyrusTv, listenTv, recommendTv, likeTv;
	private QuadActionListener loginCallback;
	/**
	 * Latest notification count seen; seeded from the stored version and saved back as that
	 * version when the notification icon is tapped.
	 */
	private int lastNotifyCount;
	/**
	 * Counts reports that differed from the stored version; the notification tap decrements it
	 * once when a new count is pending.
	 */
	public int newNotifyCount;
	private ImageView notifyRemindView;
	private ImageView pyrusRemindImg;
    private String notifyUrl="http://m.vocab-app.example/app/message.html";

	List<GridItem> menuItems = new ArrayList<>();
	/**
	 * Parallel to menuTitles: index i of both arrays makes the grid item at position i.
	 */
	private int[] menuIcons = {	R.drawable.mine_wordbook, R.drawable.mine_dywordbook, R.drawable.mine_statistics,
                                R.drawable.mine_scanning_calendar, R.drawable.mine_update_custom_word, R.drawable.mine_study_extand };
	private String[] menuTitles = { "单词本", "短语本","学习统计", "打卡日历", "自定义词表", "学习扩展包" };


	/** 触摸时改变按钮的颜色 */
	private View.OnTouchListener touchListener = new MineTouchListener(this);

	/**
	 * fragment生命周期，创建时调用方法
	 * @param savedInstanceState 状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 实例化布局
	 * @param inflater 布局器
	 * @param container 布局
	 * @param savedInstanceState 状态
	 * @return 布局
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters from XML are not resolved
		// against container.
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	/**
	 * 控制创建后显示的内容
	 * @param savedInstanceState 状态
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// bindViews must come first: setupViews and adjustTopLayout use the fields it fills, and
		// getView() is only non-null after onCreateView.
		bindViews();
		setupViews();
		adjustTopLayout();
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		avatarView = (CircleImageView) getView().findViewById(R.id.avatar);
		avatarBgView = (ImageView) getView().findViewById(R.id.avatar_bg);
		nicknameTv = (TextView) getView().findViewById(R.id.nickname_tv);
		learnNumberTv = (TextView) getView().findViewById(R.id.learn_number_tv);
		levelTv = (TextView) getView().findViewById(R.id.my_level);
		titleTv = (TextView) getView().findViewById(R.id.my_title);
		expLayout = (LinearLayout) getView().findViewById(R.id.exp_layout);
		expTv = (TextView) getView().findViewById(R.id.exp_tv);
		expProgressBar = (ProgressBar) getView().findViewById(R.id.experience_pb);
		beanTv = (TextView) getView().findViewById(R.id.bean_tv);
		avatarLayout = (RelativeLayout) getView().findViewById(R.id.avatar_layout);
		settingImg = (ImageView) getView().findViewById(R.id.setting_img);
		notifyImg = (ImageView) getView().findViewById(R.id.notify_img);
		notifyRemindImg = (ImageView) getView().findViewById(R.id.notify_remind_img);
		mineGridView = (GridView) getView().findViewById(R.id.mine_gridview);
        pyrusLayout = (LinearLayout) getView().findViewById(R.id.mine_pyrus);
        listenLayout = (LinearLayout) getView().findViewById(R.id.mine_listen);
        recommendLayout = (LinearLayout) getView().findViewById(R.id.mine_recommend);
        likeLayout = (LinearLayout) getView().findViewById(R.id.mine_like);
        pyrusTv = (TextView) getView().findViewById(R.id.pyrusTv);
        listenTv = (TextView) getView().findViewById(R.id.listenTv);
        recommendTv = (TextView) getView().findViewById(R.id.recommendTv);
        likeTv = (TextView) getView().findViewById(R.id.likeTv);
		// Same id as notifyRemindImg, so both fields refer to one view.
		notifyRemindView = (ImageView) getView().findViewById(R.id.notify_remind_img);
        pyrusRemindImg = (ImageView) getView().findViewById(R.id.pyrus_remind_img);
	}

	/**
	 * 设置控件的控件和显示
	 */
	private void setupViews() {
		// For the channel "qudao2" the like entry, which opens the market rating, is hidden.
		if (ChannelUtil.getChannel(activity).equals("qudao2")) {
			likeLayout.setVisibility(View.GONE);
		}
		avatarView.setOnClickListener(this);
		expLayout.setOnClickListener(this);
		beanTv.setOnClickListener(this);
		// Six fixed entries; their order defines the positions handled by
		// MineGridItemClickListener. A new view starts from an empty list.
		menuItems.clear();
		for (int position = 0; position < 6; position++) {
			GridItem item = new GridItem(this);
			item.setLabel(menuTitles[position]);
			item.setImageRes(menuIcons[position]);
			menuItems.add(item);
		}
		gridAdapter = new GridAdapter(this);
		mineGridView.setAdapter(gridAdapter);
		mineGridView.setOnItemClickListener(new MineGridItemClickListener(this));
		settingImg.setOnTouchListener(touchListener);
		notifyImg.setOnTouchListener(touchListener);
        pyrusLayout.setOnTouchListener(touchListener);
        listenLayout.setOnTouchListener(touchListener);
        recommendLayout.setOnTouchListener(touchListener);
        likeLayout.setOnTouchListener(touchListener);
		settingImg.setOnClickListener(this);
		notifyImg.setOnClickListener(this);
        pyrusLayout.setOnClickListener(this);
        listenLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
		nicknameTv.setOnClickListener(this);
		learnNumberTv.setOnClickListener(this);
		levelTv.setOnClickListener(this);
		titleTv.setOnClickListener(this);
		// The notification dot starts hidden and shows only when the personal-notify preference
		// holds something other than -1; tapping the notification icon stores -1.
		notifyRemindView.setVisibility(View.GONE);
		// Seeding from the stored version means a tap before any count arrives saves the same
		// version back.
		lastNotifyCount = AppPreferences.getNotifyVersion(activity);
		newNotifyCount = 0;
		if (AppPreferences.getPersonalNofity(activity) != -1) {
			notifyRemindView.setVisibility(View.VISIBLE);
		}
		// The pyrus dot shows while the preference is 0; tapping that entry stores 1 and hides it
		// from then on.
		if (AppPreferences.getPyrusRemind(activity) == 0) {
			pyrusRemindImg.setVisibility(View.VISIBLE);
		} else {
			pyrusRemindImg.setVisibility(View.GONE);
		}
		initLoginCallback();
		// Paired with removeListener in onDestroyView.
		LoginFragmentManager.addListener(loginCallback);
	}
	
	/**
	 * Receives a new notification count; -1 is ignored. The count is recorded even without an
	 * activity, but the dot appears and newNotifyCount grows only when it differs from the stored
	 * version: stored 4 and count 5 give a visible dot and newNotifyCount 1.
	 */
	public void onNotifyCountChanged(int notifyCount) {
		if (notifyCount == -1) {
			return;
		}
		lastNotifyCount = notifyCount;
		if (activity == null || notifyCount == AppPreferences.getNotifyVersion(activity)) {
			return;
		}
		notifyRemindView.setVisibility(View.VISIBLE);
		newNotifyCount ++;
		if(MainActivity.getInstance() != null){
			MainActivity.getInstance().hideRemindDots();
		}

	}

	public void setNotifyUrl(String url) {
		notifyUrl=url;
	}

	/**
	 *  控件的监听事件
	 * @param v 控件
	 */
	@Override
	public void onClick(View v) {
		// All six profile widgets lead to the account page when logged in, otherwise to login with
		// the callback registered again.
		switch (v.getId()) {
		case R.id.avatar:
		case R.id.avatar_layout:
		case R.id.nickname_tv:
		case R.id.my_level:
		case R.id.my_title:
		case R.id.learn_number_tv:
			if (LoginManager.getInstance(activity).isLoggedIn()) {
				PersonalAccountActivity.start(activity,1);
			} else {
				LoginFragmentManager.addListener(loginCallback);
				LoginActivity.start(activity);
			}
			break;
		case R.id.bean_tv:
			ShowRegularActivity.launch(activity,4);
			break;
		case R.id.notify_img:
			// Example: stored version 4, lastNotifyCount 5: newNotifyCount drops by one, version 5
			// is saved, personal-notify becomes -1 and the dot hides before the page opens.
			if (activity != null && lastNotifyCount != AppPreferences.getNotifyVersion(activity)) {
				newNotifyCount --;
			}
			AppPreferences.setNotifyVersion(activity,lastNotifyCount);
			AppPreferences.setPersonalNofity(activity,-1);
			notifyRemindView.setVisibility(View.GONE);
			if(MainActivity.getInstance() != null){
				MainActivity.getInstance().hideRemindDots();
			}
			NotifyActivity.start(activity, notifyUrl);
			break;
		case R.id.exp_layout:

			ShowRegularActivity.launch(activity,2);
			break;
		case R.id.setting_img:
			SettingActivity.start(activity);
			break;
        case R.id.mine_pyrus:
			// Opening the entry also clears its remind dot through the preference.
			UpdateManager.openPyrusOrIntro(activity);
			AppPreferences.setPyrusRemind(activity,1);
			pyrusRemindImg.setVisibility(View.GONE);
			break;
        case R.id.mine_listen:
            UpdateManager.openListenOrIntro(activity);
            break;
        case R.id.mine_like:
            onLikeClicked();
            break;
        // Inviting friends needs a login; otherwise login opens without registering the login
        // callback.
        case R.id.mine_recommend:
            //邀请好友一起学习
            if(LoginManager.getInstance(activity).isLoggedIn()) {
                UmengEventReporter.reportInviteCode(activity);
                startActivity(new Intent(activity, InviteActivity.class));
            }else{
                LoginActivity.start(activity);
            }
			break;
		default:
			break;
		}
	}

    private void onLikeClicked() {
		// Records a stats event, opens the market page for rating and reports the click; whether a
		// rating was actually given is not known here.
		StatsTracker.track(this.activity,StatsEvent.GIVE_PRISE);
		UpdateManager.rateWordsnetInMarket(activity);
		UmengEventReporter.reportGivePraise(activity, "在‘我’里面点击 给个好评(不确定是否真的给了好评论)");
    }


	/**
	 * 获取用户的信息
	 */
	private void refreshUserInfo() {
		// Avatar first, then nickname, student id and, for logged-in users, level, experience and
		// beans; ends by starting a MineLoadThread, so each refresh starts a new thread. Called
		// from onResume and setUserVisibleHint.
		loadAvatar();
		// 昵称
		String nickName = AppPreferences.getNickName(activity);
		// A missing nickname shows a two-line login prompt instead.
		if (nickName != null) {
			nicknameTv.setSingleLine(true);
			nicknameTv.setText(StringUtils2.ellipsizeByWidth(nickName,12));
		} else {
			nicknameTv.setSingleLine(false);
			nicknameTv.setText("点击登录,可同步记录");
		}
		// 学号
        learnNumberTv.setText("学号: 11" + AppPreferences.getStudentId(activity));
		if (LoginManager.getInstance(activity).isLoggedIn()) {
			// 经验
			int exp = AppPreferences.getExp2(activity);
			// Example: exp 30000 passes 5000 and 25000 but is below 50000, so level 2, title index
			// 2, bar maximum 50000 and text 30000/50000.
			int level = levelFromExp(exp);
			
			levelTv.setText("Lv." + level);
			titleTv.setText(LEVEL_TITLES[level]);
			// At level 9 no threshold is left, so the bar gets a large maximum and is hidden
			// below, with only the raw experience shown.
			if (level < LEVEL_EXP_THRESHOLDS.length) {
				expProgressBar.setMax(LEVEL_EXP_THRESHOLDS[level]);
			} else {
				// 满级了
				expProgressBar.setMax(Integer.MAX_VALUE / 8);
			}
			expProgressBar.setProgress(exp);
			beanTv.setText("学习豆 " + WordDatabase.getInstance(activity).getWealth());
			if (level < LEVEL_EXP_THRESHOLDS.length) {
				expTv.setText(exp + "/" + expProgressBar.getMax());
				expProgressBar.setVisibility(View.VISIBLE);
			} else {
				expTv.setText(exp + "");
				expProgressBar.setVisibility(View.GONE);
			}

			// Logged-in users see the student id and experience rows and the spacer view is
			// hidden; the logged-out branch reverses all three.
			getView().findViewById(R.id.learn_number_layout).setVisibility(View.VISIBLE);
			getView().findViewById(R.id.exp_zmb_layout).setVisibility(View.VISIBLE);

			getView().findViewById(R.id.marginview).setVisibility(View.GONE);

		} else {
			levelTv.setText("Lv.0");
			titleTv.setText("");
			expProgressBar.setProgress(0);
			beanTv.setText("学习豆 0");
			expTv.setText("经验：0");

			getView().findViewById(R.id.learn_number_layout).setVisibility(View.GONE);
			getView().findViewById(R.id.exp_zmb_layout).setVisibility(View.GONE);

			getView().findViewById(R.id.marginview).setVisibility(View.VISIBLE);

		}
		// 注册消息处理器
		new MineLoadThread(this).start();
	}
	
	/**
	 * 加载头像
	 */
	void loadAvatar() {
		// Reads the stored head portrait; null means no avatar, so both the avatar and its
		// background fall back to default resources.
		String path = AppPreferences.getHeadProtraitPic(activity);
		if (path != null) {
			Uri imageUri = Uri.parse(path);
			// For an ImageView, setting null first makes the next call differ from the current
			// URI, so a replaced file at the same path is loaded again.
			avatarView.setImageURI(null);
			avatarView.setImageURI(imageUri);
		} else {
			avatarView.setImageResource(R.drawable.avatar_default);
		}
		// With a path, just(1) emits once, FileToBitmapFunc decodes and blurs and
		// BitmapToDrawableFunc wraps, both on a new thread, then AvatarSubscriber sets the result
		// on the main thread.
		if (path == null) {
			avatarBgView.setImageResource(R.drawable.portrait_default_bg); // 默认头像..
		} else {
			//// 个人中心 创建磨砂背景更换头像的
			Observable.just(1)
					.map(new FileToBitmapFunc(this))
					.map(new BitmapToDrawableFunc(this))
					.subscribeOn(Schedulers.newThread()) // 指定 subscribe() 发生在新线程
					.observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
					.subscribe(new AvatarSubscriber(this));
		}
	}

	/**
	 * Runs on MineLoadThread's thread; results of the purchased-list request go to messageHandler.
	 */
	void registerMessageHandler() {
		CommodityManager.getInstance(activity).getPurchasedList(messageHandler);
	}

	Handler messageHandler = new PointsHandler(this);

	/**
	 * fragment生命周期，继续调用方法
	 */
	@Override
	public void onResume() {
		Logger.debug("调用MineFragment的onResume");

		super.onResume();
		// Redraws profile data each time the page resumes.
		refreshUserInfo();
	}

	long lastRefreshTime = 0;

	int loadCount = 0;

	/**
	 * 根据经验获取等级
	 * @param exp 经验
	 * @return 等级
	 */
	private int levelFromExp(int exp) {
		// Returns the first index whose threshold exceeds exp, so reaching a threshold moves up:
		// 4999 gives 0, 5000 gives 1, and 1000000 or more gives 9.
		for (int i = 0; i < LEVEL_EXP_THRESHOLDS.length; i++) {
			if (exp < LEVEL_EXP_THRESHOLDS[i]) {
				return i;
			}
		}
		return LEVEL_EXP_THRESHOLDS.length;
	}

	/**
	 * 调整头部布局
	 */
	private void adjustTopLayout(){
		// When the ViewUtils status-bar call returns true, the header grows to 260 dp and the top
		// layout is shown.
		if(ViewUtils.setMiuiStatusBarMode(activity)){
			ViewGroup.LayoutParams lp = avatarLayout.getLayoutParams();
			lp.height = DensityUtil.dpToPx(activity, 260);
			avatarLayout.setLayoutParams(lp);

			getView().findViewById(R.id.toplayout).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Fragments in a pager may stay resumed while hidden, so becoming visible also refreshes;
		// before that, onResume refreshes.
		if(isVisibleToUser && isResumed()){
			refreshUserInfo();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removes the callback added in setupViews so the login manager stops calling a fragment
		// whose views are gone.
		LoginFragmentManager.removeListener(loginCallback);
	}

	private void initLoginCallback() {
		// A new callback per setupViews; its onSecond reloads the avatar.
		loginCallback = new MineLoginCallback(this);
	}
}
