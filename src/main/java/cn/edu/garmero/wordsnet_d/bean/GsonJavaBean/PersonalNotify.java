/*
 * Wraps the list of personal notifications, each with sender, receiver, class and type fields.
 */
package cn.edu.garmero.wordsnet_d.bean.GsonJavaBean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人通知
 */
public class PersonalNotify implements Serializable{
    public List<PersonalNotifyItem> message;

    /**
     * Non-static inner class, so each item needs an enclosing PersonalNotify instance.
     */
    public class PersonalNotifyItem{
        public int id;
        public int receiverId;
        public long sendTime;
        public String hxId;
        public String classId;

        public String nickName;
        public int senderId;
        public String logoUrl;
        public String className;
        public int type;
    }
}
