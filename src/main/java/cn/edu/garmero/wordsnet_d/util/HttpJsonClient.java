/*
 * Posts form parameters to a URL and returns the response body as text or as a JSONObject.
 * postForm makes the request and reads the body, and fetchJson only parses that text. Failures are
 * caught and end in an empty string or a null object instead of an exception.
 */
package cn.edu.garmero.wordsnet_d.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class HttpJsonClient {

	public static JSONObject fetchJson(String url, List<NameValuePair> params) {
		JSONObject json = null;
		try {
			// An empty body from a failed postForm does not parse, so the caller gets null.
			json = new JSONObject(postForm(url, params));

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("JSON Parser", "Error parsing data " + e.toString());
		}

		return json;
	}

	public static String postForm(String url, List<NameValuePair> params) {
		InputStream is = null;

		Log.i("url", url);
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpParams httpParams = httpClient.getParams();
			// Limits only connection setup to 5 seconds.
			httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					5000);// set connection timeout to 5s
			HttpPost httpPost = new HttpPost(url);
			// Parameters are URL-encoded as UTF-8.
			HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(httpEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity entity = httpResponse.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String json = "";
		try {
			// If the request failed, is is still null, so building the reader throws and the catch
			// leaves json as "".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"));
			StringBuilder sb = new StringBuilder();

			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line is re-terminated with "\n", so the text ends with a newline even if
				// the body did not.
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
			Log.d("json", json);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		Logger.info(json);

		return json;
	}
}
