/*
 * Volley success listener for reportClick's read-count request. It casts the response object to
 * String and only writes it to the debug log, passing nothing back to the loader.
 */
package cn.edu.garmero.wordsnet_d.update;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;

class ClickCountResponseListener implements Response.Listener{
    final private EssayListLoader owner;
    ClickCountResponseListener(EssayListLoader essayListLoader) {
        this.owner = essayListLoader;
    }
    @Override
    public void onResponse(Object s) {
        logClickCount((String) s);
    }
    public void logClickCount(String s) {
        Logger.debug("增加点击数,s=" + s);
    }
}
