/*
 * Passes the raw response text of the class-list request to the activity's fillData, then hides
 * the small_class_list_loading view.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import android.view.View;

import com.android.volley.Response;
import cn.edu.garmero.wordsnet_d.R;

class SmallClassListResponseListener implements Response.Listener<String> {

    final SmallClassListActivity activity;

    SmallClassListResponseListener(SmallClassListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleLoaded(response);
    }

    public void handleLoaded(String response) {
        // fillData runs first, so the loading view is hidden only once it returns.
        activity.fillData(response);
        activity.findViewById(R.id.small_class_list_loading).setVisibility(View.GONE);
    }
}
