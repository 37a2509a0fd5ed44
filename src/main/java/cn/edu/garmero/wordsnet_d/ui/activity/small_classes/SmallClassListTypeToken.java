/*
 * Gson TypeToken carrying List<SmallClassIntroduction> for SmallClassListActivity; the stored
 * activity is never read here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SmallClassListTypeToken extends TypeToken<List<SmallClassIntroduction>> {

    final SmallClassListActivity activity;

    SmallClassListTypeToken(SmallClassListActivity activity) {
        this.activity = activity;
    }
}
