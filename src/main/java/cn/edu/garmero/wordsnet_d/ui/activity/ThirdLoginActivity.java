/*
 * Shows a grid of third-party login choices and starts the matching SDK login when one is tapped.
 * Tapping an item records its position in selectedIndex and dispatches on the item's icon to the
 * QQ, Weibo or WeChat routine. The Weibo path first rebuilds a token saved in AppPreferences and
 * only starts SSO authorization when that session is not valid and the Weibo app is installed.
 * Results from the authorization screens come back through onActivityResult, which uses
 * selectedIndex to hand them to the SDK object that started them. fetchQqUserInfo and
 * saveWeiboToken are not private, so classes in this package, such as the listeners given this
 * activity, can call them.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

import cn.edu.garmero.wordsnet_d.R;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdLoginActivity extends Activity implements AdapterView.OnItemClickListener{
	private GridView gridView = null;
	/**
	 * Parallel to labels: the icon at index i belongs with the label at index i, and initGrid
	 * indexes this array by labels.length, so both arrays need the same length.
	 */
	private int[] iconResIds = {
			R.drawable.icon_qq_selector, R.drawable.icon_sina_selector, 
			R.drawable.icon_weixin_selector
	};
	private String[] labels = {
				"QQ", "新浪", "微信"
	};
	/**
	 * Stays -1 until an item is tapped; onActivityResult only acts for 0 (QQ) and 1 (Weibo), the
	 * positions those two hold in the arrays.
	 */
	private int selectedIndex = -1;//记录选中位置
	//第三方登录
	private Tencent tencent;//qq登录相关
	private UserInfo qqUserInfo;
	private QQAuth qqAuth;
	Handler handler = new ThirdLoginHandler(this);
	//微博登录相关
	private AuthInfo weiboAuthInfo;
    private IWeiboShareAPI weiboShareApi;
    Oauth2AccessToken weiboToken;
    private SsoHandler weiboSsoHandler;
    //头像昵称
    TextView nicknameView;
    ImageView headImageView;
    //第三方登录返回
    String nickname;
    /**
     * Filled from the saved Weibo token when its session is still valid.
     */
    String accessToken;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_third_login);
		gridView = (GridView) findViewById(R.id.third_login_gridView);
		nicknameView = (TextView) findViewById(R.id.third_login_nickname);
		headImageView = (ImageView) findViewById(R.id.third_login_headImg);
		initGrid();
		gridView.setOnItemClickListener(this);
	}
	
	/**初始化第三方登录列表*/
	private void initGrid(){
		// Each row maps "text" to a label and "img" to a drawable id; SimpleAdapter binds the keys
		// in the order given to the two item view ids, so "img" goes to the image and "text" to
		// the text view.
		List<Map<String, Object>> dataList = new ArrayList<Map<String,Object>>();
		for(int i=0; i<labels.length; i++){
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("text", labels[i]);
			item.put("img", iconResIds[i]);
			dataList.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(ThirdLoginActivity.this, dataList,
				R.layout.view_third_login_item, 
				new String[]{"img","text"}, 
				new int[]{R.id.third_login_item_img, R.id.third_login_item_text});
		gridView.setAdapter(adapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedIndex = position;
		// Dispatches on the icon resource rather than the position, so reordering the arrays keeps
		// this switch correct, but the 0/1 cases in onActivityResult would then point at the wrong
		// SDK.
		switch (iconResIds[position]) {
		case R.drawable.icon_qq_selector:
			loginQq();
			break;
		case R.drawable.icon_sina_selector:
			loginWeibo();
			break;
		case R.drawable.icon_weixin_selector:
			loginWeixin();
			break;
		}
	}
	
	/**微信登录*/
	private void loginWeixin(){
		
	}
	
	/**微博登录*/
	private void loginWeibo(){
        // loadWeiboToken returns null only for a null context, so with this activity it always
        // returns a token object, possibly holding empty values.
        weiboToken = loadWeiboToken(this);
        if (weiboToken.isSessionValid()){
	        accessToken = weiboToken.getToken();
        } else {
            weiboAuthInfo = new AuthInfo(this,
            		"YOUR_WEIBO_APP_KEY",
            		"https://api.weibo.com/oauth2/default.html",
            		"follow_app_official_microblog");
            weiboShareApi = WeiboShareSDK.createWeiboAPI(
            		this, "YOUR_WEIBO_APP_KEY");
            // When the Weibo app is not installed, no authorization is started and the tap has no
            // visible effect.
            if (weiboShareApi.isWeiboAppInstalled()) {
            	weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);
                weiboSsoHandler.authorize(new WeiboLoginListener(this));
            }
        }
	}
	
    /**qq登录*/
	private void loginQq(){
		// New Tencent and QQAuth instances are created on every tap; when the QQAuth session is
		// already valid, nothing further is started here.
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID" , getApplicationContext());
		if (!qqAuth.isSessionValid()) {
			QqLoginListener qqLoginListener = new QqLoginListener(this);
			tencent.loginWithOEM(this, "all", qqLoginListener,"10000144","10000144","xxxx");
		}
	}
	
	final void fetchQqUserInfo() {
		// Needs qqAuth from a previous loginQq call and a valid session; the user info arrives
		// later through QqUserInfoListener.
		if (qqAuth != null && qqAuth.isSessionValid()) {
			QqUserInfoListener qqUserInfoListener = new QqUserInfoListener(this);
			qqUserInfo = new UserInfo(this , qqAuth.getQQToken());
			qqUserInfo.getUserInfo(qqUserInfoListener);
		}
	}
	
    /**
     * 保存微博Token对象
     */
    final void saveWeiboToken(Context context, Oauth2AccessToken weiboToken) {
        // A null context or token leaves the stored values untouched.
        if (context == null || weiboToken == null) {
            return;
        }
        // Token, uid and expiry time are stored as three separate preferences, and loadWeiboToken
        // reads back the same three.
        AppPreferences.setSinaAccessToken(context, weiboToken.getToken());
        AppPreferences.setSinaUid(context, weiboToken.getUid());
        AppPreferences.setSinaExpiresIn(context, weiboToken.getExpiresTime());
    }

    /**
     * 读取已保存的微博Token对象
     */
    private Oauth2AccessToken loadWeiboToken(Context context) {
        if (context == null) {
            return null;
        }
        Oauth2AccessToken weiboToken = new Oauth2AccessToken();
        weiboToken.setToken(AppPreferences.getSinaAccessToken(context));
        weiboToken.setUid(AppPreferences.getSinaUid(context));
        weiboToken.setExpiresTime(AppPreferences.getSinaExpiresIn(context));
        return weiboToken;
    }
    
    /**
	 * 授权Activity退出时，该函数被调用。{@link SsoHandler#authorizeCallBack}
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        switch (selectedIndex) {
		case 0://qq
			if (tencent != null) {
				tencent.onActivityResult(requestCode, resultCode, data);
			}
			break;
		case 1://weibo
			// This branch relies on weiboShareApi having been created by the authorization branch
			// of loginWeibo.
			if (weiboShareApi.isWeiboAppInstalled()) {
				if (weiboSsoHandler != null) {
					weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			} 
			break;
		}
    }
	
    @Override
	protected void onResume() {
		super.onResume();
		// MobclickAgent session tracking is paired here with onPause, so both lifecycle calls must
		// stay.
		MobclickAgent.onResume( this );       
	}
	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPause(this);
	}
}
