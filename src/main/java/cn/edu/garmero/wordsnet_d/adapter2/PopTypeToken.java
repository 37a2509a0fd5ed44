/*
 * Subclassing TypeToken captures List<SmallClassIntroduction>, so Gson's fromJson can return a
 * typed list for the pop JSON array.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PopTypeToken extends TypeToken<List<SmallClassIntroduction>> {

    final PopResponseListener responseListener;

    PopTypeToken(PopResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
