/*
 * Holds one Volley RequestQueue and an ImageLoader backed by BitmapCache for the whole app.
 * newRequest queues POST requests tagged with the source file name of the calling Activity, found
 * on the stack. cancelActivityRequests finds a tag the same way, so it cancels that Activity's
 * requests. newRequestWithTag lets a caller choose the tag when one Activity issues several groups
 * of requests.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Volley管理类
 */
public class RequestManager {

	private static RequestManager instance;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private BitmapCache imageCache;
	private Context context;

	/**
	 * 构造函数，初始化RequestQueue,ImageLoader等
	 */
	private RequestManager(Context context) {
		// The context must be stored before getRequestQueue runs, because that method reads it.
		this.context = context;
		requestQueue = getRequestQueue();
		imageCache = new BitmapCache();
		imageLoader = new ImageLoader(this.getRequestQueue(), imageCache);
	}

	/**
	 * 获取请求队列单例
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (null == instance) {
			// Only the first caller's context is kept; contexts passed later are ignored.
			instance = new RequestManager(context);
		}
		return instance;
	}

	/**
	 * 获取请求队列单例
	 */
	private RequestQueue getRequestQueue() {
		if (null == requestQueue) {
			// Created lazily and only once, from the application context of the stored context.
			requestQueue = Volley.newRequestQueue(context
					.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * 添加请求
	 */
	private <T> void addToQueue(Request<T> req) {
		getRequestQueue().add(req);
	}

	/**
	 * 取消tag对象为tag的所有请求
	 * 
	 * @param tag
	 *            请求对象tag。
	 */
	private <T> void cancelAll2(Object tag) {
		getRequestQueue().cancelAll(tag);
	}

	/**
	 * 寻找activity类的类名
	 */
	private String findActivityFileName(StackTraceElement[] se) {
		String fileName = null;
		// Walks frames from the innermost outward and stops at the first file ending in
		// Activity.java. If none matches, the last frame's file name is returned, and null for an
		// empty trace. Frames with a null file name never match, since StringUtils.endsWith
		// returns false for null.
		for (StackTraceElement s : se) {
			fileName = s.getFileName();
			if (StringUtils.endsWith(fileName, "Activity.java")) {
				break;
			}
		}
		return fileName;
	}

	/**
	 * 创建网络请求,并返回该StringRequest
	 */
	public StringRequest newRequest(String url, Listener<String> listener,
			ErrorListener errorListener, Map<String, String> params) {
		Logger.debug("创建Volley的类："
				+ findActivityFileName(new Throwable().getStackTrace()));
		return newRequestWithTag(url, listener, errorListener, params,
				findActivityFileName(new Throwable().getStackTrace()));
	}

	/**
	 * 创建网络请求,开发者自己指定tag<br/>
	 * 因为有多次同一activity多次request的情况，因此取消请求的时候需要指定tag
	 */
	public StringRequest newRequestWithTag(String url,
			Listener<String> listener, ErrorListener errorListener,
			Map<String, String> params, String tag) {
		StringRequest stringRequest = new ParamsStringRequest(this,
				Request.Method.POST, url, listener, errorListener, params);
		// 10000 ms timeout, zero retries and a backoff multiplier of 1.0, so each request is sent
		// once.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
		stringRequest.setTag(tag);
		this.addToQueue(stringRequest);
		return stringRequest;
	}

	/**
	 * 取消当前的activity已经创建的请求
	 */
	public void cancelActivityRequests() {
		// Matches only if called from code whose stack passes through the same Activity file as
		// the newRequest call.
		cancelAll2(findActivityFileName(new Throwable().getStackTrace()));
	}

	public ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	/**
	 * 取消tag为tag的所有请求
	 */
	public void cancelRequests(String tag) {
		cancelAll2(tag);
	}

	public BitmapCache getImageCache() {
		return imageCache;
	}
}
