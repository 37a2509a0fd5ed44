/*
 * Drives the check-in screen by message code, on the thread that owns this handler. Code 0
 * disables the owner's relaxBtn and shows a progress dialog. Every other code re-enables the
 * button and dismisses that dialog before its own branch runs. Code 1 records the check-in and
 * reports it. When a class id is stored and MainActivity has loaded class info, it also posts a
 * summary text to the class group chat, with CheckInCallback logging any send error. Codes 2, 6
 * and 7 show a failure toast and report the cause; any other code only restores the button.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.examrun;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.ExamRunActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.MainActivity;
import cn.edu.garmero.wordsnet_d.ui.view.DayType;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * 处理RestFragment打卡流程各个状态的Handler
 */
class CheckInHandler extends Handler {
    /**
     * Opened by code 0 and kept until the next non-zero code so it can be dismissed; null while no
     * dialog is showing.
     */
    ProgressDialog progressDialog = null;
    final RestFragment owner;
	CheckInHandler(RestFragment owner) {
		this.owner = owner;
	}
	@Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
        	owner.relaxBtn.setClickable(true);
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } else {
        	owner.relaxBtn.setClickable(false);
        }
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog
                        .show(owner.activity, null, "正在打卡...");
                break;
            case 1:
                // 打卡成功
            	ExamRunActivity exam = (ExamRunActivity) owner.activity;
            	exam.showPunchOut();
            	
            	// Code 1 requires msg.obj to be a DayType; any other object makes this cast throw
            	// ClassCastException.
            	DayType cdt = (DayType) msg.obj;
            	AppPreferences.trimNoPunchDate(owner.activity, cdt);
    			UmengEventReporter.reportPunch(owner.activity, "success");
    			int newWordCount = AppPreferences
    					.getTodayStudyNewWordCount(owner.activity);
    			int reviewCount = AppPreferences
    					.getTodayReviewWordCount(owner.activity);
    			long classId = AppPreferences.getSmallClassId(owner.activity);
    			int wordCount = 0;

    			// A class id of -1 skips the group message and only logs the reason.
    			if (classId != -1) {
    				if (MainActivity.getInstance() != null
    						&& MainActivity.getInstance().classInfoLoaded) {
    					String info = AppPreferences
    							.getSevenDaysExp(owner.activity);
    					// The stored string needs at least seven comma-separated integer fields,
    					// or the indexing or parsing below throws. StringUtils.split also merges
    					// adjacent commas, which shifts the indices.
    					String infos[] = StringUtils.split(info, ",");
    					int initExp = Integer.parseInt(infos[5]);
    					// A 0 at index 5 falls back to today's initial exp. Example: fields 5 and
    					// 6 of 0 and 150, with today's initial exp of 120, give expGet 150 - 120 =
    					// 30.
    					if (initExp == 0)
    						initExp = AppPreferences.getTodayInitExp(owner.activity);
    					wordCount = reviewCount + newWordCount;
    					int expGet = Integer.parseInt(infos[6]) - initExp;
    					String message = "我完成今天的打卡，学习了" + wordCount + "个单词," +
    							"获得了" + expGet + "经验值。快夸我~~";

    					EMMessage sendMsg = EMMessage
    							.createSendMessage(EMMessage.Type.TXT);
    					sendMsg.setChatType(EMMessage.ChatType.GroupChat);
    					// The sender is the student id prefixed with "11"; the recipient is the
    					// stored Hx class id.
    					String username = "11"
    							+ AppPreferences.getStudentId(owner.activity);
    					sendMsg.setFrom(username);
    					sendMsg.setTo(AppPreferences
    							.getHxClassId(owner.activity));
    					// A random UUID gives each check-in message its own id.
    					sendMsg.setMsgId(UUID.randomUUID().toString());
    					TextMessageBody body = new TextMessageBody(
    							message);
    					sendMsg.addBody(body);
    					EMChatManager.getInstance().sendMessage(sendMsg,
    							new CheckInCallback(this));
    					// This is logged as soon as sendMessage is called, before the outcome is
    					// known. A failure shows up only through CheckInCallback.onError.
    					Logger.logPunch("发送打卡消息成功");
    				} else {

    					if (MainActivity.getInstance() == null)
    						Logger
    								.logPunch("不发送打卡消息,MainActivity.getInstance()==null");
    					else if (!MainActivity.getInstance().classInfoLoaded)
    						Logger
    								.logPunch("不发送打卡消息,MainActivity.getInstance().getClassinfo=" + MainActivity.getInstance().classInfoLoaded);
    				}

    			} else {
    				Logger.logPunch("不发送打卡消息,classId为-1");
    			}
                break;
            case 2:
                Toast.makeText(owner.activity, "打卡失败，请确认网络是否连接",
                        Toast.LENGTH_SHORT).show();
                UmengEventReporter.reportPunch(owner.activity, "fail_未检测到网络连接");
                break;
            case 6:
                Toast.makeText(owner.activity, "打卡失败，服务器太忙，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                UmengEventReporter.reportPunch(owner.activity, "fail_连接服务器失败");
                break;
            case 7:
                Toast.makeText(owner.activity, "打卡失败，一天只打一次卡",
                        Toast.LENGTH_SHORT).show();
                UmengEventReporter.reportPunch(owner.activity, "fail_一天只能打一次卡");
                break;
        }
    }
}
