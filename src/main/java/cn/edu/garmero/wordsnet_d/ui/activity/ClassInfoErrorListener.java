/*
 * Error side of the class-info request: it logs the Volley error message under a getClassInfo
 * prefix and leaves the stored class preferences as they were.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.edu.garmero.wordsnet_d.util.Logger;

class ClassInfoErrorListener implements Response.ErrorListener {
    final MainActivity activity;

    ClassInfoErrorListener(MainActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.info("getClassInfo:"+volleyError.getMessage());
    }
}
