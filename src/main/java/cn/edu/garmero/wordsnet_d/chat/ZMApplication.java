/*
 * Application entry point that sets up the shared chat helper and push handling. The static helper
 * is created when the class loads. onCreate stores the static context and instance, starts the
 * image loader, initialises the helper with this application and turns SDK debug mode off. The
 * remaining methods pass contacts, user name, session, password and logout through to the helper.
 */
package cn.edu.garmero.wordsnet_d.chat;

import android.app.Application;
import android.content.Context;

import cn.edu.garmero.wordsnet_d.chat.domain.ChatContact;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;

import java.util.Map;

public class ZMApplication extends Application {

    // login user name
    public final String PREF_USERNAME = "username";

    /**
     * 当前的app Context
     */
    public static Context appContext;
    
    /**
     * demo helper 就是单例
     */
    public static ChatHelper chatHelper = new ChatHelper();
    /**
     * Set in onCreate; getInstance returns null before that point.
     */
    private static ZMApplication instance;
    
    public static String username = "";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));
        // Runs after appContext is assigned, so the helper gets the application itself as its
        // context.
        chatHelper.init(appContext);
        EMChat.getInstance().setDebugMode(false);

        // Push setup runs last, after the chat SDK has been initialised.
        setupPush();
    }

    private void setupPush() {
        NotificationClickHandler handler = new NotificationClickHandler(this);
        PushAgent.getInstance(this).setNotificationClickHandler(handler);
    };

    @Override
    protected void attachBaseContext(Context arg0) {
        super.attachBaseContext(arg0);
        // MultiDex.install has to run here, before onCreate, so that classes in secondary dex
        // files can be loaded when onCreate runs.
        android.support.multidex.MultiDex.install(this);
    }

    public static ZMApplication getInstance() {
        return instance;
    }

    /**
     * 获取内存中好友user list
     * 
     * @return
     */
    public Map<String, ChatContact> getContacts() {
        // Returns the cached map or loads it once a user name is set; it can be null when no user
        // is logged in.
        return chatHelper.loadContacts();
    }

    /**
     * 设置好友user list到内存中
     * 
     * @param contactList
     */
    public void setContacts(Map<String, ChatContact> contactList) {
        chatHelper.setContacts(contactList);
    }

    /**
     * 获取当前登陆用户名
     * 
     * @return
     */
    public String getUsername() {
        return chatHelper.getUsername();
    }
    /**
     * 获得当前聊天用户的sessionId
     * @return
     */
    public String getSessionId() {
        return chatHelper.getSessionId();
    }

    /**
     * 设置用户名
     * 
     * @param username
     */
    public void setUsername(String username) {
        chatHelper.setUsername(username);
    }

    /**
     * 设置密码
     * 
     * @param pwd
     */
    public void setPassword(String pwd) {
        chatHelper.setPassword(pwd);
    }

    /**
     * 退出登录
     * 
     * @param callback
     *            callback
     */
    public void logout(final EMCallBack callback) {
        // Goes through ChatHelper's logout, which clears contacts and cache on success before
        // calling the given callback.
        chatHelper.logout(callback);
    }
}
