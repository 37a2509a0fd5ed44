/*
 * Turns any Volley error for the pack request into PackManager.onPacksFailed, which notifies
 * listeners with false.
 */
package cn.edu.garmero.wordsnet_d.db;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PackErrorListener implements Response.ErrorListener {

    final PackManager manager;

    PackErrorListener(PackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        manager.onPacksFailed();
    }
}
