/*
 * Gson TypeToken capturing List<SmallClassIntroduction> so a JSON array can deserialize into that
 * list type; it also keeps its search adapter.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SmallClassIntroductionListToken extends TypeToken<List<SmallClassIntroduction>> {
	
	final SmallClassSearchAdapter parent;

	SmallClassIntroductionListToken(SmallClassSearchAdapter searchAdapter) {
		parent = searchAdapter;
	}
	
}
