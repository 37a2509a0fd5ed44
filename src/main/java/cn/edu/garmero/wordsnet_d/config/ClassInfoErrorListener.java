/*
 * Handles a failed class-info save from ClassInfoEditor. It puts the stored value back into the
 * editor's text field, shows a toast for timeouts or network errors, and then hides the loading
 * indicator through the owner's callback.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

class ClassInfoErrorListener implements Response.ErrorListener {
	final ClassInfoEditor owner;

	ClassInfoErrorListener(ClassInfoEditor paramClassInfoEditor) {
		this.owner = paramClassInfoEditor;
	}

	public void onErrorResponse(VolleyError volleyError) {
		// Stays empty for an unknown requestType, so a toast would then name no field.
		String type = "";

		// restore the field that failed to save: 0 name, 1 description, 2 rule
		switch (owner.requestType) {
		case 0:
			type = "小班名称";
			owner.nameField.setText(owner.classInfo.classinfo.name);
			break;
		case 1:
			type = "小班介绍";
			owner.nameField.setText(owner.classInfo.classinfo.description);
			break;
		case 2:
			type = "班规";
			owner.nameField.setText(owner.classInfo.classinfo.rule);
			break;
		default:
			break;
		}
		// Other VolleyError kinds, such as server errors, show no toast but still reach
		// hideLoading below.
		if ((volleyError instanceof TimeoutError))
			ToastUtils.showToast(owner.context, "修改" + type + "失败，服务器繁忙");
		else if ((volleyError instanceof NetworkError))
			ToastUtils.showToast(owner.context, "修改" + type + "失败，请检查网络连接");
		owner.callback.hideLoading();
	}
}
