/*
 * Error callback for a SmallClassHomeActivity request that only prints the stack trace; no view or
 * activity state changes on failure.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SmallClassHomeErrorListener implements Response.ErrorListener {

    final SmallClassHomeActivity activity;

    SmallClassHomeErrorListener(SmallClassHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
    }
}
