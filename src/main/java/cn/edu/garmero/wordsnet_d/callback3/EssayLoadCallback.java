/*
 * Callback with four hooks for a load: start, a Volley failure, a string-and-boolean result, and a
 * list of Essay objects.
 */
package cn.edu.garmero.wordsnet_d.callback3;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

import com.android.volley.VolleyError;

import java.util.List;

public interface EssayLoadCallback {

    void onLoadStart();
    void onLoadFailed(VolleyError error);
    void onTextLoaded(String phone, boolean data);
    void onEssaysLoaded(List<Essay> essays);
}
