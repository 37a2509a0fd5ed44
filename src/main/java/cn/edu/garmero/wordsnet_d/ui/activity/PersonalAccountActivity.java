/*
 * Shows and edits the signed-in user's own profile: avatar, nickname, school, class, signature and
 * gender, plus rows that open the password, recharge, spending record, invite and exchange
 * screens. The int extra "type" picks the mode: 0 is first-time setup, which hides the back
 * button, the paid rows and the account rows, and sends both Back and the finish button to
 * exitToMain; any other value is normal viewing. Stored values are re-read from AppPreferences on
 * every resume. Edits go to child activities, the gender dialog, the image picker base class or a
 * server request, and their results come back through onActivityResult and Handler messages.
 * Logout either syncs first through SyncCoordinator and logoutHandler, or clears the session at
 * once.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.config.AvatarApi;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.EarnWealthDialog;
import cn.edu.garmero.wordsnet_d.config.LoginManager;
import cn.edu.garmero.wordsnet_d.net.sync.SyncCoordinator;
import cn.edu.garmero.wordsnet_d.net.sync.SyncSource;
import cn.edu.garmero.wordsnet_d.bean.enums.Achievement;
import cn.edu.garmero.wordsnet_d.callback.ActionCallback;
import cn.edu.garmero.wordsnet_d.chat.ZMApplication;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.ImagePickerActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.MySmallClassActivity;
import cn.edu.garmero.wordsnet_d.ui.activity.small_classes.SmallClassHomeActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.ChooseDialog;
import cn.edu.garmero.wordsnet_d.ui.view.CircleImageView;
import cn.edu.garmero.wordsnet_d.ui.view.ScaleImageView;
import cn.edu.garmero.wordsnet_d.util.BitmapUtils2;
import cn.edu.garmero.wordsnet_d.util.DensityUtil;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.NetworkState;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.StringUtils2;
import cn.edu.garmero.wordsnet_d.util.DisplayModeHolder;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import cn.edu.garmero.wordsnet_d.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 个人账号页面，有修改头像、昵称、学校、性别等入口 */
public class PersonalAccountActivity extends ImagePickerActivity implements View.OnClickListener {

    /**
     * Request codes for the child screens; onActivityResult tells the results apart by these
     * values, so they must stay distinct.
     */
    private static final int SWITCH_SCHOOL_REQUEST = 2;

    private static final int REQUEST_MODIFY_NICKNAME = 1;

