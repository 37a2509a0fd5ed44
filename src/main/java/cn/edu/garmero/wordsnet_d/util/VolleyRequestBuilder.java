/*
 * Collects a URL, listeners and form parameters through chained setters. It then hands them to
 * RequestManager.newRequest, which queues a POST tagged with the calling Activity's file name.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley网络请求建造者工具类，方便快速申请网络请求
 */
public class VolleyRequestBuilder
{
	private String url;
	private Listener<String> listener;
	private ErrorListener errorListener;
	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * 发起请求的网址URL
	 */
	public VolleyRequestBuilder setUrl(String url)
	{
		this.url = url;
		return this;
	}

	/**
	 * 请求需要的参数键值对
	 */
	public VolleyRequestBuilder addParam(String key, String value)
	{
		// Backed by a HashMap, so repeating a key keeps only the last value.
		params.put(key, value);
		return this;
	}

	/**
	 * 请求结果的监听器
	 */
	public VolleyRequestBuilder setListener(Listener<String> listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * 请求错误的监听器
	 */
	public VolleyRequestBuilder setErrorListener(ErrorListener errorListener)
	{
		this.errorListener = errorListener;
		return this;
	}

	/**
	 * 发送网络请求
	 */
	public void send(Context context)
	{
		// Each call queues a new request sharing this builder's params map, so reusing the builder
		// carries earlier parameters forward.
		RequestManager.getInstance(context).newRequest(url, listener, errorListener, params);
	}
}
