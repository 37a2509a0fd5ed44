/*
 * Collects a new class's name, badge, tags and description and submits them to create the class.
 * Choosing a badge image through ImagePickerActivity starts an upload right away; setLogoPath
 * records the path the upload returns, and createClass sends that path only if it arrived. Custom
 * tags are created on the server first and then added to the TagChooserView, whose chosen tags are
 * read when the class is submitted. On success the new class's id, name, chat id and the creator's
 * role are saved in AppPreferences, then MySmallClassActivity opens and this screen closes.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.SmallClassBadgeApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.ImagePickerActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;
import cn.edu.garmero.wordsnet_d.ui.view.TagChooserView;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 创建小班：名称、班徽、标签、简介
 */
public class SmallClassCreateActivity extends ImagePickerActivity implements View.OnClickListener, ClickCallback {

    private ContainsEmojiEditText nameEdit;
    ViewFlipper logoFlipper;
    private ImageView logoView;
    private TagChooserView tagChooser;
    private EditText descriptionEdit;
    private Button createButton;
    /**
     * One dialog serves both tag creation and class creation, with its message changed before each
     * show. It is created in onCreate and ignores outside touches.
     */
    private ProgressDialog progressDialog;

    /**
     * 上传班徽后服务器返回的地址，未上传时为 null
     */
    private String logoPath;
    private Bitmap logoBitmap;
    /**
     * Receives the badge upload results from SmallClassBadgeApi and is created with this activity.
     */
    private Handler uploadHandler = new CreateClassHandler(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, SmallClassCreateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("创建小班");
        setContentView(R.layout.activity_small_class_create);

        nameEdit = (ContainsEmojiEditText) findViewById(R.id.small_class_create_name_edittext);
        logoFlipper = (ViewFlipper) findViewById(R.id.small_class_create_logo_viewflipper);
        logoView = (ImageView) findViewById(R.id.small_class_create_logo);
        tagChooser = (TagChooserView) findViewById(R.id.small_class_create_tags);
        descriptionEdit = (EditText) findViewById(R.id.small_class_create_description_edittext);
        createButton = (Button) findViewById(R.id.create_small_class_btn);

        // Shows the default badge until an upload succeeds.
        logoView.setImageResource(R.drawable.class_default_avatar);
        logoView.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // 设置“+”的回调后开始获取热门标签
        tagChooser.setAddTagBtnCallBack(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected String getPageKey() {
        return "创建小班";
    }

    @Override
    public void onClick(View v) {
        if (v == logoView) {
            showImageSourceDialog();
        } else if (v == createButton) {
            createClass();
        }
    }

    /**
     * 标签选择器中“+”的回调：输入自定义标签名
     */
    @Override
    public void onClick2() {
        // The confirm and cancel buttons are wired to listener classes that receive this activity,
        // the name field and the dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.view_small_class_custom_tag_dialog, null);
        ContainsEmojiEditText tagNameEdit = (ContainsEmojiEditText) view.findViewById(R.id.small_class_create_custom_tag_name_edittext);
        Button sureButton = (Button) view.findViewById(R.id.small_class_create_custom_tag_sure_download_btn);
        Button cancelButton = (Button) view.findViewById(R.id.small_class_create_custom_tag_cancel_download_btn);
        PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog);
        sureButton.setOnClickListener(new ConfirmNameClickListener(this, tagNameEdit, dialog));
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onImageCropped(Bitmap bitmap) {
        // A null crop is ignored, so the previous badge and logoPath stay in place.
        if (bitmap != null) {
            logoBitmap = bitmap;
            // The flipper switches to its second child while the upload runs, and logoView keeps
            // the old image until setLogoPath shows the new bitmap.
            logoFlipper.setDisplayedChild(1);
            // 新建小班还没有 id，上传时不带 key
            SmallClassBadgeApi.getInstance(this).uploadBadge(bitmap, uploadHandler, null);
        }
    }

    /**
     * 班徽上传成功
     */
    final void setLogoPath(String path) {
        // Package-private so classes in this package can report the upload. The bitmap kept by
        // onImageCropped is what gets displayed, not the returned path.
        logoPath = path;
        if (logoBitmap != null) {
            logoView.setImageBitmap(logoBitmap);
        }
    }

    /**
     * 创建自定义标签，成功后加入已选标签
     */
    final void createCustomTag(String name) {
        // The name is trimmed first, so a name made only of spaces is rejected the same way as an
        // empty one.
        final String tagName = name.trim();
        if (tagName.length() == 0) {
            ToastUtils.showToast(this, "标签名不能为空");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(this));
        params.put("tagName", tagName);
        params.put("type", "1");
        Logger.debug("创建标签:" + params.toString());
        progressDialog.setMessage("正在创建标签...");
        progressDialog.show();
        RequestManager.getInstance(this).newRequest(BaseApi.createTagUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Logger.debug("创建标签：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        // The "message" field holds the tag as a JSON string, which Gson turns
                        // into a SmallClassTag before it joins the chooser's tags.
                        SmallClassTag tag = new Gson().fromJson(jsonObject.getString("message"), SmallClassTag.class);
                        tagChooser.addTag(tag);
                    } else {
                        ToastUtils.showToast(SmallClassCreateActivity.this, "创建标签失败，请换一个标签名");
                    }
                } catch (Exception e) {
                    // Catching Exception rather than JSONException also routes Gson parse failures
                    // to this toast.
                    e.printStackTrace();
                    ToastUtils.showToast(SmallClassCreateActivity.this, "创建标签失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                ToastUtils.showToast(SmallClassCreateActivity.this, "创建标签失败，请检查网络");
            }
        }, params);
    }

    private void createClass() {
        // Only the name is required. The description may be empty after trimming, and the tags are
        // whatever the chooser reports.
        String name = nameEdit.getText().toString().trim();
        if (name.length() == 0) {
            ToastUtils.showToast(this, "请输入小班名称");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(this));
        params.put("userId", AppPreferences.getStudentId(this) + "");
        params.put("name", name);
        params.put("description", descriptionEdit.getText().toString().trim());
        // A class submitted before the badge upload finishes, or after it failed, is created
        // without a logo.
        if (logoPath != null) {
            params.put("logo", logoPath);
        }
        params.put("tagIds", tagChooser.getChoosedTags());
        String schoolTag = tagChooser.getChoosedSchoolTag();
        // schoolTagId is sent only when a school tag was chosen.
        if (schoolTag != null) {
            params.put("schoolTagId", schoolTag);
        }
        Logger.debug("创建小班:" + params.toString());
        progressDialog.setMessage("正在创建小班...");
        progressDialog.show();
        RequestManager.getInstance(this).newRequest(BaseApi.createSmallClassUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                onClassCreated(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                ToastUtils.showToast(SmallClassCreateActivity.this, "创建小班失败，请检查网络");
            }
        }, params);
    }

