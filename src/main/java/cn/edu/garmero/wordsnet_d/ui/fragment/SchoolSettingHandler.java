/*
 * Handles the save-school request for AddSchoolFragment. Message 0 opens a progress dialog.
 * Message 1 stores the selected school's id and name in AppPreferences and sets result code 10,
 * while 2, 6 and 7 show an error toast. Any non-zero message, success or failure, then closes the
 * dialog and finishes the activity.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.db.AppPreferences;

class SchoolSettingHandler extends Handler {

    final AddSchoolFragment fragment;

    SchoolSettingHandler(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(fragment.activity, null, "正在设置学校信息");
                break;
            case 1:
                // Reads selectedSchool, which onItemClick set before it called saveSchool.
                AppPreferences.setSchoolId(fragment.activity6, fragment.selectedSchool.getId());
                AppPreferences.setSchoolName(fragment.activity6, fragment.selectedSchool.getSchoolName());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", 1);
                fragment.activity.setResult(10, resultIntent);
                break;
            case 2:
            case 6:
                Toast.makeText(fragment.activity, "网络未连接，提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(fragment.activity, "设置学校信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
        if (msg.what != 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            fragment.activity6.finish();
        }
    }
}
