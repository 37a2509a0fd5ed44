/*
 * Claims a reward for a finished task and, on success, shows a short popup with the task label and
 * the amount gained. request sends the Volley request, and EarnWealthResponseListener then stores
 * the new balance, fills amount, and calls showDialog2 when autoShow is set. The popup closes
 * after one second through DismissTask, on a tap through DialogClickListener, or when a holder of
 * the returned ActionCallback calls onAction.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.callback.ActionCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;

import com.android.volley.Response;
import cn.edu.garmero.wordsnet_d.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class EarnWealthDialog implements ActionCallback {
	Context context;
	private PopupDialog dialog;
	int taskType;
	/**
	 * Set by the response listener from the reply's "zmd" field before showDialog2 reads it.
	 */
	int amount;
	boolean autoShow;
	Response.Listener<String> successListener = new EarnWealthResponseListener(
			this);
	Response.ErrorListener errorListener = new EarnWealthErrorListener(this);

	public ActionCallback request(Context paramContext, int paramInt, boolean autoShow) {
		this.context = paramContext;
		this.autoShow = autoShow;
		this.taskType = paramInt;
		Map<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("t", AppPreferences.getToken(paramContext));
		localHashMap.put("type", "" + paramInt);
		localHashMap.put("p", "true");
		Logger.debug("赚知米豆,type:" + paramInt);
		RequestManager.getInstance(paramContext).newRequest(BaseApi.earnUserWealthUrl,
				this.successListener, this.errorListener, localHashMap);
		// Returns at once, before the reply arrives, so the popup may appear later or not at all.
		return this;
	}

	final void showDialog2(int paramInt) {
		Logger.debug("showDialog()");
		int i = this.amount;
		String str = Achievement.labelOf(paramInt);
		View localView = LayoutInflater.from(this.context).inflate(
				R.layout.view_earn_wealth_dialog, null);
		((TextView) localView.findViewById(R.id.taskNameTv)).setText(str);
		((TextView) localView.findViewById(R.id.amount)).setText("知米豆+" + i);
		this.dialog = new PopupDialog(this.context, localView, R.style.mydialog);
		localView.setOnClickListener(new DialogClickListener(this));
		this.dialog.setCanceledOnTouchOutside(true);
		// context must be an Activity here or the cast throws; if that Activity is finishing, no
		// dialog is shown or scheduled.
		if (!((Activity) this.context).isFinishing()) {
			this.dialog.show();
			new Timer().schedule(new DismissTask(this), 1000L);
		} else {
			Logger.debug("activity.isFinish()");
		}
	}

	@Override
	public void onAction() {
		dismissDialog();
	}

	/**
	 * Clearing the field makes any second call a no-op, since the timer, a tap and onAction can
	 * all reach this method.
	 */
	final void dismissDialog() {
		if ((this.dialog != null) && (this.dialog.isShowing())) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
}
