/*
 * Volley error listener for reportClick's read-count request; a failed request gets no handling,
 * no logging and no callback here.
 */
package cn.edu.garmero.wordsnet_d.update;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ClickCountErrorListener implements Response.ErrorListener{
    final private EssayListLoader owner;
    ClickCountErrorListener(EssayListLoader essayListLoader) {
        this.owner = essayListLoader;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
