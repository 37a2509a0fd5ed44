/*
 * Subclassing TypeToken captures List<ConsumeRecordBean> as a runtime type, so Gson can turn a
 * JSON array into that list despite erasure.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.ConsumeRecordBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class ConsumeRecordTypeToken extends TypeToken<List<ConsumeRecordBean>> {
	final ConsumeRecordActivity activity;

	ConsumeRecordTypeToken(ConsumeRecordActivity activity) {
		this.activity = activity;
	}
}
