/*
 * Receives the progress and result of the school-list request for AddSchoolFragment. Message 0
 * opens a progress dialog, and any other message closes it first. Message 1 then stores the School
 * list in LocationDb and shows it, while 2, 6 and 7 show an error toast.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;
import cn.edu.garmero.wordsnet_d.db.location.LocationDb;

import java.util.List;

class SchoolDataHandler extends Handler {

    final AddSchoolFragment fragment;

    SchoolDataHandler(AddSchoolFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Held from message 0 until the reply, so the reply can close it.
     */
    ProgressDialog progressDialog = null;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0 && progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        switch (msg.what) {
            case 0:
                progressDialog = ProgressDialog.show(fragment.activity, null, "正在获取学校数据");
                break;
            case 1:
                @SuppressWarnings("unchecked")
                List<School> schools = (List<School>) msg.obj;
                LocationDb.getInstance(fragment.activity).saveSchools(schools);
                fragment.showSchools(schools);
                break;
            case 2:
            case 6:
                Toast.makeText(fragment.activity, "网络未连接，提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(fragment.activity, "获取学校数据失败，请稍后再试", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
