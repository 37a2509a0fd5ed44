/*
 * Gson type token that captures the generic type List<Essay> so JSON arrays can be parsed into
 * essays.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import cn.edu.garmero.wordsnet_d.bean.essay.Essay;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EssayListTypeToken extends TypeToken<List<Essay>>{
	final EssayFragment fragment;
	
	 EssayListTypeToken(EssayFragment fragment) {
		super();
		this.fragment = fragment;
	}
}
