/*
 * Prints the Volley failure for a reading sync and forwards it to the owner's ErrorCallback.
 */
package cn.edu.garmero.wordsnet_d.net.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReadingSyncErrorListener implements Response.ErrorListener{

	final ReadingSync owner;
	
	ReadingSyncErrorListener(ReadingSync owner){
		this.owner=owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		error.printStackTrace();
		owner.callback.onError(error);
	}
	
}
