/*
 * Manages the account: it sends login, registration and WeChat login requests through
 * VolleyRequestBuilder, stores parsed replies in AppPreferences, and clears local data on logout.
 * Each request has a response listener and an error listener, which report back to the caller's
 * Handler by message code: 1 for success, 2 for no network, 3 or 5 for a refusal, 6 for a failure.
 * The setLoginData, setRegisterData and setWeixinLoginData methods parse replies of that shape
 * into preferences. Longer tasks run on their own threads and start only when Wi-Fi or mobile data
 * is up.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.db.WordDatabase;
import cn.edu.garmero.wordsnet_d.plan.UserDataCleaner;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;
import cn.edu.garmero.wordsnet_d.util.VolleyRequestBuilder;
import cn.edu.garmero.wordsnet_d.util.crypto.CryptoHelper;
import cn.edu.garmero.wordsnet_d.util.stats.StatsTracker;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录管理器，负责用户登录、注册、注销等操作，以及登录相关数据的管理
 */
public class LoginManager extends BaseApi {

	/**
	 * Holds the one shared instance, created lazily and kept for the life of the process.
	 */
	private static LoginManager instance;

	/**
	 * Only the context passed on the first call is used; once the instance exists, later context
	 * arguments are ignored.
	 */
	public static LoginManager getInstance(Context context) {
		if (instance == null) {
			instance = new LoginManager(context);
		}
		return instance;
	}

	private LoginManager(Context context) {
		super(context);
	}
	
	/**
	 * 判断用户是否登录
	 * 
	 * @return true:已登录  false:未登录
	 */
	public boolean isLoggedIn() {
		return AppPreferences.isLogin(context);
	}

	/**
	 * 注销：清除本地用户数据并提示
	 */
	public void logout() {
		// Does a full cleanup: study state, all data, exam progress and session data, then shows a
		// toast and reports the event. clearLocalData does the same except exam progress.
		UserDataCleaner.clearStudyState(context);
		UserDataCleaner.resetAllData(context);
		UserDataCleaner.resetExamProgress(context);
		UserDataCleaner.clearSessionData(context);
		Toast.makeText(context, "已注销", Toast.LENGTH_SHORT).show();
		UmengEventReporter.reportLogout(context);
	}


	/**
	 * 用户注册
	 */
	public void register(String loginId, String password, Handler handler) {
		// The login id, the password and the current exp as text are each encrypted before
		// sending. The reply arrives as message 1 with "registerData", message 3 if the server
		// refuses, or message 6 on errors.
		new VolleyRequestBuilder()
				.setUrl(registerUrl)
				.addParam("loginId", CryptoHelper.getInstance().encrypt(loginId))
				.addParam("password", CryptoHelper.getInstance().encrypt(password))
				.addParam("exp", CryptoHelper.getInstance().encrypt(AppPreferences.getExp2(context)+""))
				.setListener(new RegisterResponseListener(this, handler))
				.setErrorListener(new RegisterErrorListener(this, handler)).send(context);
		// The attempt is reported as soon as the request is queued, before any reply arrives.
		UmengEventReporter.reportRegister(context, "尝试注册");
	}

	public void login(String loginId, String password, Handler handler) {
		Logger.debug("调用login():" + (System.currentTimeMillis()));
		// Only the id and password are sent, both encrypted. The handler gets message 1 with
		// "loginData", message 5 on refusal, or message 6 on failure.
		new VolleyRequestBuilder()
				.setUrl(loginUrl)
				.addParam("loginId", CryptoHelper.getInstance().encrypt(loginId))
				.addParam("password", CryptoHelper.getInstance().encrypt(password))
				.setListener(new LoginResponseListener(this, handler))
				.setErrorListener(new LoginErrorListener(this, handler)).send(context);
		UmengEventReporter.reportLogin(context, "尝试登录");
	}
	
	
	/**
	 * 有网络时启动同步线程
	 */
	public void startSync() {

		// With neither Wi-Fi nor mobile data nothing happens and no message is sent. The methods
		// below send message 2 in that case.
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {//wifi 或	手机网络
			StudentIdFetcher studentIdPreparation = new StudentIdFetcher(this);	
			studentIdPreparation.start();
		}
	}

