/*
 * Turns a chat message into one line of text chosen by its type: the raw body for text, a
 * bracketed label for images, voice and commands, and a generic label for anything else.
 */
package cn.edu.garmero.wordsnet_d.chat.utils;

import android.content.Context;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 消息摘要（通知栏、会话列表用）
 */
public class ChatMessageUtils {

    public static String getSummary(EMMessage message, Context context) {
        switch (message.getType()) {
            case TXT:
                // Emoticon markers in the text come back as typed and are not turned into images.
                return ((TextMessageBody) message.getBody()).getMessage();
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case CMD:
                return "[" + ((CmdMessageBody) message.getBody()).action + "]";
            default:
                return "[消息]";
        }
    }
}
