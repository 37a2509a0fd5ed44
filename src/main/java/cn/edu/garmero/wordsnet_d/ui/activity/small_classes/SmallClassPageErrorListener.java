/*
 * When a SmallClassHomeActivity page request fails, it prints the error and moves page back by one
 * without going below 1. For example, page 3 becomes 2 and page 1 stays 1.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SmallClassPageErrorListener implements Response.ErrorListener {

    final SmallClassHomeActivity activity;

    SmallClassPageErrorListener(SmallClassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        if (activity.page > 1) {
            activity.page--;
        }
    }
}
