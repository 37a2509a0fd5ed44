package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;

/**
 * 有关事件的提交
 */
public class UmengEventReporter {

	/**
	 * 设置书籍
	 * 
	 * @param bookIndex
	 */
	public static void reportSetBook(Context context, int bookIndex){
		// Only an ArrayIndexOutOfBoundsException from getBookName is caught; the event is then
		// still sent, with "failed" as its value, so set_book counts stay complete.
		try {
			WordDatabase mWordDB = WordDatabase.getInstance(context);
			MobclickAgent.onEvent(context, "set_book", mWordDB.getBookName(bookIndex));
		}catch (ArrayIndexOutOfBoundsException e){
			MobclickAgent.onEvent(context, "set_book", "failed");
			e.printStackTrace();
		}
	}
	
	/**
	 * 友荐弹框
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportShare(Context context, String button){
		// Event ids are the keys grouped in the Umeng console, so renaming one starts a new series
		// instead of continuing the old one.
		MobclickAgent.onEvent(context, "share", button);
	}
	
	/**
	 * 检查更新
	 * 
	 * @param context
	 */
	public static void reportCheckUpdate(Context context){
		MobclickAgent.onEvent(context, "check update", "check update");
	}
	
	/**
	 * 跳转应用商店评论
	 * 
	 * @param context
	 */
	public static void reportComment(Context context){
		MobclickAgent.onEvent(context, "comment", "comment");
	}
	
	/**
	 * 锁屏开关
	 * @param context
	 */
	public static void reportLockScreen(Context context, boolean isViewSwitchOpen){
		// The switch state is sent as the value, so enable and disable are counted under the same
		// "lock screen" event.
		if (isViewSwitchOpen) MobclickAgent.onEvent(context, "lock screen", "enable");
		else MobclickAgent.onEvent(context, "lock screen", "disable");
	}
	
	/**
	 * 注册
	 * 
	 * @param context
	 * @param sellerId
	 */
	public static void reportRegister(Context context, String sellerId){
		MobclickAgent.onEvent(context, "register", sellerId);
	}
	
	/**
	 * 登录
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportLogin(Context context, String button){
		MobclickAgent.onEvent(context, "login", button);
	}
	
	/**
	 * 微信登录
	 * 
	 * @param context
	 * @param sellerId
	 */
	public static void reportLoginWeixin(Context context, String sellerId){
		MobclickAgent.onEvent(context, "login weixin", sellerId);
	}
	
	/**
	 * 退出登录
	 * 
	 * @param context
	 */
	public static void reportLogout(Context context){
		MobclickAgent.onEvent(context, "logout", "logout");
	}
	
	/**
	 * 进入学习同步
	 * 
	 * @param context
	 * @param btn
	 */
	public static void reportSync(Context context, String btn){
		MobclickAgent.onEvent(context, "sync", btn);
	}
	
	/**
	 * 修改密码
	 * 
	 * @param context
	 */
	public static void reportModifyPassword(Context context){
		MobclickAgent.onEvent(context, "modify password", "modify password");
	}
	
	/**
	 * 修改昵称
	 * 
	 * @param context
	 */
	public static void reportChangeNickName(Context context){
		MobclickAgent.onEvent(context, "change nick name", "change nick name");
	}
	
	/**
	 * 会员打卡按钮
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportPunch(Context context, String button){
		MobclickAgent.onEvent(context, "punch", button);
		// In review-only mode a second punch event is sent with the suffix, so such a punch is
		// counted twice: once plain and once tagged.
		if (AppPreferences.isReviewOnly(context)){ // 统计复习模式下单独分类的打卡
			MobclickAgent.onEvent(context, "punch", button + "_繁忙模式");
		}
	}
	
	/**
	 * 商业转化统计--充值
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportPayEvent(Context context, String button){
		// This event id is Chinese text; it has to match the id set up in the console exactly.
		MobclickAgent.onEvent(context, "充值", button);
	}
	
	/**
	 * 商业转化统计--异常
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportError(Context context, String button){
		MobclickAgent.onEvent(context, "异常", button);
	}
	
	/**
	 * 广告商点击
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportClickAd(Context context, String button){
		MobclickAgent.onEvent(context, "clickAD", button);
	}
	
	/**
	 * 点击难词
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportClickDifficultWords(Context context, String button){
		MobclickAgent.onEvent(context, "click to difficulty words", button);
	}
	
	/**
	 * 打开加密听力app
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportOpenListenApp(Context context, String button){
		MobclickAgent.onEvent(context, "open listen app", button);
	}
	
	/**
	 * 打开pyrus APP
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportOpenPyrusApp(Context context, String button){
		MobclickAgent.onEvent(context, "open_pyrus_app", button);
	}
	
	/**
	 * 点赞功能
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportGivePraise(Context context, String button){
		MobclickAgent.onEvent(context, "give praise", button);
	}
	
	/**
	 * dyword按钮
	 * 
	 * @param context
	 * @param button
	 */
	public static void reportClickDywordButton(Context context, String button){
		MobclickAgent.onEvent(context, "click_dyword_btn", button);
	}
	
