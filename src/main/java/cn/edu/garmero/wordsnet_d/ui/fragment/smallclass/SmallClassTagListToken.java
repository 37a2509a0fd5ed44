/*
 * Keeps the full List<SmallClassTag> type so Gson can build a typed list from a JSON array.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.smallclass;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.SmallClassTag;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SmallClassTagListToken extends TypeToken<List<SmallClassTag>>
{

}
