/*
 * Shows one class's details. The class monitor can edit the name, description, rule, badge and
 * tags, and any member can quit. The MySmallClassInfo passed in the intent is the working copy:
 * field edits go through three ClassInfoEditor instances, tag changes and badge uploads update it
 * once the server confirms, and every exit except quitting returns it to MySmallClassActivity with
 * result 256. Adding a tag takes two requests, one to create the tag and one to submit the class's
 * full tag set, while deleting a tag takes one. A shared loading bar, shown by showLoading and
 * hidden by hideLoading, covers each request.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.edu.garmero.wordsnet_d.adapter2.MySmallClassTagAdapter;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo.ClassTag;
import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;
import cn.edu.garmero.wordsnet_d.callback.ClickCallback;
import cn.edu.garmero.wordsnet_d.callback.DetailCallback;
import cn.edu.garmero.wordsnet_d.callback.RefreshCallback;
import cn.edu.garmero.wordsnet_d.config.BaseApi;
import cn.edu.garmero.wordsnet_d.config.ClassInfoEditor;
import cn.edu.garmero.wordsnet_d.config.SmallClassBadgeApi;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.base.ImagePickerActivity;
import cn.edu.garmero.wordsnet_d.ui.dialog.ChooseDialog;
import cn.edu.garmero.wordsnet_d.ui.dialog.PopupDialog;
import cn.edu.garmero.wordsnet_d.ui.view.ContainsEmojiEditText;
import cn.edu.garmero.wordsnet_d.ui.view.WrapContentGridView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.DeletableTagView;
import cn.edu.garmero.wordsnet_d.ui.view.tag.SmallClassTagView;
import cn.edu.garmero.wordsnet_d.util.ImageLoaderHelper;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.google.gson.Gson;
import cn.edu.garmero.wordsnet_d.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小班资料：班徽、名称、标签、简介、班规（班长可修改），退出小班。
 * 返回时以 256 把修改后的小班信息交给 MySmallClassActivity
 */
public class SmallClassDataActivity extends ImagePickerActivity implements View.OnClickListener, DetailCallback, ClickCallback, RefreshCallback {

    /**
     * Changed in place by the edits and returned whole by finishWithResult, so the caller sees
     * every confirmed change.
     */
    private MySmallClassInfo classInfo;
    /**
     * onCreate uses this once to decide whether the edit controls get listeners; it is not checked
     * again later.
     */
    private boolean isMonitor;
    /**
     * -1 when the extra is missing. It is sent as userId when quitting.
     */
    private int uid;

    private ViewFlipper logoFlipper;
    private ImageView logoView;
    private ImageView nameEditImg;
    private EditText nameEdit;
    private TextView levelText;
    private TextView infoText;
    private ImageView tagEditImg;
    private LinearLayout schoolTagLayout;
    private WrapContentGridView otherTagGrid;
    private ImageView introductionEditImg;
    private EditText introductionEdit;
    private ImageView ruleEditImg;
    private EditText ruleEdit;
    private Button quitButton;
    private View updateLayout;
    private TextView updateText;

    /**
     * 小班的学校标签，没有时为 null（一个小班只能有一个学校标签）
     */
    ClassTag selectedSchoolTag;
    /**
     * Holds the non-school tags. It is refilled in place, so an adapter built over this list sees
     * each change.
     */
    private List<ClassTag> otherTags = new ArrayList<ClassTag>();
    private MySmallClassTagAdapter tagAdapter;
    /**
     * Read by the school tag view each time it is rebuilt, and flipped together with the adapter's
     * own editing toggle.
     */
    private boolean tagEditing = false;

    /**
     * The three editors share classInfo, and each is tied to one EditText. They report back
     * through this activity's onRequestFinished.
     */
    private ClassInfoEditor nameEditor;
    private ClassInfoEditor introductionEditor;
    private ClassInfoEditor ruleEditor;

    private Bitmap logoBitmap;
    /**
     * Created on the main thread when the activity is constructed, so handleMessage runs on the UI
     * thread and may touch views.
     */
    private Handler logoHandler = new LogoUploadHandler();