	/**
	 * 使用微信登录
	 * 
	 * @param nickName 昵称
	 */
	public void weixinLogin(String uid, String password, String nickName,
			Handler handler) {
		// These parameters are sent without CryptoHelper, and WeixinLoginResponseListener reads
		// the reply without decrypting it, so the two sides must change together.
		new VolleyRequestBuilder()
				.setUrl(loginByWeChatUrl).addParam("uid", uid)
				.addParam("p", password).addParam("n", nickName)
				.addParam("exp", AppPreferences.getExp2(context)+"")
				.setListener(new WeixinLoginResponseListener(this, handler))
				.setErrorListener(new WeixinLoginErrorListener(this, handler)).send(context);
		UmengEventReporter.reportLoginWeixin(context, "尝试微信登录");
	}

	/**
	 * 有网络时在新线程中修改密码，否则向handler发送消息2
	 */
	public void verifyLocalLogin(String phoneNumber, String newPassword,
			Handler handler) {
		// Online, a PasswordChanger thread does the work with the phone number and new password
		// and reports to the handler. Offline, the handler gets message 2 at once.
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {
			PasswordChanger passwordChanger = new PasswordChanger(this, phoneNumber,
					newPassword, handler);
			passwordChanger.start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
		// The event is reported whether or not a thread was started; the same holds for the two
		// methods below.
		UmengEventReporter.reportModifyPassword(context);
	}

	/**
	 * 从服务器获取用户最新信息
	 */
	public void fetchUserInfo(String token, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {
			// NickNameUpdater receives the token argument, not the token stored in preferences.
			new NickNameUpdater(this, token, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
		UmengEventReporter.reportProfileRequest(context);
	}

	/**
	 * 设置学校
	 */
	public void fetchByLevel(int schoolId, Handler handler) {
		if (NetworkState.getInstance(context).getWifi()
				|| NetworkState.getInstance(context).getMobile()) {
			// A SchoolSetter thread receives the given school id and the handler.
			new SchoolSetter(this, schoolId, handler).start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
		UmengEventReporter.reportProfileRequest(context);
	}

	/**
	 * 从服务器取该用户学校的等级
	 */
	public void fetchSchoolLevel(Context context) {
		// Uses the context parameter, not the manager's own context, both for the token and for
		// RequestManager.
		Map<String, String> params = new HashMap<>();
		params.put("t", AppPreferences.getToken(context));
		// 只记录参数名，不记录token
		Logger.debug("获取学校等级map:" +( params.keySet().toString()));
				// There is no network check here. On success SchoolLevelListener stores the level;
				// SchoolLevelErrorListener drops failures.
				RequestManager.getInstance(context).newRequest(BaseApi.schoolLevelUrl, schoolLevelListener, schoolLevelErrorListener,params);
	}

	/**
	 * This listener pair is built once per manager and reused for every fetchSchoolLevel call;
	 * neither keeps any state for a single request.
	 */
	Response.Listener<String> schoolLevelListener = new SchoolLevelListener(
			this);

	Response.ErrorListener schoolLevelErrorListener = new SchoolLevelErrorListener(
			this);
	
	/**
	 * 有网络时在新线程中验证用户输入的账号和密码，否则向handler发送消息2
	 * 
	 * @param accountNumber
	 *            用户输入的账号
	 * @param password
	 *            用户输入的密码
	 * @param handler
	 *            接收结果消息
	 */
	public void verifyLocalLoginAsync(String accountNumber, String password,
			Handler handler) {
		// The same online check as the other methods, with mobile tested first. The task thread
		// gets the account and password and reports to the handler.
		if (NetworkState.getInstance(context).getMobile()
				|| NetworkState.getInstance(context).getWifi()) {
			BackDoorLoginTask localLoginTask = new BackDoorLoginTask(this, accountNumber,
					password, handler);
			localLoginTask.start();
		} else {
			handler.sendMessage(handler.obtainMessage(2));
		}
	}
	
	
	/**
	 * 删除本地的用户数据
	 */
	public void clearLocalData() {
		// Leaves exam progress untouched; logout and updateLoginState(false) reset it as well.
		UserDataCleaner.clearStudyState(context);
		UserDataCleaner.resetAllData(context);
		UserDataCleaner.clearSessionData(context);
	}
	

	/**
	 * 判断已登录用户是否是游客，以及是否保存了记录
	 */
	public boolean isGuestWithStudyLog() {		
		 Logger.debug("AppPreference.getIsGuest(context)="+AppPreferences.isGuest(context)+",hasStudyLog="+	
			WordDatabase.getInstance(context).hasAnyStudyData());	
		// True only for a guest account that has study data. The && skips the database query when
		// the user is not a guest.
		return AppPreferences.isGuest(context) &&
			WordDatabase.getInstance(context).hasAnyStudyData();
	}

	/**
	 * 解析登录数据，然后设置到app中去
	 * 
	 * @param loginData
	 *            服务器返回给客户端的登录数据
	 */
	public void setLoginData(String loginName, String password, String loginData) {
		Logger.debug("设置login data");
		// The login name and password are stored before "id" is read. A reply without "id" or "t"
		// therefore leaves them saved while the token and other fields keep their old values, and
		// the exception is only printed.
		try {
			JSONObject json = new JSONObject(loginData);
			AppPreferences.setLoginId(context, loginName);
			AppPreferences.setPassword(context, password);
			AppPreferences.setStudentId(context, json.getInt("id"));
			// The same id goes to StatsTracker as a string.
			StatsTracker.setUserId(context, "" + json.getInt("id"));
			AppPreferences.setToken(context, json.getString("t"));

			// Each optional key is written only when present, so any other value stays from
			// before. For schoolid, isNull also skips an explicit JSON null.
			if (json.has("n"))
				AppPreferences.setNickName(context, json.getString("n"));
			if (!json.isNull("schoolid"))
				AppPreferences.setSchoolId(context, json.getInt("schoolid"));
			if (json.has("school"))
				AppPreferences.setSchoolName(context, json.getString("school"));
			if (json.has("exp")) {
				AppPreferences.setExp2(context, json.getInt("exp"));
				// Today's starting exp is reset to the total just stored.
				AppPreferences.setTodayInitExp(context, AppPreferences.getExp2(context));
			}
			if (json.has("sex"))
				AppPreferences.setSex(context, json.getInt("sex"));

			// The signature is always overwritten, with an empty string when "desc" is absent, so
			// a previous user's signature never remains.
			if (json.has("desc")) {// desc 个性签名
				AppPreferences.setSign(context, json.getString("desc"));
			} else {
				AppPreferences.setSign(context, "");
			}
			if (json.has("ctime")) {// 注册时间
				long registerTime = json.getLong("ctime");
				AppPreferences.setRegisterTime(context, registerTime);
				// MnemonicOld is true when the registration time is before the DateUtil cutoff. A
				// ctime one millisecond below the cutoff gives true; a ctime equal to it gives
				// false.
				AppPreferences.setMnemonicOld(context, registerTime < DateUtil
						.aprilFirst2016Millis());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 根据服务器返回来的register data信息设置login信息
	 * 
	 * @param registerData
	 *            服务器调用注册接口成功后返回的数据 包括{"id" : 12345,("t : 一长串字符串")}
	 */
	public void setRegisterData(String loginName, String password,
			String registerData) {
		Logger.debug("调用setRegisterData()");
		try {// json格式
			JSONObject json = new JSONObject(registerData);
			// If "id" is missing nothing is stored. If "t" is missing, the id, name and password
			// are already written but the token is not.
			AppPreferences.setStudentId(context, json.getInt("id"));
			AppPreferences.setLoginId(context, loginName);
			AppPreferences.setPassword(context, password);
			AppPreferences.setToken(context, json.getString("t"));
			// 设置用户名
			AppPreferences.setNickName(context, loginName.split("@")[0]);

			if (json.has("ctime")) {// 注册时间
				long registerTime = json.getLong("ctime");
				Logger.debug("registerTime=" + registerTime);
				AppPreferences.setRegisterTime(context, registerTime);
				AppPreferences.setMnemonicOld(context, registerTime < DateUtil
						.aprilFirst2016Millis());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * 根据服务器返回的微信登录数据来设置微信login信息，使之在app中能被使用
	 * 
	 * @param weixinLoginData 服务器返回的微信登录数据
	 * @param avatar 头像
	 * @param isNewUser 是否是新用户
	 */
	public void setWeixinLoginData(Context context, String weixinLoginData,
			Bitmap avatar, boolean isNewUser, String openId, String union_id) {
		// The OpenID and union id are stored before parsing, so they are kept even when the reply
		// is not valid JSON.
		AppPreferences.setWechatOpenid(context, openId);
		AppPreferences.setUnionidWechat(context, union_id);
		JSONObject json;
		try {
			json = new JSONObject(weixinLoginData);
			String token = json.getString("t");
			AppPreferences.setToken(context, token);

			// The token doubles as the avatar key. New users have their avatar fetched from the
			// file host; existing users have the given bitmap saved locally and, on the next line,
			// uploaded.
			new Thread(new AvatarDownloadTask(this, isNewUser, token,context, avatar )).start();
			if (isNewUser == false)
				AvatarApi.getInstance(context).uploadAvatar( avatar, new Handler());
			AppPreferences.setStudentId(context, json.getInt("id"));
			if (json.has("n")) {
				AppPreferences.setNickName(context, json.getString("n"));
				// For WeChat accounts the nickname is also stored as the login id.
				AppPreferences.setLoginId(context, json.getString("n"));
			}
			if (!json.isNull("schoolid"))
				AppPreferences.setSchoolId(context, json.getInt("schoolid"));
			if (json.has("school"))
				AppPreferences.setSchoolName(context, json.getString("school"));
			if (json.has("exp")) {
				AppPreferences.setExp2(context, json.getInt("exp"));
				AppPreferences.setTodayInitExp(context, AppPreferences.getExp2(context));
			}
			if (json.has("sex"))
				AppPreferences.setSex(context, json.getInt("sex"));

			if (json.has("desc")) {// desc 个性签名
				AppPreferences.setSign(context, json.getString("desc"));
			} else {
				AppPreferences.setSign(context, "");
			}
			if (json.has("ctime")) {// 注册时间
				long registerTime = json.getLong("ctime");
				AppPreferences.setRegisterTime(context, registerTime);
				AppPreferences.setMnemonicOld(context, registerTime < DateUtil
						.aprilFirst2016Millis());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * 更新登录情况
	 * @param loggedIn
	 */
	public void updateLoginState(boolean loggedIn) {
		// Logging in copies the current exp into the guest exp. Logging out clears data as logout
		// does, sets the guest exp to zero and resets exam progress, without the toast or the
		// event.
		if (loggedIn) {// 游客经验设为当前经验
			AppPreferences.setGuestExp(context, AppPreferences.getExp2(context));
		} else {// 清空用户数据
			clearLocalData();
			AppPreferences.setGuestExp(context, 0);
			UserDataCleaner.resetExamProgress(context);
		}
	}

	/**
	 * 获取注册时间
	 */
	public void fetchRegisterTime() {
		Logger.debug("调用getRegisterTime()");
		// Queries the user by the stored token. RegisterTimeListener saves "gmtCreate" when
		// present; errors are only printed.
		new VolleyRequestBuilder()
				.setUrl(userByTokenUrl)
				.addParam("t", AppPreferences.getToken(context))
				.setListener(new RegisterTimeListener(this))
				.setErrorListener(new RegisterTimeErrorListener(this)).send(context);
	}

}
