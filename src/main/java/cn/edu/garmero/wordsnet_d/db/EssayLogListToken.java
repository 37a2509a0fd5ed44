/*
 * Gson TypeToken that captures the generic type List<EssayLog> so JSON can be read into that list;
 * it also holds a DbMerger reference.
 */
package cn.edu.garmero.wordsnet_d.db;

import cn.edu.garmero.wordsnet_d.bean.sync.EssayLog;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EssayLogListToken extends TypeToken<List<EssayLog>> {

    final DbMerger helper;

    EssayLogListToken(DbMerger helper) {
        this.helper = helper;
    }
}
