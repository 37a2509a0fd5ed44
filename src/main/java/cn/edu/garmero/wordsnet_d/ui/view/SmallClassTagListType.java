/*
 * A TypeToken subclass whose getType() carries List<SmallClassTag>, so Gson in
 * TagsResponseListener can build a typed list from a JSON array.
 */
package cn.edu.garmero.wordsnet_d.ui.view;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SmallClassTagListType extends TypeToken<List<SmallClassTag>> {
    final TagsResponseListener parent;

    SmallClassTagListType(TagsResponseListener listener) {
	this.parent = listener;
    }
}
