/*
 * Error callback for a Volley banner request. It only prints the stack trace, so the fragment's
 * ads stay as they were.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BannerErrorListener implements Response.ErrorListener {
    final AdFragment fragment;

    BannerErrorListener(AdFragment adFragment) {
        fragment = adFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