	/**
	 * 小班列表进入
	 * 
	 * @param context
	 * @param name
	 */
	public static void reportDiscoveryEvent(Context context, String name){
		MobclickAgent.onEvent(context, "to_small_class", name);
	}
	
	/**
	 * 从完成打卡页进入排行榜
	 * 
	 * @param context
	 * @param name
	 */
	public static void reportToLeaderboardFromPunchFinish(Context context, String name){
		MobclickAgent.onEvent(context, "to_leaderboard_from_punch_finish", name);
	}
	
	/**
	 * 二次记忆
	 * 
	 * @param context
	 * @param name
	 */
	public static void reportConsolidate(Context context, String name){
		MobclickAgent.onEvent(context, "consolidate", name);
	}
	
	/**
	 * 还剩5个
	 * 
	 * @param context
	 */
	public static void reportHuanbo(Context context){
		// Sent with no value, so the console shows only a count for this event.
		MobclickAgent.onEvent(context, "huanbo");
	}

	/**
	 * 点击查词按钮
	 * @param context
	 * @param name
	 */
	public static void reportToSearch(Context context, String name){
		MobclickAgent.onEvent(context, "toSearch", name);
	}
	
	/**
	 * 夜间模式
	 * @param context
	 * @param btn
	 */
	public static void reportNightMode(Context context, String btn){
		MobclickAgent.onEvent(context, "nightMode", btn);
	}
	
	/**
	 * 切换学习模式
	 * @param context
	 * @param btn
	 */
	public static void reportChangeStudyMode(Context context, String btn){
		MobclickAgent.onEvent(context, "changeStudyMode", btn);
	}
	
	/**
	 * 邀请码
	 * @param context
	 */
	public static void reportInviteCode(Context context){
		MobclickAgent.onEvent(context, "inviteCode");
	}
	
	/**
	 * 排名
	 * @param context
	 */
	public static void reportRanks(Context context){
		MobclickAgent.onEvent(context, "ranks");
	}
	
	/**
	 * 统计功能
	 * 
	 * @param context
	 * @param option
	 */
	public static void reportStatistics(Context context, String option){
		MobclickAgent.onEvent(context, "statistics", option);
	}
	
	/**
	 * 打卡组件上月日历
	 * 
	 * @param context
	 */
	public static void reportPunchOutCalendar(Context context){
		MobclickAgent.onEvent(context, "punchOutCalendar");
	}
	
	/**
	 * 点击小班标签文字
	 * 
	 * @param context
	 */
	public static void reportSmallClassTagClick(Context context){
		MobclickAgent.onEvent(context, "samllclassTagClick");
	}
	
	/**
	 * 点击单词本
	 * 
	 * @param context
	 * @param name
	 */
	public static void reportWordBookClicked(Context context, String name){
		MobclickAgent.onEvent(context, "wordBookClicked", name);
	}
	
	/**
	 * 点击我的小班
	 * @param context
	 */
	public static void reportMySmallClassClicked(Context context){
		MobclickAgent.onEvent(context, "mySmallClassClicked");
	}
	
	/**
	 * 点击更多热门小班
	 * @param context
	 */
	public static void reportMorePopTopSmallClassClicked(Context context, String option){
		MobclickAgent.onEvent(context, "morePopTopSmallClassClicked", option);
	}
	
	/**
	 * 创建小班
	 * @param context
	 */
	public static void reportCreateSmallClass(Context context){
		MobclickAgent.onEvent(context, "createSmallClass");
	}

	/**
	 * 重学
	 * @param context
	 */
	public static void reportRelearnWordBook(Context context, String word_book){
		MobclickAgent.onEvent(context, "relearnWordBook", word_book);
	}
	
	/**
	 * 繁忙模式-开始学习
	 * @param context
	 */
	public static void reportReviewOnlyStartStudy(Context context){
		MobclickAgent.onEvent(context, "reviewOnlyStartStudy");
	}
	
