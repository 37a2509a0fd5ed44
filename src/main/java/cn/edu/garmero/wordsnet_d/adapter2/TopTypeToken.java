/*
 * Subclassing TypeToken captures List<SmallClassIntroduction>, so Gson's fromJson can return a
 * typed list for the top JSON array.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class TopTypeToken extends TypeToken<List<SmallClassIntroduction>> {

    final TopResponseListener responseListener;

    TopTypeToken(TopResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