    public static void start(MySmallClassActivity activity, MySmallClassInfo classInfo, boolean isMonitor, int uid) {
        Intent intent = new Intent(activity, SmallClassDataActivity.class);
        intent.putExtra("mySmallClassInfo", classInfo);
        intent.putExtra("isMonitor", isMonitor);
        intent.putExtra("uid", uid);
        // Started for result with request code 0, so the 256 result from finishWithResult reaches
        // the calling activity.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle2("小班资料");
        setContentView(R.layout.activity_small_class_data);
        classInfo = (MySmallClassInfo) getIntent().getSerializableExtra("mySmallClassInfo");
        isMonitor = getIntent().getBooleanExtra("isMonitor", false);
        uid = getIntent().getIntExtra("uid", -1);
        // A null tag list becomes an empty one, so bindTags and the later loops need no null
        // checks.
        if (classInfo.tags == null) {
            classInfo.tags = new ArrayList<ClassTag>();
        }

        // Views must be bound before the editors are built, because each editor takes its
        // EditText.
        bindViews();
        nameEditor = new ClassInfoEditor(this, classInfo, nameEdit, this);
        introductionEditor = new ClassInfoEditor(this, classInfo, introductionEdit, this);
        ruleEditor = new ClassInfoEditor(this, classInfo, ruleEdit, this);
        bindClassInfo();
        bindTags();

        // Non-monitors get no listeners, so the badge cannot be tapped and the hidden edit icons
        // do nothing. Quitting stays open to everyone.
        if (isMonitor) {
            logoView.setOnClickListener(this);
            nameEditImg.setOnClickListener(this);
            tagEditImg.setOnClickListener(this);
            introductionEditImg.setOnClickListener(this);
            ruleEditImg.setOnClickListener(this);
        } else {
            nameEditImg.setVisibility(View.GONE);
            tagEditImg.setVisibility(View.GONE);
            introductionEditImg.setVisibility(View.GONE);
            ruleEditImg.setVisibility(View.GONE);
        }
        quitButton.setOnClickListener(this);
        // The title-bar back is routed to onClick, whose final branch returns the result.
        setBackClickListener(this);
    }

    @Override
    protected String getPageKey() {
        return "小班资料";
    }

    private void bindViews() {
        logoFlipper = (ViewFlipper) findViewById(R.id.small_class_data_class_logo_flipper);
        logoView = (ImageView) findViewById(R.id.small_class_data_class_logo);
        nameEditImg = (ImageView) findViewById(R.id.small_class_data_class_name_edit_img);
        nameEdit = (EditText) findViewById(R.id.small_class_data_class_name_edit);
        levelText = (TextView) findViewById(R.id.small_class_data_class_level);
        infoText = (TextView) findViewById(R.id.small_class_data_info);
        tagEditImg = (ImageView) findViewById(R.id.small_class_data_class_tag_edit_img);
        schoolTagLayout = (LinearLayout) findViewById(R.id.small_class_data_school_tag);
        otherTagGrid = (WrapContentGridView) findViewById(R.id.small_class_data_other_tag_gradview);
        introductionEditImg = (ImageView) findViewById(R.id.small_class_data_class_introduction_edit_img);
        introductionEdit = (EditText) findViewById(R.id.small_class_data_introduction_content_edit);
        ruleEditImg = (ImageView) findViewById(R.id.small_class_data_class_rule_edit_img);
        ruleEdit = (EditText) findViewById(R.id.small_class_data_class_rule_content_edit);
        quitButton = (Button) findViewById(R.id.quit_small_class_btn);
        updateLayout = findViewById(R.id.update_layout);
        updateText = (TextView) findViewById(R.id.small_class_data_update_tv);
    }

    private void bindClassInfo() {
        ImageLoaderHelper.getInstance(this).displayImage(classInfo.classinfo.logoUrl, logoView, R.drawable.class_default_avatar);
        nameEdit.setText(classInfo.classinfo.name);
        // The fields start disabled and become editable only through toggleEdit.
        nameEdit.setEnabled(false);
        levelText.setText("Lv." + classInfo.classinfo.level);
        // Capacity is the base maximum plus the award. Example: 12 members with memberMax 25 and
        // memberMaxAward 5 shows "成员 12/30".
        infoText.setText("成员 " + classInfo.classinfo.memberCount + "/"
                + (classInfo.classinfo.memberMax + classInfo.classinfo.memberMaxAward));
        introductionEdit.setText(classInfo.classinfo.description);
        introductionEdit.setEnabled(false);
        ruleEdit.setText(classInfo.classinfo.rule);
        ruleEdit.setEnabled(false);
        updateLayout.setVisibility(View.GONE);
    }

