/*
 * Static state that connects the login pages to the rest of the app. The current LoginActivity
 * registers itself so that the fragments can switch pages through showPage. The fragments call
 * startSync once their login data is saved; when the sync succeeds, onLoginFinished notifies both
 * listener lists, starts the avatar download whose result later reaches avatarHandler, and leaves
 * the login screen. The flags isAfterLogout and fromGuide decide whether a main screen is opened
 * before the activity finishes.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.callback.ImageType;
import cn.edu.garmero.wordsnet_d.callback.QuadActionListener;
import cn.edu.garmero.wordsnet_d.callback.ToggleListener;
import cn.edu.garmero.wordsnet_d.callback3.LoginCallback;
import cn.edu.garmero.wordsnet_d.config.AvatarApi;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.ui.activity.LoginActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.SelectBookActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页（LoginFragment、RegisterFragment）与其他界面之间的联系：
 * 登录页的来源标记，登录页之间的切换，以及登录完成后要通知的监听者。
 * <p>
 * QuadActionListener 的 onFirst 在登录（或注册）并同步完成后调用，onSecond 在登录后头像下载完成时调用；
 * ToggleListener 在登录完成时收到是否合并了游客的学习记录。
 */
public class LoginFragmentManager {

	/** 注销后（或启动时未登录）打开的登录页：登录后由登录页进入主界面或选词库界面 */
	public static boolean isAfterLogout = false;
	/** 从引导页打开的登录页：同上 */
	public static boolean fromGuide = false;

	/** 当前的登录界面，负责切换登录、注册两页 */
	private static LoginCallback loginPage;

	private static final List<QuadActionListener> loginListeners = new ArrayList<QuadActionListener>();
	private static final List<ToggleListener> loginCallbacks = new ArrayList<ToggleListener>();

	/** 登录后下载头像的结果：消息1表示头像已保存 */
	private static final Handler avatarHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Only a success code whose obj is the AVATAR constant itself (compared by identity)
			// reaches the listeners; every other result is dropped.
			if (msg.what == 1 && msg.obj == ImageType.AVATAR) {
				// A copy is iterated, so a listener that removes itself in onSecond cannot disturb
				// the loop.
				for (QuadActionListener listener : new ArrayList<QuadActionListener>(loginListeners)) {
					listener.onSecond();
				}
			}
		}
	};

	public static void register(LoginActivity activity) {
		// A newer login activity simply replaces the older one here.
		loginPage = activity;
	}

	public static void unregister(LoginActivity activity) {
		// 旧界面的onDestroy可能晚于新界面的onCreate，只清除自己
		if (loginPage == activity) {
			loginPage = null;
		}
	}

	/**
	 * 切换到登录或注册页
	 */
	static void showPage(LoginMode mode) {
		// With no login activity registered, the request to switch pages is dropped without
		// effect.
		if (loginPage != null) {
			loginPage.onLogin(mode);
		}
	}

	public static void addLoginListener(QuadActionListener listener) {
		// 同一个监听者只登记一次，重复登记不会收到重复通知
		if (listener != null && !loginListeners.contains(listener)) {
			loginListeners.add(listener);
		}
	}

	/**
	 * Same as addLoginListener, with the same duplicate and null checks.
	 */
	public static void addListener(QuadActionListener listener) {
		addLoginListener(listener);
	}

	/**
	 * This adds the listener beside any that are already there; nothing is replaced.
	 */
	public static void setLoginListener(QuadActionListener listener) {
		addLoginListener(listener);
	}

	public static void removeLoginListener(QuadActionListener listener) {
		// Removing a listener that was never added has no effect.
		loginListeners.remove(listener);
	}

	public static void removeListener(QuadActionListener listener) {
		removeLoginListener(listener);
	}

	public static void addLoginCallback(ToggleListener callback) {
		// Toggle callbacks follow the same rule: null and repeats are ignored.
		if (callback != null && !loginCallbacks.contains(callback)) {
			loginCallbacks.add(callback);
		}
	}

	public static void removeLoginCallback(ToggleListener callback) {
		loginCallbacks.remove(callback);
	}

	/**
	 * 登录数据已保存后，同步学习数据；同步成功即登录完成。
	 *
	 * @param mergeData 是否把游客的学习记录合并到该账号
	 */
	static void startSync(Activity activity, LoginConstant from, boolean mergeData) {
		// The dialog cannot be cancelled, so the user waits until SyncResultHandler gets a result
		// and closes it.
		ProgressDialog progressDialog = ProgressDialog.show(activity, null, "正在同步数据...");
		progressDialog.setCancelable(false);
		// The result handler takes the looper of the calling thread, and the login fragments call
		// this from their UI handlers.
		SyncCoordinator.getInstance(activity).startSync(new SyncResultHandler(activity, progressDialog, mergeData),
				false, mergeData, from.syncSource);
	}

	/**
	 * 通知监听者，下载头像并取学校等级，然后离开登录页。
	 * 注销后或从引导页进入的登录页之下没有别的界面，先进入主界面（还没选词库时进入选词库界面）。
	 */
	static void onLoginFinished(Activity activity, boolean mergeData) {
		// 监听者可能在回调中注销自己，遍历副本
		for (QuadActionListener listener : new ArrayList<QuadActionListener>(loginListeners)) {
			listener.onFirst();
		}
		// The toggle callbacks run after every onFirst, each with the same merge choice.
		for (ToggleListener callback : new ArrayList<ToggleListener>(loginCallbacks)) {
			callback.onToggle(mergeData);
		}
		// The avatar result arrives later on the main looper, usually after this activity has
		// finished, and then triggers onSecond.
		AvatarApi.getInstance(activity).downloadAvatar(avatarHandler);
		LoginManager.getInstance(activity).fetchSchoolLevel(activity);
		// The flags are static and are not reset here, so they stay set for later logins until
		// someone else clears them.
		if (isAfterLogout || fromGuide) {
			if (AppPreferences.hasAnyBookSelected(activity)) {
				MainActivity.start(activity);
			} else {
				SelectBookActivity.start(activity, 0);
			}
		}
		// The login activity always finishes, whether or not a new screen was opened before it.
		activity.finish();
	}

	/**
	 * 同步结果：1成功，2没有网络，6、7同步失败。除1外登录未完成，留在登录页。
	 */
	private static class SyncResultHandler extends Handler {
		final Activity activity;
		final ProgressDialog progressDialog;
		final boolean mergeData;

		SyncResultHandler(Activity activity, ProgressDialog progressDialog, boolean mergeData) {
			this.activity = activity;
			this.progressDialog = progressDialog;
			this.mergeData = mergeData;
		}

		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed for every result code, so a failed sync leaves the user on the
			// login page with the form usable.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 1:
				onLoginFinished(activity, mergeData);
				break;
			case 2:
				Toast.makeText(activity, "请确认网络是否连接", Toast.LENGTH_SHORT).show();
				break;
			case 6:
			case 7:
				Toast.makeText(activity, "同步数据失败，请稍后再试", Toast.LENGTH_SHORT).show();
				break;
			// Any other code only closes the dialog, without a toast.
			default:
				break;
			}
		}
	}
}
