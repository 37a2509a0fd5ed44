/*
 * Subclassing TypeToken keeps List<EssayLog> available at runtime so Gson can deserialize into it.
 */
package cn.edu.garmero.wordsnet_d.bean.sync;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class EssayLogListTypeToken
  extends TypeToken<List<EssayLog>>
{}