    /**
     * Any type other than 0 opens the normal profile view. 0 opens the first-time setup layout,
     * which only the post-login flow should request.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PersonalAccountActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private int type; // 1:maininfo 0:首次设置信息
    private RelativeLayout modifyAvatarLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout schoolLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout rechargeLayout;
    private RelativeLayout consumeRecordLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout youhuiLayout;
    private LinearLayout signLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout classLayout;
    private TextView nicknameTv;
    private TextView accountTv;
    private TextView schoolTv;
    private TextView addSchoolHint;
    TextView sexTv;
    private TextView classTv;
    private TextView signTv;
    private ViewFlipper buttonFlipper;
    private Button logoutBtn;
    private Button finishBtn;
    private CircleImageView avatarView;
    private ScaleImageView previewImage;
    private Dialog genderDialog;
    private View genderView;
    private LinearLayout maleLayout;
    private LinearLayout femaleLayout;
    private LinearLayout unknownLayout;
    ImageView maleImg;
    ImageView femaleImg;
    ImageView unknownImg;
    Dialog previewDialog;
    ProgressDialog progressDialog;
    /**
     * Avatar location last read from AppPreferences in refreshUserInfo; it is parsed as a Uri for
     * the avatar view.
     */
    private String avatarUrl;
    /**
     * Ten dp converted to pixels once in onCreate and used as the school row's top and bottom
     * padding in setup mode.
     */
    private int padding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, so the normal profile view is the fallback.
        type = getIntent().getIntExtra("type", 1);
        padding = DensityUtil.dpToPx(this, 10.0F);
        // 自己点击进入为普通状态 显示后退按钮
        if (type == 0) {// 注册登录成功后进入
            hideBackButton();
            setTitle2("完善资料");
        } else {// 菜单书签进入
            setTitle2("个人资料");
        }
        // onClick2 must run before onRefresh, because onRefresh reads every view field that
        // onClick2 assigns.
        setContentView(R.layout.activity_personalaccount);
        onClick2();
        onRefresh();
    }

    /**
     * Only looks up the views; no listeners are attached here. The gender chooser is inflated with
     * no parent because genderDialog later uses it as its content view.
     */
    private void onClick2() {
        modifyAvatarLayout = (RelativeLayout) findViewById(R.id.modify_avatar_layout);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        changePasswordLayout = (RelativeLayout) findViewById(R.id.change_password);
        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        nicknameTv = (TextView) findViewById(R.id.nickname);
        accountTv = (TextView) findViewById(R.id.account);
        avatarView = (CircleImageView) findViewById(R.id.avatar);
        logoutBtn = (Button) findViewById(R.id.logout);
        schoolLayout = (RelativeLayout) findViewById(R.id.school_layout);
        schoolTv = (TextView) findViewById(R.id.school);
        addSchoolHint = (TextView) findViewById(R.id.add_school_hint);
        buttonFlipper = (ViewFlipper) findViewById(R.id.btn_flipper);
        finishBtn = (Button) findViewById(R.id.finish_btn);
        rechargeLayout = (RelativeLayout) findViewById(R.id.recharge_layout);
        consumeRecordLayout = (RelativeLayout) findViewById(R.id.consume_record_layout);
        inviteLayout = (RelativeLayout) findViewById(R.id.invite_layout);
        youhuiLayout = (RelativeLayout) findViewById(R.id.youhui_layout);
        signLayout = (LinearLayout) findViewById(R.id.sign_layout);
        signTv = (TextView) findViewById(R.id.sign_tv);
        sexLayout = (RelativeLayout) findViewById(R.id.sex_layout);
        sexTv = (TextView) findViewById(R.id.sex_tv);
        classLayout = (RelativeLayout) findViewById(R.id.class_layout);
        classTv = (TextView) findViewById(R.id.class_tv);

        genderView = LayoutInflater.from(this).inflate(R.layout.view_set_gender, null);
        maleLayout = (LinearLayout) genderView.findViewById(R.id.male_layout);
        femaleLayout = (LinearLayout) genderView.findViewById(R.id.female_layout);
        unknownLayout = (LinearLayout) genderView.findViewById(R.id.unknown_layout);
        maleImg = (ImageView) genderView.findViewById(R.id.male_img);
        femaleImg = (ImageView) genderView.findViewById(R.id.female_img);
        unknownImg = (ImageView) genderView.findViewById(R.id.unknown_img);
    }

    private void onRefresh() {
        // In setup mode only the rows needed to finish registration stay visible. The school row
        // then becomes the last row in its group, so it gets the bottom-rounded background for the
        // current day or night theme, plus explicit padding.
        if (type == 0) {// 注册登录成功后进入 ，隐藏以下项目
            rechargeLayout.setVisibility(View.GONE);// 充值
            consumeRecordLayout.setVisibility(View.GONE);// 消费记录
            inviteLayout.setVisibility(View.GONE);// 邀请朋友
            youhuiLayout.setVisibility(View.GONE);// 优惠兑换
            findViewById(R.id.personal_account_divider1).setVisibility(View.GONE);
            findViewById(R.id.personal_account_divider4).setVisibility(View.GONE);
            findViewById(R.id.personal_account_divider44).setVisibility(View.GONE);
            findViewById(R.id.personal_account_divider45).setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);// 修改密码
            addSchoolHint.setVisibility(View.VISIBLE);// 添加学校提示
            accountLayout.setVisibility(View.GONE);
            findViewById(R.id.school_tv2).setVisibility(View.VISIBLE);
            if (DisplayModeHolder.isNightMode()) {// 夜间模式
                schoolLayout.setBackgroundResource(R.drawable.rectangle_half_bottom);
            } else {
                schoolLayout.setBackgroundResource(R.drawable.setting_background_bottom_selector);
            }
            schoolLayout.setPadding(0, padding, 0, padding);
            // Child 1 of the flipper holds the finish button used in setup mode; otherwise the
            // layout's default child, which holds the logout button, stays shown.
            buttonFlipper.setDisplayedChild(1);
        }
        // The invite row is hidden in both modes, whatever the setup branch did above.
        inviteLayout.setVisibility(View.GONE);// 邀请朋友
        previewDialog = new Dialog(this, R.style.previewImageDialog);
        previewDialog.setContentView(R.layout.view_preview_image);
        previewImage = (ScaleImageView) previewDialog.findViewById(R.id.preview_img);
        // The zoomable preview reports gestures through previewHandler; a message with what 0
        // closes the dialog.
        previewImage.setHandler(previewHandler);
        modifyAvatarLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        changePasswordLayout.setOnClickListener(this);
        schoolLayout.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        finishBtn.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        consumeRecordLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        youhuiLayout.setOnClickListener(this);
        signLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        classLayout.setOnClickListener(this);
        // 对微信登录用户，不接受修改密码
        if (AppPreferences.getUnionidWechat(PersonalAccountActivity.this) != null) {
            changePasswordLayout.setVisibility(View.GONE);
        }
        genderDialog = new Dialog(this);
        genderDialog.setTitle("性别");
        genderDialog.setContentView(genderView);
        maleLayout.setOnClickListener(this);
        femaleLayout.setOnClickListener(this);
        unknownLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed by the nickname, school, signature or class
        // screens appear as soon as the user returns.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // 先读取头像
        avatarUrl = AppPreferences.getHeadProtraitPic(PersonalAccountActivity.this);
        if (avatarUrl != null) {
            Uri imageFileUri = Uri.parse(avatarUrl);
            // ImageView skips reloading when it is given the same Uri again. Clearing it first
            // forces the file to be re-read after the avatar has been overwritten at the same
            // path.
            avatarView.setImageURI(null);
            avatarView.setImageURI(imageFileUri);
        }
        // The preview shares the avatar view's drawable. If no avatar was stored, it shows
        // whatever the avatar view already holds.
        previewImage.setImageDrawable(avatarView.getDrawable());
        // 设置昵称
        String nickname = AppPreferences.getNickName(PersonalAccountActivity.this);
        if (nickname != null) {
            // Nicknames are cut to 12 by StringUtils2.ellipsizeByWidth so they fit the row.
            nicknameTv.setText(StringUtils2.ellipsizeByWidth(nickname, 12));
        }
        // 设置账号
        String account = AppPreferences.getLoginId(PersonalAccountActivity.this);
        if (account != null) {
            // WeChat users get a prefix in front of the stored login id. Non-WeChat ids are shown
            // as stored.
            if (AppPreferences.getUnionidWechat(PersonalAccountActivity.this) != null) {
                account = "微信 " + account;
            }
            accountTv.setText(account);
        }
        // 设置学校
        String schoolName = AppPreferences.getSchoolName(PersonalAccountActivity.this);
        if (schoolName != null) {
            schoolTv.setText(schoolName);
        }
        // 班级
        if (AppPreferences.getSmallClassId(this) != -1L) {
            classTv.setText(AppPreferences.getSmallClassName(PersonalAccountActivity.this));
        } else {
            classTv.setText("加入小班");
        }
        // 更新个性签名
        signTv.setText(AppPreferences.getSign(PersonalAccountActivity.this));
        // 性别
        maleImg.setVisibility(View.GONE);
        femaleImg.setVisibility(View.GONE);
        unknownImg.setVisibility(View.GONE);
        if (AppPreferences.getSex(this) == 0) {
            sexTv.setText("保密");
            unknownImg.setVisibility(View.VISIBLE);
        } else if (AppPreferences.getSex(this) == 1) {
            sexTv.setText("男");
            maleImg.setVisibility(View.VISIBLE);
        } else if (AppPreferences.getSex(this) == 2) {
            sexTv.setText("女");
            femaleImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the saved view fields. A view that matches none of them
        // does nothing.
        if (v == avatarView) {
            previewDialog.show();
        } else if (v == modifyAvatarLayout) {
            showImageSourceDialog();
        } else if (v == nicknameLayout) { // 修改昵称
            Intent intent = new Intent(this, ChangeNickNameActivity.class);
            startActivityForResult(intent, REQUEST_MODIFY_NICKNAME);
        } else if (v == changePasswordLayout) { // 修改密码
            // The password screen only opens for a logged-in session; otherwise the user gets a
            // short toast.
            if (LoginManager.getInstance(this).isLoggedIn() == true) {
                ModifyPasswordActivity.start(this);
            } else {
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            }
        } else if (v == logoutBtn) {
            showLogoutDialog();
        } else if (v == schoolLayout) { // 选择学校
            Intent intent = new Intent(PersonalAccountActivity.this, AddSchoolActivity.class);
            startActivityForResult(intent, SWITCH_SCHOOL_REQUEST);
        } else if (v == finishBtn) {
            exitToMain();
        } else if (v == rechargeLayout) { // 充值
            startActivity(new Intent(this, RechargeActivity.class));
        } else if (v == consumeRecordLayout) { // 消费记录
            startActivity(new Intent(this, ConsumeRecordActivity.class));
        } else if (v == inviteLayout) { // 邀请
            startActivity(new Intent(this, InviteActivity.class));
        } else if (v == youhuiLayout) { // 优惠兑换
            startActivity(new Intent(this, ExchangeActivity.class));
        } else if (v == signLayout) { // 个性签名
            ChangeDescriptionActivity.start2(this);
        } else if (v == sexLayout) { // 性别
            genderDialog.show();
        } else if (v == classLayout) { // 班级
            Logger.info(AppPreferences.getSmallClassId(PersonalAccountActivity.this) + "," + AppPreferences.getHxClassId(PersonalAccountActivity.this));
            // 网络判断
            if (!NetworkState.getInstance(PersonalAccountActivity.this).getMobile() && !NetworkState.getInstance(PersonalAccountActivity.this).getWifi()) {
                ToastUtils.showToast(this, "网络有问题，请稍后重试");
                return;
            }
            // If MainActivity is alive but has not loaded class data yet, a reload starts and the
            // user is asked to retry instead of opening a class screen with stale data. If
            // MainActivity is not running, this gate is skipped.
            if (MainActivity.getInstance() != null) {
                if (!MainActivity.getInstance().classInfoLoaded) {// 如果没有请求到小班数据
                    MainActivity.getInstance().loadClassInfo();
                    ToastUtils.showToast(this, "网络有问题，请稍后重试");
                    return;
                }
            }
            // A class id of -1 opens the class home screen for joining. Any other id opens that
            // class directly.
            if (AppPreferences.getSmallClassId(PersonalAccountActivity.this) == -1) {
                SmallClassHomeActivity.start(PersonalAccountActivity.this);
            } else {
                MySmallClassActivity.start(PersonalAccountActivity.this, AppPreferences.getSmallClassId(PersonalAccountActivity.this));
            }
        } else if (v == maleLayout) {
            // The dialog closes before the request is sent. The shown gender only changes after
            // the server accepts the change.
            genderDialog.dismiss();
            updateGender(1);
        } else if (v == femaleLayout) {
            genderDialog.dismiss();
            updateGender(2);
        } else if (v == unknownLayout) {
            genderDialog.dismiss();
            updateGender(0);
        }
    }

    /**
     * Posts the token and the new gender code under the tag "setGender", so onStop can cancel it.
     * Only a response with status 1 saves the value to AppPreferences and updates the text and
     * check marks. Any other status, a parse failure or a network error leaves the old gender
     * shown. In every case except a parse error before the dismiss, the progress dialog is closed.
     */
    private void updateGender(final int gender) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在修改性别...");
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(PersonalAccountActivity.this));
        params.put("sex", gender + "");
        // 不记录登录令牌
        Logger.info("sex=" + gender);
        RequestManager.getInstance(this).newRequestWithTag(BaseApi.setGenderUrl, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Logger.info(jsonObject.toString());
                    if (jsonObject.getInt("status") == 1) {
                        AppPreferences.setSex(PersonalAccountActivity.this, gender);
                        // 设置性别
                        if (gender == 0) {
                            sexTv.setText("保密");
                            unknownImg.setVisibility(View.VISIBLE);
                            maleImg.setVisibility(View.GONE);
                            femaleImg.setVisibility(View.GONE);
                        } else if (gender == 1) {
                            sexTv.setText("男");
                            maleImg.setVisibility(View.VISIBLE);
                            unknownImg.setVisibility(View.GONE);
                            femaleImg.setVisibility(View.GONE);
                        } else if (gender == 2) {
                            sexTv.setText("女");
                            femaleImg.setVisibility(View.VISIBLE);
                            maleImg.setVisibility(View.GONE);
                            unknownImg.setVisibility(View.GONE);
                        }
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
        }, params, "setGender");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any gender update still in flight, so its callbacks do not run against a stopped
        // activity.
        RequestManager.getInstance(this).cancelRequests("setGender");
    }

    // 预览大图
    Handler previewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 单击
                    previewDialog.dismiss();
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Set only when a nickname or school change earns a reward. onDestroy calls onAction on it.
     */
    ActionCallback actionCallback;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("requestCode=" + requestCode + ",resultCode=" + resultCode);
        switch (requestCode) {
            case REQUEST_MODIFY_NICKNAME:
                // 修改昵称奖励
                if (data != null && data.getIntExtra("result", -1) == 1) {
                    actionCallback = new EarnWealthDialog().request(this, Achievement.change_nick.id, true);
                }
                break;
            case SWITCH_SCHOOL_REQUEST:
                Logger.debug("选择的学校id=" + AppPreferences.getSchoolId(this));
                Logger.debug("intent="+data);
                // The school reward also needs a school id other than -1 to be stored. Backing out
                // without choosing therefore earns nothing, even with result 1.
                if (AppPreferences.getSchoolId(this) != -1 && data != null && data.getIntExtra("result", -1) == 1) {
                    actionCallback = new EarnWealthDialog().request(this, Achievement.change_school.id, true);
                }
                break;
            default:
                break;
        }
        // The super call runs last, so the image picker base class still gets its own request
        // codes after the cases above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message 1 from AvatarApi means the upload succeeded, and only then is the new avatar saved
     * and shown. Message 2 is a network failure. 0 changes nothing.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    saveAvatar();
                    break;
                case 2:
                    ToastUtils.showToast(PersonalAccountActivity.this, "网络问题");
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onImageCropped(Bitmap bitmap) {
        if (bitmap != null) {
            uploadAvatar(bitmap); // 上传至服务器
            avatarBitmap = bitmap;
        }
    }

    Bitmap avatarBitmap = null;

    private void uploadAvatar(Bitmap b) {
        // Message 0 is a no-op in uploadHandler; the upload result arrives as message 1 or 2.
        uploadHandler.sendMessage(uploadHandler.obtainMessage(0));
        AvatarApi.getInstance(this).uploadAvatar(b, uploadHandler);
    }

    /**
     * Order matters here: the bitmap is written to storage before the view and preview are
     * updated. Both ImageLoader caches are then cleared so other screens cannot show the old
     * avatar from cache.
     */
    final void saveAvatar() {
        // 更新头像
        BitmapUtils2.saveAvatar(avatarBitmap, PersonalAccountActivity.this);
        avatarView.setImageBitmap(avatarBitmap);
        previewImage.setImageDrawable(avatarView.getDrawable());
        // 清除图像缓存
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    private void showLogoutDialog() {
        // The first option syncs before logging out; the second logs out at once and loses
        // unsynced data.
        new ChooseDialog(this, new String[] {"同步后退出（推荐）", "直接退出（未同步数据将丢失）"}, 0, new ChooseDialog.ChooseDialogCallback() {

            @Override
            public boolean onChoosed(DialogInterface dialog, int check, boolean isOkOrButton1Clicked) {
                if (isOkOrButton1Clicked == true) {
                    syncData();
                } else {
                    logout();
                }
                return false;
            }
        });
    }

    final void logout() {
        // The login id is passed to MainActivity as "lastUserID". For WeChat users an empty string
        // is sent instead.
        String account = AppPreferences.getLoginId(PersonalAccountActivity.this);
        if (AppPreferences.getUnionidWechat(PersonalAccountActivity.this) != null) {
            account = "";
        }
        LoginManager.getInstance(PersonalAccountActivity.this).logout();
        // 从环信退出登录
        ZMApplication.getInstance().logout((EMCallBack) null);
        if (MainActivity.getInstance() != null) {
            // Resetting this flag makes MainActivity reload class data for whichever account signs
            // in next.
            MainActivity.getInstance().classInfoLoaded = false;
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MainActivity already in the task and finishes every
        // activity above it, including this one.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("lastUserID", account);
        startActivity(intent);
    }

    /**
     * Receives progress from SyncCoordinator: 0 shows progress, 1 is sync done and logs out, 2 (no
     * network) and 6 (no connection) are network failures and ask whether to log out anyway.
     */
    Handler logoutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 显示进度条
                    progressDialog = new ProgressDialog(PersonalAccountActivity.this);
                    progressDialog.setMessage("正在同步数据，请稍后");
                    // The dialog can be cancelled by the user; the sync keeps running, and its
                    // later messages still reach this handler.
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    break;
                case 1:// 同步成功
                    progressDialog.dismiss();
                    logout();
                    break;
                case 2:// 网络问题
                // Case 6 shares the network-failure branch with case 2. Confirming logs out
                // without a finished sync; cancelling keeps the session.
                case 6:
                    progressDialog.dismiss();
                    new AlertDialog.Builder(PersonalAccountActivity.this)
                            .setMessage("有网络问题，退出后部分新数据可能丢失。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    logout();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                    break;
                default:
                    break;
            }
        }

    };

    final void syncData() {
        // Message 0 is queued before the sync starts, so the progress dialog exists before any
        // result message tries to dismiss it.
        logoutHandler.sendMessage(logoutHandler.obtainMessage(0));
        SyncCoordinator.getInstance(this).startSync(logoutHandler, false, false, SyncSource.FROM_OTHER);
    }

    private void exitToMain() {
        // The activity finishes first, and then the next screen is chosen. MainActivity opens when
        // a book is already selected; otherwise SelectBookActivity opens with argument 0.
        finish();
        Logger.debug("PersonalAccountActivity,hasStudyingBook=" + AppPreferences.hasAnyBookSelected(PersonalAccountActivity.this));
        if (AppPreferences.hasAnyBookSelected(PersonalAccountActivity.this)) {// 已选书
            MainActivity.start(PersonalAccountActivity.this);
        } else {
            SelectBookActivity.start(PersonalAccountActivity.this, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In setup mode, Back is consumed and routed through exitToMain rather than simply closing
        // this screen. In normal mode the default key handling runs.
        if (type == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            exitToMain();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // actionCallback is null unless a reward request was made. Any exception from the call is
        // caught and printed, so super.onDestroy still runs.
        try {
            actionCallback.onAction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
