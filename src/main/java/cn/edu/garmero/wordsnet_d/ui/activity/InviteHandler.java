/*
 * Applies the results of the invite screen's network work. Code 0 parses the text in
 * activity.inviteText into an InviteInfo and refreshes the screen. Code 1 reads the submit reply
 * in activity.inviteJson. Codes 2 and 3 report a poor network after a failed load or a failed
 * submit. The worker tasks store their results in those activity fields before sending the
 * message, and the handler only reads them.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.InviteInfo;

class InviteHandler extends Handler {

	final InviteActivity activity;

	InviteHandler(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (activity != null) {
			if (msg.what == 0) {
				try {
					// Any exception from parsing or refreshing is printed and swallowed.
					activity.inviteInfo = activity.gson.fromJson(activity.inviteText, InviteInfo.class);
					activity.refreshInviteInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 1) {
				// Codes 1 and 3 both end a submit. Each re-enables the input and button and
				// dismisses the progress dialog before reporting.
				activity.inviteCodeInput.setEnabled(true);
				activity.submitButton.setEnabled(true);
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				try {
					// 若提交成功
					if (activity.inviteJson.getBoolean("success")) {
						int zmd = activity.inviteJson.getInt("zmd");
						String nickName = activity.inviteJson.getJSONObject("invitor").getString("nickName");
						activity.inputCodeLayout.setVisibility(View.GONE);
						activity.invitedInfoLayout.setVisibility(View.VISIBLE);
						activity.invitedInfoTv.setText("通过你的朋友" + nickName + "邀请,各获得" + zmd + "知米豆.持续打卡，双方可获得最多520知米豆奖励！");
					} else {
						String reason = activity.inviteJson.getString("message");
						// On failure the message field picks the toast, and unknown reasons fall
						// back to the same text as mac_limit. A missing field throws, is caught
						// below, and no toast appears.
						if (reason.equals("code_wrong")) {
							Toast.makeText(activity, "无效邀请码，请核对后输入", Toast.LENGTH_SHORT).show();

						} else if (reason.equals("mac_limit")) {
							Toast.makeText(activity, "本手机已获得过奖励", Toast.LENGTH_SHORT).show();
						} else if (reason.equals("invite_count_limit")) {
							Toast.makeText(activity, "超过邀请人数限制", Toast.LENGTH_SHORT).show();
						} else if (reason.equals("invitor_equal_me")) {
							Toast.makeText(activity, "邀请人不能是自己", Toast.LENGTH_SHORT).show();
						} else if (reason.equals("time_limit")) {
							Toast.makeText(activity, "注册时间已经超过七天，不能被邀请", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity, "本手机已获得过奖励", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (msg.what == 2) {
				// A failed load hides the hint view and shows the refresh layout before the toast.
				activity.netHintTv.setVisibility(View.GONE);
				activity.refreshLayout.setVisibility(View.VISIBLE);
				Toast.makeText(activity, "网络情况不太好", Toast.LENGTH_SHORT).show();
			}else if (msg.what == 3) {
				activity.inviteCodeInput.setEnabled(true);
				activity.submitButton.setEnabled(true);
				if (activity.progressDialog != null) {
					activity.progressDialog.dismiss();
				}
				Toast.makeText(activity, "网络情况不太好", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
