/*
 * Volley listener that turns a boss attack response into a text message for the class group chat.
 * On success it picks a status line from GameActivity.getInfo depending on whether the boss was
 * already dead, has just been killed (with or without an award) or still has blood left. It then
 * stores today as the last game time and sends the line through the EaseMob chat manager. Failures
 * to parse the response or to send are only printed.
 */
package cn.edu.garmero.wordsnet_d.game;

import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.DateUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.util.UUID;

import org.json.JSONObject;

final class BossInfoListener implements Response.Listener<String> {
	/**
	 * Boss level passed to every GameActivity.getInfo call when building the status line.
	 */
	final int bossLevel;

	BossInfoListener(int bossLevel) {
		this.bossLevel = bossLevel;
	}

	@Override
	public void onResponse(String response) {
		handleBossResponse(response);
	}

	public void handleBossResponse(String response) {
		Logger.info(response);
		try {
			JSONObject json = new JSONObject(response);
			if (json.getBoolean("success")) {
				String info;
				// The boss_already_dead message skips reading bloodLeft; the last getInfo argument
				// is 2 here, 1 when bloodLeft is 0, and 0 otherwise.
				if (json.getString("message").equals("boss_already_dead")) {
					info = GameActivity.getInfo(bossLevel, 0, 2);
				} else {
					int bloodLeft = json.getInt("bloodLeft");
					if (bloodLeft == 0) {
						if (json.getBoolean("hasAward"))
							info = GameActivity.getInfo(bossLevel, bloodLeft, 1) + ",拾取奖励班级人数上限+1。";
						else
							info = GameActivity.getInfo(bossLevel, bloodLeft, 1) + ",可惜Boss没爆物品。";
					} else {
						info = GameActivity.getInfo(bossLevel, bloodLeft, 0);
					}

				}
				// The last game time is written only after a successful response, before the send
				// is attempted.
				AppPreferences.setLastGameTime(ZMApplication.appContext, DateUtil.todayInt());
				EMMessage message = EMMessage.createSendMessage(Type.TXT);
				message.setChatType(ChatType.GroupChat);
				// The sender id is the stored student id with 11 prefixed, and the receiver is the
				// stored class id.
				message.setFrom("11" + AppPreferences.getStudentId(ZMApplication.appContext));
				message.setTo(AppPreferences.getHxClassId(ZMApplication.appContext));
				message.setMsgId(UUID.randomUUID().toString());
				TextMessageBody body = new TextMessageBody(info);
				message.addBody(body);

				try {
					// A failed send is printed, but the last game time stays saved.
					EMChatManager.getInstance().sendMessage(message);
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
