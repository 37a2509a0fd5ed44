/*
 * Gson TypeToken that gives the generic element type of the school rank list, List<BoardItem>; the
 * stored activity is never read here.
 */
package cn.edu.garmero.wordsnet_d.ui.activity.small_classes;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.BoardItem;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SchoolRankTypeToken extends TypeToken<List<BoardItem>> {

    final SmallClassSchoolRankActivity activity;

    SchoolRankTypeToken(SmallClassSchoolRankActivity activity) {
        this.activity = activity;
    }
}