    private void onClassCreated(String response) {
        // The dialog is dismissed first, so every outcome below leaves it closed.
        progressDialog.dismiss();
        Logger.debug("创建小班：" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONObject classObject = jsonObject.getJSONObject("message");
                long classId = classObject.getLong("id");
                // The id, name and chat id are read from the returned class object. If any of
                // these fields is missing, the exception ends in the generic failure toast.
                AppPreferences.setSmallClassId(this, classId);
                AppPreferences.setSmallClassName(this, classObject.getString("name"));
                AppPreferences.setHxClassId(this, classObject.getString("huanxinId"));
                // 创建者即班长
                AppPreferences.setClassRole(this, 1);
                ToastUtils.showToast(this, "创建成功");
                // Opens the new class and finishes this screen, so going back does not return to
                // the filled-in form.
                MySmallClassActivity.start(this, classId);
                finish();
            } else {
                String message = jsonObject.getString("message");
                // The server's message text picks the toast: one for a name already taken, one for
                // a banned name, and a generic one for anything else.
                if ("class name already".equals(message)) {
                    ToastUtils.showToast(this, "该小班名称已被使用，换一个吧");
                } else if ("class name ban".equals(message)) {
                    ToastUtils.showToast(this, "该小班名称有敏感字符，换一个吧");
                } else {
                    ToastUtils.showToast(this, "创建小班失败，请稍后再试");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "创建小班失败，请稍后再试");
        }
    }
}
