/*
 * Volley error callback for the tag request. It prints the stack trace, shows a short toast and
 * logs the failure. chooser.allTags and the grid are left unchanged.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import android.widget.Toast;

import cn.edu.garmero.wordsnet_d.util.Logger;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagsErrorListener implements Response.ErrorListener {
    final TagChooserView chooser;

    TagsErrorListener(TagChooserView chooser) {
	this.chooser = chooser;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
	error.printStackTrace();
	Toast.makeText(chooser.context, "获取标签失败,请重新获取", Toast.LENGTH_SHORT)
		.show();
	Logger.error("标签获取失败");

    }
}
