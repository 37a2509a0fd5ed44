/*
 * Volley error listener shared by both essay list requests; it passes the VolleyError straight to
 * the loader's callback through onLoadFailed.
 */
package cn.edu.garmero.wordsnet_d.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EssayListErrorListener implements Response.ErrorListener{
    final private EssayListLoader owner;
    EssayListErrorListener(EssayListLoader essayListLoader) {
        this.owner = essayListLoader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.callback.onLoadFailed(volleyError);
    }
}
