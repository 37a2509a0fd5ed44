/*
 * Volley string request that sends a map supplied by the caller as its form parameters.
 */
package cn.edu.garmero.wordsnet_d.util;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest
{
	final RequestManager manager;
	final Map params;

	ParamsStringRequest(RequestManager manager, int method, String url,
			 Listener listener,  ErrorListener errorListener, Map params)
	{
		super(method, url, listener, errorListener);
		this.manager = manager;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams()
	{
		// Volley reads this map when encoding the body; the same instance given to the constructor
		// is returned.
		return params;
	}
}
