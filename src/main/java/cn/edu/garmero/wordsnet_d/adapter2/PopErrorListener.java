/*
 * Error callback for the pop recommendation request. It only prints the Volley error's stack trace
 * and leaves the pop list as it is.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PopErrorListener implements Response.ErrorListener {

    final SmallClassRecommendAdapter adapter;

    PopErrorListener(SmallClassRecommendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
