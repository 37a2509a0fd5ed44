/*
 * Gson TypeToken carrying List<SmallClassIntroduction> for SmallClassPageResponseListener's
 * "newest_page" array; the stored parent is never read here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassIntroduction;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SmallClassPageTypeToken extends TypeToken<List<SmallClassIntroduction>> {

    final SmallClassPageResponseListener parent;

    SmallClassPageTypeToken(SmallClassPageResponseListener parent) {
        this.parent = parent;
    }
}
