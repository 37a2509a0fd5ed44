/*
 * On a failed article request, hides the loading layout, stops its animation and shows the reload
 * layout so the user can try the download again.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EssayErrorListener implements Response.ErrorListener {

    final ArticleDetailsActivity activity;

    EssayErrorListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.loadingAnimation.stop();
        activity.reloadLayout.setVisibility(View.VISIBLE);
    }
}
