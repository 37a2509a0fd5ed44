/*
 * Volley success listener for both essay list requests. It casts the response to String and
 * forwards it to onTextLoaded with the loader's current loadingMore flag.
 */
package cn.edu.garmero.wordsnet_d.update;

import com.android.volley.Response;

class EssayListResponseListener implements Response.Listener{
    final private EssayListLoader owner;
    EssayListResponseListener(EssayListLoader essayListLoader) {
        this.owner = essayListLoader;
    }

    @Override
    public void onResponse(Object s) {
        deliverEssays((String) s);
    }
    public void deliverEssays(String s) {
        owner.callback.onTextLoaded(s, owner.loadingMore);
    }
}
