package cn.edu.garmero.wordsnet_d.chat.model;

import android.content.Intent;

import com.easemob.chat.EMMessage;

/**
 * 新消息通知栏的内容；返回null或0时使用默认值
 */
public interface NotificationProvider {

    /** 通知标题 */
    String getTitle(EMMessage message);

    /** 通知小图标 */
    int getSmallIconId(EMMessage message);

    /** 状态栏滚动提示 */
    String getContent(EMMessage message);

    /** 通知正文，fromUsersNum个会话共messageNum条新消息 */
    String getTicker(EMMessage message, int fromUsersNum, int messageNum);

    /** 点击通知后启动的意图 */
    Intent getIntent(EMMessage message);
}