    private void bindTags() {
        selectedSchoolTag = null;
        otherTags.clear();
        // If several school tags are present, the last one seen is kept.
        for (ClassTag tag : classInfo.tags) {
            if (tag.type == ClassTag.TAG_SCHOOL) {
                selectedSchoolTag = tag;
            } else {
                otherTags.add(tag);
            }
        }
        bindSchoolTag();
        // The activity serves both as the click callback for the "+" (onClick2) and as the detail
        // callback for tag taps (onDetail).
        tagAdapter = new MySmallClassTagAdapter(this, otherTags, this, this);
        otherTagGrid.setExpanded(true);
        otherTagGrid.setAdapter(tagAdapter);
    }

    private void bindSchoolTag() {
        // The view is rebuilt rather than updated, so the new DeletableTagView reflects the
        // current tagEditing flag.
        schoolTagLayout.removeAllViews();
        if (selectedSchoolTag != null) {
            schoolTagLayout.addView(new DeletableTagView(this, selectedSchoolTag, this, tagEditing));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == logoView) {
            showImageSourceDialog();
        } else if (v == nameEditImg) {
            toggleEdit(nameEdit, nameEditImg, nameEditor, 0);
        } else if (v == introductionEditImg) {
            toggleEdit(introductionEdit, introductionEditImg, introductionEditor, 1);
        } else if (v == ruleEditImg) {
            toggleEdit(ruleEdit, ruleEditImg, ruleEditor, 2);
        } else if (v == tagEditImg) {
            toggleTagEditing();
        } else if (v == quitButton) {
            showQuitDialog();
        } else {
            // 标题栏返回
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key and the title-bar back both return the possibly modified classInfo.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("mySmallClassInfo", classInfo);
        // Result 256 is sent even when nothing changed.
        setResult(256, data);
        finish();
    }

    /**
     * 第一次点击进入编辑，再次点击提交（内容没有变化时不提交）
     *
     * @param type 0：名称，1：简介，2：班规（ClassInfoEditor 的修改类型）
     */
    private void toggleEdit(EditText field, ImageView editImg, ClassInfoEditor editor, int type) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // First tap: enables the field, moves the cursor to the end, opens the keyboard and
        // returns without submitting anything.
        if (!field.isEnabled()) {
            editImg.setImageResource(R.drawable.class_rule_edit_complete_selector);
            field.setEnabled(true);
            field.setFocusable(true);
            field.setFocusableInTouchMode(true);
            field.requestFocus();
            field.setSelection(field.length());
            imm.showSoftInput(field, 0);
            return;
        }
        // Second tap: the keyboard is hidden and the field locked before the content is checked,
        // so every exit below leaves the field read-only.
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        field.setEnabled(false);
        editImg.setImageResource(R.drawable.class_rule_edit_selector);
        String content = field.getText().toString().trim();
        // type selects the stored value to compare against. A null stored value compares as empty,
        // so leaving an unset description blank sends nothing.
        String old = type == 0 ? classInfo.classinfo.name
                : (type == 1 ? classInfo.classinfo.description : classInfo.classinfo.rule);
        // Example: stored rule "No spam" and field text "No spam  " are equal once trimmed, so no
        // request is made.
        if (content.equals(old == null ? "" : old)) {
            return;
        }
        // Only the name must be non-empty, and here the old name is restored. The description and
        // rule may be cleared.
        if (type == 0 && content.length() == 0) {
            ToastUtils.showToast(this, "小班名称不能为空");
            field.setText(old);
            return;
        }
        // The field shows the trimmed text while the request runs.
        field.setText(content);
        showLoading("正在更新...");
        // The editor receives the trimmed content and the type; afterwards onRequestFinished
        // redraws all three fields from classInfo.
        editor.submit(content, type);
    }

    private void showLoading(String text) {
        updateText.setText(text);
        updateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        updateLayout.setVisibility(View.GONE);
    }

