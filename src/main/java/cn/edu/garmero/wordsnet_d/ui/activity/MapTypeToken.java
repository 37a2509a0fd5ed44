/*
 * Gson type token for Map<String, Long>. The unread-count parser uses it to deserialize its data
 * field into that generic type.
 */
package cn.edu.garmero.wordsnet_d.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MapTypeToken extends TypeToken<Map<String, Long>> {
    final UnreadCountResponseListener parent;

    MapTypeToken(UnreadCountResponseListener parent) {
        this.parent = parent;
    }
}
