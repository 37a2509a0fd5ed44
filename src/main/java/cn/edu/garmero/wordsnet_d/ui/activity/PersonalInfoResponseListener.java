/*
 * Fills the personal info screen from the server's profile reply: name, level and title from
 * experience, sign-in count, school, avatar, signature, gender and class. The class name picks one
 * of three layouts, and a real class gets a click listener that opens it. Any failure, whether an
 * unsuccessful reply or an exception while reading it, shows a toast and the refresh layout.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import cn.edu.garmero.wordsnet_d.ui.fragment.discovery.MineFragment;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import org.json.JSONObject;

class PersonalInfoResponseListener implements Response.Listener<String> {
    final PersonalInfoActivity activity;

    PersonalInfoResponseListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        int level;
        Logger.info(response);
        // Closed first so it goes away on every path, including parse failures.
        activity.progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                JSONObject object = jsonObject.getJSONObject("message");
                activity.nicknameTv.setText(object.getString("nick_name"));
                // Experience arrives as a string and is parsed; a non-number, or a level outside
                // LEVEL_TITLES, throws and falls into the catch below, which shows the failure UI.
                level = activity.levelFromExp(Integer.parseInt(object.getString("exp")));
                // The access token is kept on the activity and also names the avatar image loaded
                // below.
                activity.userIdText = object.getString("access_token");
                activity.punchLayout.setEnabled(true);
                activity.myLevel.setVisibility(View.VISIBLE);
                activity.myLevel.setText("Lv." + level);
                activity.myTitle.setText(MineFragment.LEVEL_TITLES[level]);
                activity.punchTv.setText(object.getString("sign_count") + "天");
                // A school sent as the text "null" shows a not-filled placeholder.
                if (object.getString("school_name").equals("null"))
                    activity.schoolTv.setText("未填写");
                else activity.schoolTv.setText(object.getString("school_name"));
                activity.imageLoader.displayImage("http://images.example/"
                        + object.getString("access_token") + "_h", activity
                        .avatarView, activity.displayOptions);
                // A signature of "null" is replaced by a default placeholder line.
                if (object.getString("description") == null || object.getString
                        ("description").equals("null")) {
                    activity.signTv.setText("这个人很懒 什么都没有留下");
                } else {
                    activity.signTv.setText(object.getString("description"));
                }
                // 1 is male and 2 is female; any other value shows as secret.
                if (object.getInt("sex") == 1) {
                    activity.sexTv.setText("男");
                } else if (object.getInt("sex") == 2) {
                    activity.sexTv.setText("女");
                } else {
                    activity.sexTv.setText("保密");
                }

                String className = object.getString("className");
                activity.classTv.setText(className);
                // The invite marker hides the class row and shows the invite button instead.
                if (className.equals("邀请加入")) {
                    activity.classLayout.setVisibility(View.GONE);
                    activity.inviteBtn.setVisibility(View.VISIBLE);
                } else if (className.equals("暂无小班")) {
                    activity.classSelectedIcon.setVisibility(View.GONE);
                    activity.classLayout.setVisibility(View.VISIBLE);
                    activity.inviteBtn.setVisibility(View.GONE);
                    activity.classLayout.setEnabled(false);
                } else {
                    // Any other name is a real class: the row is enabled, and its listener reads
                    // the class id from this same JSON object.
                    activity.classLayout.setEnabled(true);
                    activity.classSelectedIcon.setVisibility(View.VISIBLE);
                    activity.classLayout.setVisibility(View.VISIBLE);
                    activity.inviteBtn.setVisibility(View.GONE);
                    activity.classLayout.setOnClickListener(new ClassEnterClickListener(this, object));
                }
            } else {
                ToastUtils.showToast(activity, "获取失败，请检查网络");
                activity.refreshLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, "获取失败，请检查网络");
            activity.refreshLayout.setVisibility(View.VISIBLE);
        }

    }
}
