/*
 * On a failed SmallClassListActivity request it prints the stack trace, hides the
 * small_class_list_loading view and logs an error. The list stays as it was, and the user sees no
 * message.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import cn.edu.garmero.wordsnet_d.R;

import cn.edu.garmero.wordsnet_d.util.Logger;

class SmallClassListErrorListener implements Response.ErrorListener {

    final SmallClassListActivity activity;

    SmallClassListErrorListener(SmallClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        activity.findViewById(R.id.small_class_list_loading).setVisibility(View.GONE);
        Logger.error("获取数据失败");
    }
}
