/*
 * Shows a read-only profile of another user, fetched from the server by user id, with buttons to
 * accept a pending friend request or to send a new one. start sends the signed-in user's own id to
 * PersonalAccountActivity instead, so this screen only handles other users. onCreate finds the
 * views and sends the info request. The response fills the text rows, works out the title level
 * from experience, and loads the avatar through ImageLoader, then has AvatarApi decorate it. Both
 * requests carry tags that onStop cancels.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.edu.garmero.wordsnet_d.config.AvatarApi;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.TitleBarActivity;
import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.MineFragment;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends TitleBarActivity implements View.OnClickListener{

	/**
	 * The id is compared with the stored student id. A match opens the editable own-profile screen
	 * in normal mode (type 1).
	 */
	public static void start(Context context, int uid){
		if (uid == AppPreferences.getStudentId(context)) {
			PersonalAccountActivity.start(context, 1);// 自己
		} else {
			Intent intent = new Intent(context, PersonalInfoActivity.class);
			intent.putExtra("uid", uid);
			context.startActivity(intent);
		}
	}
	
	private RelativeLayout sexLayout;
	private RelativeLayout schoolLayout;
	private RelativeLayout signLayout;
	LinearLayout punchLayout;
	LinearLayout classLayout;
	LinearLayout refreshLayout;
	TextView nicknameTv;
	TextView sexTv;
	TextView schoolTv;
	TextView signTv;
	TextView classTv;
	TextView punchTv;
	ProgressDialog progressDialog;
	Button inviteBtn;
	CircleImageView avatarView;
	private ImageView avatarBg;
	private TextView expTv;
	private TextView beanTv;
	TextView myLevel;
	TextView myTitle;
	ImageView classSelectedIcon;
	DisplayImageOptions displayOptions;
	/**
	 * Defaults to -1 when the launching Intent has no "uid" extra; it is sent to the server as
	 * byUserId.
	 */
	int userId;// 此用户id
	String userIdText;
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalinfo);
		setTitle2("个人资料");
		userId = getIntent().getIntExtra("uid", -1);
		// The default avatar stands in while loading, for an empty URI and on failure. Loaded
		// images are cached in memory and on disk and fade in over 300 ms.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.avatar_default)
				.showImageForEmptyUri(R.drawable.avatar_default)
				.showImageOnFail(R.drawable.avatar_default)
				.cacheInMemory()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
		onClick2();
		onRefresh();
	}

	private void onClick2() {
		sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
		schoolLayout = (RelativeLayout) findViewById(R.id.school_layout);
		signLayout = (RelativeLayout) findViewById(R.id.sign_layout);
		classLayout = (LinearLayout) findViewById(R.id.class_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		punchLayout = (LinearLayout) findViewById(R.id.punch_layout);
		nicknameTv = (TextView) findViewById(R.id.nickname_tv);
		sexTv = (TextView) findViewById(R.id.sex_tv);
		schoolTv = (TextView) findViewById(R.id.school_tv);
		signTv = (TextView) findViewById(R.id.sign_tv);
		classTv = (TextView) findViewById(R.id.class_tv);
		inviteBtn = (Button) findViewById(R.id.invite_btn);
		punchTv = (TextView) findViewById(R.id.punch_tv);
		avatarView = (CircleImageView) findViewById(R.id.avatar);
		avatarBg = (ImageView) findViewById(R.id.avatar_bg);
		expTv = (TextView) findViewById(R.id.exp_tv);
		beanTv = (TextView) findViewById(R.id.bean_tv);
		classSelectedIcon = (ImageView) findViewById(R.id.class_selecte3);
		myLevel = (TextView) findViewById(R.id.my_level);
		myTitle = (TextView) findViewById(R.id.my_title);
		// 禁用点击
		sexLayout.setEnabled(false);
		schoolLayout.setEnabled(false);
		signLayout.setEnabled(false);
		punchLayout.setEnabled(false);
	}

	private void onRefresh() {
		refreshLayout.setOnClickListener(this);
		punchLayout.setOnClickListener(this);
		inviteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The action is chosen from the button's current text, which the info response
				// sets. Only the accept label runs inviteUser; any other text opens
				// AddFriendActivity and closes this screen.
				if (inviteBtn.getText().equals("同意好友申请")) {
					inviteUser();
				} else {
					AddFriendActivity.start(PersonalInfoActivity.this, userId);
					finish();
				}
			}
			
		});
		// 刷新信息
		saveLastPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.punch_layout:// 打卡日历
			PunchOutCalendarActivity.start(context, userIdText);
			break;
		case R.id.refresh_layout:// 刷新
			saveLastPage();
			break;
		default:
			break;
		}
	}

	// 刷新
	private void saveLastPage() {
		// The refresh row is hidden as soon as a fetch starts.
		refreshLayout.setVisibility(View.GONE);
		progressDialog = new ProgressDialog(PersonalInfoActivity.this);
		progressDialog.setMessage("正在获取信息...");
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		// byUserId is the profile being viewed and inUserId is the signed-in user. The server uses
		// the pair to report friendship state in "myinfoisFriend".
		params.put("byUserId", userId + "");
		params.put("inUserId", AppPreferences.getStudentId(this) + "");
		Logger.info(params.toString());
		RequestManager.getInstance(this).newRequestWithTag(BaseApi.userInfoUrl, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					Logger.info(jsonObject.toString());
					// Any status other than 1 shows a server-error toast and fills nothing. If
					// parsing throws, the exception is printed and the progress dialog stays open,
					// because the dismiss comes after the parsing.
					if (jsonObject.getInt("status") == 1) {
						JSONObject resObj = jsonObject.getJSONObject("result");
						// 男1 女2 未知0
						int sexId = resObj.getInt("sex_id");
						String sex;
						if (sexId == 1) {
							sex = "男";
						} else if (sexId == 2) {
							sex = "女";
						} else {
							sex = "保密";
						}
						sexTv.setText(sex);
						// 学校 班级
						schoolTv.setText(StringUtils2.ellipsizeByWidth(resObj.getString("school_name"), 12));
						String smallClasName = resObj.getString("small_class_name");
						// org.json getString turns a JSON null into the text "null", so that
						// string marks a user with no class. The same check is used for the weekly
						// sentence below.
						if (smallClasName.equals("null")) {
							classTv.setText("暂未加入小班"); 
						} else {
							// 设置小班的名字限制 12 个字节
							classTv.setText(StringUtils2.ellipsizeByWidth(smallClasName, 12));
						}
						// 称号 等级
						String nickName = resObj.getString("myinfoUserName");
						nicknameTv.setText(StringUtils2.ellipsizeByWidth(nickName, 12));
						signTv.setText(resObj.getString("myinfomessage"));
						String weekSentence = resObj.getString("myinfoweekSentence");
						if (weekSentence.equals("null")) {
							punchTv.setText("暂无信息"); 
						} else {
							punchTv.setText(StringUtils2.ellipsizeByWidth(weekSentence, 12)); 
						}
						expTv.setText("经验:" + resObj.getString("myinfoexp"));
						beanTv.setText("蝌蚪:" + resObj.getString("myinfobeans"));
						// Experience is read as a double and truncated, so 123.7 becomes 123. The
						// level number shown comes from the server's "myinfolevel", but the title
						// comes from levelFromExp.
						final int exp = (int) resObj.getDouble("myinfoexp");
						myLevel.setText("LV." + resObj.getString("myinfolevel"));
						final int level = levelFromExp(exp);
						myTitle.setText(MineFragment.LEVEL_TITLES[level]);
						final boolean valid = resObj.getInt("myinfoclassValid") == 1; // 是否有效期
						// The class badge needs a valid class period and a level below the last
						// index of LEVEL_TITLES. At the top level it stays hidden even when valid.
						if (valid && level < MineFragment.LEVEL_TITLES.length - 1) {
							classSelectedIcon.setVisibility(View.VISIBLE);// 小班徽章
						} else {
							classSelectedIcon.setVisibility(View.GONE);
						}
						String headProtraitPic = resObj.getString("myinfoheadProtraitPic");// 头像地址
						if (!headProtraitPic.startsWith("http://")) {
							headProtraitPic = AvatarApi.DOMAIN + "/resources/student/" + headProtraitPic;
						}
						Logger.info("头像url" + headProtraitPic);
						// Copied into a final local so the anonymous listener below can pass the
						// URL to the failure branch.
						final String stuff2 = headProtraitPic;
						imageLoader.displayImage(headProtraitPic, avatarBg, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								// On failure, AvatarApi builds the avatar from the URL with the
								// level decorations. On success, the loaded bitmap is decorated
								// instead; either way the result replaces what ImageLoader put in
								// avatarBg.
								avatarBg.setImageBitmap(AvatarApi.getInstance(PersonalInfoActivity.this).getAvatar(exp, level, valid, PersonalInfoActivity.this, stuff2));
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								avatarBg.setImageBitmap(AvatarApi.getInstance(PersonalInfoActivity.this).getAvatar(exp, level, valid, loadedImage));
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
								
							}
						});
						inviteBtn.setVisibility(View.VISIBLE);
						// 0 shows the accept label, 1 hides the button, and -1 shows the invite
						// label. Any other value leaves the button visible with its previous text.
						switch (resObj.getInt("myinfoisFriend")) {
							case 0:// 单向 他邀
								inviteBtn.setText("同意好友申请");
								break;
							case 1:// 我邀并且同意
								inviteBtn.setVisibility(View.GONE);
								break;
							case -1:// 互邀
								inviteBtn.setText("邀请成为好友");
								break;
						}
					} else {
						ToastUtils.showToast(PersonalInfoActivity.this, "服务器异常");
					}
					progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Logger.info(error.getMessage());
			}
		}, params, "getUserInfo");
	}

	// 根据经验计算等级
	int levelFromExp(int exp) {
		// Returns the first lv from 0 to 8 whose threshold is greater than exp, else 9. For
		// example, exp below LEVEL_EXP_THRESHOLDS[0] gives 0, and exp at or above all nine
		// thresholds gives 9. LEVEL_TITLES therefore needs at least 10 entries.
		int level = 0;
		for (int lv = 0; lv < 9; lv++) {
			if (exp < MineFragment.LEVEL_EXP_THRESHOLDS[lv]) {
				level = lv;
				break;
			}
			// Each pass that does not break sets 9, so 9 remains only when no threshold in the
			// nine checked exceeds exp.
			level = 9;
		}
		return level;
	}

	// 邀请成为好友
	final void inviteUser() {
		progressDialog = new ProgressDialog(PersonalInfoActivity.this);
		progressDialog.setMessage("正在获取信息...");
		progressDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("byUserId", userId + "");
		params.put("inUserId", AppPreferences.getStudentId(this) + "");
		Logger.info(params.toString());
		RequestManager.getInstance(this).newRequestWithTag(BaseApi.inviteUserJoinClassUrl, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response);
					Logger.info(jsonObject.toString());
					if (jsonObject.getInt("status") == 2) {// 邀请同意
						PersonalInfoActivity.this.finish();
						inviteBtn.setText("搜索并邀请");
					} else {
						ToastUtils.showToast(PersonalInfoActivity.this, "邀请失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				Logger.info(error.getMessage());
			}
		}, params, "invite");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancels both tagged requests, so their callbacks do not touch this activity's views
		// after it stops.
		RequestManager.getInstance(this).cancelRequests("getUserInfo");
		RequestManager.getInstance(this).cancelRequests("invite");
	}

}