    /**
     * ClassInfoEditor 收到回复后调用：界面重新显示（已确认的）小班信息
     */
    @Override
    public void onRequestFinished() {
        hideLoading();
        // Redrawn from classInfo, so each field shows whatever the editor left there, regardless
        // of what the user typed.
        nameEdit.setText(classInfo.classinfo.name);
        introductionEdit.setText(classInfo.classinfo.description);
        ruleEdit.setText(classInfo.classinfo.rule);
    }

    private void toggleTagEditing() {
        tagEditing = !tagEditing;
        tagEditImg.setImageResource(tagEditing ? R.drawable.class_rule_edit_complete_selector
                : R.drawable.class_rule_edit_selector);
        // The adapter and the school tag view switch together, so both enter or leave delete mode
        // at the same time.
        tagAdapter.toggleEditing();
        bindSchoolTag();
    }

    /**
     * 编辑状态下的“+”：选择添加学校标签或自定义标签
     */
    @Override
    public void onClick2() {
        // The choice is handled by SchoolTagChoiceListener, which receives this activity.
        new ChooseDialog(this, new String[]{"添加学校标签", "自定义标签"}, -1, new SchoolTagChoiceListener(this));
    }

    /**
     * 编辑状态下点击标签即删除
     */
    @Override
    public void onDetail(SmallClassTagView view) {
        // Deletion starts at once, with no confirmation. The cast relies on tag taps coming from a
        // DeletableTagView.
        deleteTag(((DeletableTagView) view).getClassTag());
    }

