/*
 * Error callback for the top recommendation request. It only prints the Volley error's stack trace
 * and leaves the top list as it is.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TopErrorListener implements Response.ErrorListener {

    final SmallClassRecommendAdapter adapter;

    TopErrorListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
