/*
 * Volley error callback for the tag request. It prints the stack trace, shows a short toast asking
 * the user to retry, and logs the failure. It does not change the fragment's page counter.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.smallclass;

import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagErrorListener implements Response.ErrorListener
{
    final SmallClassTagFragment fragment;

    TagErrorListener(SmallClassTagFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        error.printStackTrace();
        // The toast uses the fragment's activity field as its context.
        Toast.makeText(fragment.activity, "网络繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
        Logger.error("标签获取失败");
    }

}