	/**
	 * 进入前台
	 * @param context
	 */
	public static void reportActivityResume(Context context, String activityName){
		MobclickAgent.onEvent(context, "ACTIVITY_RESUME", activityName);
	}
	
	/**
	 * 进入后台
	 * @param context
	 * @param activityName
	 */
	public static void reportActivityDestroy(Context context, String activityName){
		// "ACTIVITY_DESTORY" is the id as sent; correcting its spelling would split the data from
		// the existing series.
		MobclickAgent.onEvent(context, "ACTIVITY_DESTORY", activityName);
	}
	
	/**
	 * 背诗
	 * @param context
	 * @param button
	 */
	public static void reportExamRunClick(Context context, String button){
		MobclickAgent.onEvent(context, "BACK_WORDS", button);
	}
	
	/**
	 * 没有卡片
	 * @param context
	 * @param userId
	 */
	public static void reportNoSenseWord(Context context, String userId){
		MobclickAgent.onEvent(context, "NO_SENSE_WORD", userId);
	}
	
	/**
	 * 最显眼处标签点击
	 * @param context
	 * @param index
	 */
	public static void reportClickMainTab(Context context, int index){
		// index is zero based and the label is one based, so index 0 is reported as the first tab.
		MobclickAgent.onEvent(context, "CLICK_MAIN_TAB", "第" + (index + 1) + "个");
	}

	/**
	 * 解锁界面的PV
	 * @param context
	 * @param index
	 */
	public static void reportLockPv(Context context, int index){
		// Pages are reported one based in the same way as tabs, so index 2 is sent as the third
		// page.
		MobclickAgent.onEvent(context, "LOCK_PV", "第" + (index + 1) + "页");	
	}

	/**
	 * 休息界面所有点击
	 * @param context
	 * @param name
	 */
	public static void reportPageEvent(Context context, String name){
		MobclickAgent.onEvent(context, "STUDY_REST", name);
	}

	/**
	 * 统计自定义广告点击
	 * @param context
	 * @param name
	 */
	public static void logEssayAdClick(Context context, String name){
		MobclickAgent.onEvent(context, "CLICK_CUSTOM_AD", name);
	}

	/**
	 * 统计发现界面-学习素材
	 * @param context
	 */
	public static void reportDiscoveryMaterial(Context context){
		MobclickAgent.onEvent(context, "discovery_material");
	}

	/**
	 * 统计发现界面-流量广场
	 * @param context
	 */
	public static void reportDiscoveryArea(Context context){
		MobclickAgent.onEvent(context, "discovery_area");
	}

	/**
	 * 统计发现界面-留学课堂
	 * @param context
	 */
	public static void reportDiscoveryClassCenter(Context context){
		MobclickAgent.onEvent(context, "discovery_classCenter");
	}

	/**
	 * 统计发现界面-应用商店
	 * @param context
	 */
	public static void reportDiscoveryAppStore(Context context){
		MobclickAgent.onEvent(context, "discovery_appStore");
	}

	/**
	 * 统计发现界面-积分商店
	 * @param context
	 */
	public static void reportDiscoveryJifen(Context context){
		MobclickAgent.onEvent(context, "discovery_jifen");
	}

	/**
	 * 统计发现界面-出国
	 * @param context
	 */
	public static void reportDiscoveryAbroad(Context context){
		MobclickAgent.onEvent(context, "discovery_abroad");
	}

	/**
	 * 统计发现界面每个Item
	 * @param context
	 * @param position
	 */
	public static void reportDiscoveryItem(Context context, int position){
		// The position becomes part of the event id, so each position is its own event, for
		// example discovery_3 for position 3.
		MobclickAgent.onEvent(context, "discovery_" + position);
	}

	/**
	 * 通用事件, the text as the label of one "event" id
	 */
	public static void reportEvent(Context context, String event){
		MobclickAgent.onEvent(context, "event", event);
	}

	/**
	 * 获取/修改个人资料
	 */
	public static void reportProfileRequest(Context context){
		MobclickAgent.onEvent(context, "profile_request");
	}

	/**
	 * 设置学习计划
	 */
	public static void reportStudyPlan(Context context, int signBookId){
		MobclickAgent.onEvent(context, "study_plan", "" + signBookId);
	}

	/**
	 * H5页面浏览
	 */
	public static void reportPageView(Context context, String title){
		MobclickAgent.onEvent(context, "page_view", title);
	}
}
