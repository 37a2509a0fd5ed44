/*
 * Sends one edit of a small class to the server through RequestManager and applies the server's
 * answer locally. An edit is a new name, description or rule. submit stores the request type,
 * picks the URL and form parameters, and issues the request with the two Volley listeners built
 * once in the constructor. The three response methods each take the raw reply string. When the
 * reply reports success, they copy the EditText's text into the shared MySmallClassInfo. A
 * successful name change is also written to AppPreferences, and a failed one resets the field to
 * the stored name.
 */
package cn.edu.garmero.wordsnet_d.config;

import android.content.Context;
import android.widget.EditText;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.MySmallClassInfo;
import cn.edu.garmero.wordsnet_d.callback.RefreshCallback;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.util.Logger;
import cn.edu.garmero.wordsnet_d.util.RequestManager;
import cn.edu.garmero.wordsnet_d.util.ToastUtils;

import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

// 修改班级名称，班级简介，班规中的一种
public class ClassInfoEditor {

	MySmallClassInfo			classInfo;
	Context	context;
	EditText nameField;
	Response.Listener<String>	successListener;
	Response.ErrorListener	errorListener;
	/**修改类型：小班名称、描述、班规*/
	int requestType;
	RefreshCallback callback;
	
	/**
	 * The listeners are created once here and reused by every submit call on this instance.
	 */
	public ClassInfoEditor(Context context, MySmallClassInfo classInfo, EditText nameField, RefreshCallback callback){
		successListener = new LoginModeListener(this);
		errorListener = new ClassInfoErrorListener(this);
		this.context = context;
		this.classInfo = classInfo;
		this.nameField = nameField;
		this.callback = callback;
	}
	
	public void submit(String contentToBeSubmitted, int requestType) {
		// Stored in a field, so a second submit issued before the first reply arrives overwrites
		// the type any later reader sees.
		this.requestType = requestType;
		String url = "";
		Map<String, String> params = new HashMap<String, String>();
		// Type 0 renames through 'cname'. Types 1 and 2 use the same info URL and differ only by
		// type 'desc' or 'rule'. Any other value leaves url empty and params empty, and the
		// request is still issued.
		switch (requestType) {
		case 0:
			params.put("classId", classInfo.classinfo.cid+"");
			params.put("cname", contentToBeSubmitted);
			url = BaseApi.modifyClassNameUrl;
			break;
		case 1:
			params.put("classId", classInfo.classinfo.cid+"");
			params.put("type", "desc");
			params.put("content", contentToBeSubmitted);
			url = BaseApi.modifyClassInfoUrl;
			break;
		case 2:
			params.put("classId", classInfo.classinfo.cid+"");
			params.put("type", "rule");
			params.put("content", contentToBeSubmitted);
			url = BaseApi.modifyClassInfoUrl;
			break;
		}
		RequestManager.getInstance(context).newRequest(url, successListener, errorListener, params);
	}
	
	/**修改小班名称的回调*/
	final void onNameResponse(String str){
		try {
			JSONObject jObj = new JSONObject(str);
			boolean success = jObj.getBoolean("success");
			if (!success) {
				String message = jObj.getString("message");
				if (StringUtils.equals(message, "class name already")) {
					if(!StringUtils.equals(nameField.getText().toString(), classInfo.classinfo.name))
						ToastUtils.showToast(context, "该小班名称已被使用，换一个吧");
				} else if (StringUtils.equals(message, "class name ban")) {
					ToastUtils.showToast(context, "该小班名称有敏感字符，换一个吧");
				}
				nameField.setText(classInfo.classinfo.name);
			} else {	// 成功
				AppPreferences.setSmallClassName(context, nameField.getText().toString());
				classInfo.classinfo.name = nameField.getText().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**修改小班简介的回调*/
	final void onDescResponse(String str){
		Logger.debug("小班介绍：" + str);
		try {
			JSONObject jObj = new JSONObject(str);
			boolean success = jObj.getBoolean("success");
			if (success) {
				classInfo.classinfo.description = nameField.getText().toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**修改班规的回调*/
	final void onRuleResponse(String str){
		Logger.debug("班规：" + str);
		try {
			JSONObject jObj = new JSONObject(str);
			boolean success = jObj.getBoolean("success");
			if (success) {
				classInfo.classinfo.rule = nameField.getText().toString();
				Logger.debug("ChangeClassInfoInterface.mMySmallClassInfo=" + classInfo.toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