    /**
     * Package-private so the choice listener in this package can open it.
     */
    final void showCreateCustomTagDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_small_class_custom_tag_dialog, null);
        final ContainsEmojiEditText tagNameEdit = (ContainsEmojiEditText) view.findViewById(R.id.small_class_create_custom_tag_name_edittext);
        Button sureButton = (Button) view.findViewById(R.id.small_class_create_custom_tag_sure_download_btn);
        Button cancelButton = (Button) view.findViewById(R.id.small_class_create_custom_tag_cancel_download_btn);
        final PopupDialog dialog = new PopupDialog(this, view, R.style.mydialog);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = tagNameEdit.getText().toString().trim();
                // An empty name keeps the dialog open with a toast. Otherwise the dialog closes
                // before the request is sent.
                if (name.length() == 0) {
                    ToastUtils.showToast(SmallClassDataActivity.this, "标签名不能为空");
                    return;
                }
                dialog.dismiss();
                // Custom tags have no school, so schoolId is 0.
                createTag(name, ClassTag.TAG_NORMAL, 0);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddSchoolActivity 选好学校后以 4 返回
        if (requestCode == 4 && resultCode == 4 && data != null) {
            // The -1 default marks a missing id. Both the id and the name must be present before a
            // school tag is created.
            int schoolId = data.getIntExtra("result_schoolID", -1);
            String schoolName = data.getStringExtra("result_schoolName");
            if (schoolId != -1 && schoolName != null) {
                createTag(schoolName, ClassTag.TAG_SCHOOL, schoolId);
            }
        }
    }

    /**
     * 先创建（或取得）标签，再把它加入小班
     */
    private void createTag(String tagName, int type, final int schoolId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(this));
        params.put("tagName", tagName);
        params.put("type", type + "");
        if (type == ClassTag.TAG_SCHOOL) {
            params.put("schoolId", schoolId + "");
        }
        Logger.debug("创建标签:" + params.toString());
        // The loading bar stays visible through both this request and addTagToClass, which is the
        // step that hides it.
        showLoading("正在添加标签...");
        RequestManager.getInstance(this).newRequest(BaseApi.createTagUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.debug("创建标签：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        SmallClassTag tag = new Gson().fromJson(jsonObject.getString("message"), SmallClassTag.class);
                        // ClassTag is an inner class of MySmallClassInfo, so it must be created
                        // through an instance with classInfo.new.
                        ClassTag classTag = classInfo.new ClassTag();
                        // The server's id is a long, narrowed to int to match tagId.
                        classTag.tagId = (int) tag.getId();
                        classTag.tagName = tag.getTagName();
                        classTag.type = tag.getType();
                        classTag.schoolId = schoolId;
                        addTagToClass(classTag);
                        // The return skips the failure toast below. A reply with success false, or
                        // any parse error, falls through to that toast.
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hideLoading();
                ToastUtils.showToast(SmallClassDataActivity.this, "添加标签失败，请稍后再试");
            }
        }, new TagErrorListener(), params);
    }

    /**
     * 提交小班的全部标签：普通标签 id 以逗号连接，学校标签单独传
     */
    private void addTagToClass(final ClassTag newTag) {
        // Checks for duplicates by tagId against the tags already on the class.
        for (ClassTag tag : classInfo.tags) {
            if (tag.tagId == newTag.tagId) {
                hideLoading();
                ToastUtils.showToast(this, "小班已经有这个标签了");
                return;
            }
        }
        // A class holds at most one school tag, so the existing one has to be deleted first.
        if (newTag.type == ClassTag.TAG_SCHOOL && selectedSchoolTag != null) {
            hideLoading();
            ToastUtils.showGlobalToast("已有学校标签，请先将原有学校标签删除，才可添加");
            return;
        }
        String tagIds = "";
        String schoolTagId = null;
        // Works on a copy, so classInfo.tags changes only after the server accepts the new set.
        List<ClassTag> tags = new ArrayList<ClassTag>(classInfo.tags);
        tags.add(newTag);
        for (ClassTag tag : tags) {
            if (tag.type == ClassTag.TAG_SCHOOL) {
                schoolTagId = tag.tagId + "";
            } else {
                // Example: normal tags 3 and 8 plus a new school tag 15 send tagIds "3,8," (with
                // the trailing comma) and schoolTagId "15".
                tagIds += tag.tagId + ",";
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classInfo.classinfo.cid + "");
        // tagIds is an empty string when the class has no normal tags.
        params.put("tagIds", tagIds);
        if (schoolTagId != null) {
            params.put("schoolTagId", schoolTagId);
        }
        Logger.debug("修改小班标签:" + params.toString());
        RequestManager.getInstance(this).newRequest(BaseApi.modifyClassTagInfoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                if (isSuccess(response)) {
                    // The tag is added locally only now, which keeps classInfo.tags in step with
                    // the server.
                    classInfo.tags.add(newTag);
                    onTagsChanged();
                } else {
                    ToastUtils.showToast(SmallClassDataActivity.this, "添加标签失败，请稍后再试");
                }
            }
        }, new TagErrorListener(), params);
    }

    private void deleteTag(final ClassTag tag) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("classId", classInfo.classinfo.cid + "");
        params.put("tagId", tag.tagId + "");
        Logger.debug("删除小班标签:" + params.toString());
        showLoading("正在删除标签...");
        RequestManager.getInstance(this).newRequest(BaseApi.deleteClassTagUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                if (isSuccess(response)) {
                    // The tag is removed from classInfo.tags only after the server confirms.
                    classInfo.tags.remove(tag);
                    onTagsChanged();
                } else {
                    ToastUtils.showToast(SmallClassDataActivity.this, "删除标签失败，请稍后再试");
                }
            }
        }, new TagErrorListener(), params);
    }

    /**
     * 编辑状态下列表末尾的“+”由 updateTags 补上
     */
    private void onTagsChanged() {
        selectedSchoolTag = null;
        otherTags.clear();
        for (ClassTag tag : classInfo.tags) {
            if (tag.type == ClassTag.TAG_SCHOOL) {
                selectedSchoolTag = tag;
            } else {
                otherTags.add(tag);
            }
        }
        bindSchoolTag();
        // In edit mode the adapter is updated in place so it keeps its editing state; otherwise a
        // new adapter is built over otherTags.
        if (tagEditing) {
            tagAdapter.updateTags(otherTags);
        } else {
            tagAdapter = new MySmallClassTagAdapter(this, otherTags, this, this);
            otherTagGrid.setAdapter(tagAdapter);
        }
    }

    private static boolean isSuccess(String response) {
        try {
            // A reply that fails to parse, or that lacks "success", counts as a failure.
            return new JSONObject(response).getBoolean("success");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shared by createTag, addTagToClass and deleteTag.
     */
    private class TagErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            hideLoading();
            ToastUtils.showToast(SmallClassDataActivity.this, "修改标签失败，请检查网络连接");
        }
    }

    @Override
    protected void onImageCropped(Bitmap bitmap) {
        if (bitmap != null) {
            logoBitmap = bitmap;
            logoFlipper.setDisplayedChild(1);
            // Unlike class creation, this upload passes the class id as its last argument.
            SmallClassBadgeApi.getInstance(this).uploadBadge(bitmap, logoHandler, classInfo.classinfo.cid + "");
        }
    }

    /**
     * 班徽上传结果，消息值与 SmallClassBadgeUploadTask 一致
     */
    private class LogoUploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Every message first returns the flipper to its first child, which ends the upload
            // display.
            logoFlipper.setDisplayedChild(0);
            switch (msg.what) {
                case 1:
                    // On code 1 the new URL is taken from the message's "key" entry and stored in
                    // classInfo, so it goes back with the result.
                    classInfo.classinfo.logoUrl = msg.getData().getString("key");
                    logoView.setImageBitmap(logoBitmap);
                    break;
                case 2:
                    ToastUtils.showToast(SmallClassDataActivity.this, "请确认网络是否连接");
                    break;
                case 6:
                    ToastUtils.showToast(SmallClassDataActivity.this, "服务器太忙，请稍后再试");
                    break;
                case 7:
                    ToastUtils.showToast(SmallClassDataActivity.this, "班徽上传失败");
                    break;
                case 9:
                    ToastUtils.showToast(SmallClassDataActivity.this, "图像处理失败，请选择大小合适的图像");
                    break;
            }
        }
    }

    private void showQuitDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.view_dialog_normal, null);
        TextView content = (TextView) contentView.findViewById(R.id.dialog_content);
        LinearLayout twoChoiceView = (LinearLayout) contentView.findViewById(R.id.two_btn_layout);
        // The shared dialog layout is switched to its two-button form, and the single "got it"
        // button is hidden.
        twoChoiceView.setVisibility(View.VISIBLE);
        content.setText("确定要退出小班吗？");
        content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        contentView.findViewById(R.id.got_it).setVisibility(View.GONE);
        Button okBtn = (Button) contentView.findViewById(R.id.dialog_btn_ok);
        Button cancelBtn = (Button) contentView.findViewById(R.id.dialog_btn_cancel);
        final PopupDialog quitDialog = new PopupDialog(this, contentView, R.style.mydialog, false);
        quitDialog.setCanceledOnTouchOutside(true);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
                quitClass();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitDialog.dismiss();
            }
        });
        quitDialog.show();
    }

    private void quitClass() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("t", AppPreferences.getToken(this));
        // uid comes from the intent and is -1 if it was not passed.
        params.put("userId", uid + "");
        params.put("classId", classInfo.classinfo.cid + "");
        Logger.debug("退出小班:" + params.toString());
        showLoading("正在退出小班...");
        RequestManager.getInstance(this).newRequest(BaseApi.quitClassUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                if (isSuccess(response)) {
                    // On success the user leaves the chat room whose id is stored in preferences,
                    // and the stored class id, role and name are reset.
                    EMChatManager.getInstance().leaveChatRoom(AppPreferences.getHxClassId(SmallClassDataActivity.this));
                    AppPreferences.setSmallClassId(SmallClassDataActivity.this, -1L);
                    AppPreferences.setClassRole(SmallClassDataActivity.this, -1);
                    AppPreferences.setSmallClassName(SmallClassDataActivity.this, "");
                    ToastUtils.showToast(SmallClassDataActivity.this, "已退出小班");
                    // The class screen is finished as well, so the user lands on whatever screen
                    // was below it. This activity finishes without calling setResult, so no 256
                    // result is returned.
                    if (MySmallClassActivity.getInstance() != null) {
                        MySmallClassActivity.getInstance().finish();
                    }
                    finish();
                } else {
                    ToastUtils.showToast(SmallClassDataActivity.this, "退出小班失败，请稍后再试");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                hideLoading();
                ToastUtils.showToast(SmallClassDataActivity.this, "退出小班失败，请检查网络连接");
            }
        }, params);
    }
}
