/*
 * Subclass that keeps List<School> as its generic supertype, so getType returns that full type for
 * Gson to parse the school list.
 */
package cn.edu.garmero.wordsnet_d.config;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.social.School;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SchoolListTypeToken extends TypeToken<List<School>> {
    final SchoolListTask owner;

    SchoolListTypeToken(SchoolListTask owner) {
        this.owner = owner;
    }

}
