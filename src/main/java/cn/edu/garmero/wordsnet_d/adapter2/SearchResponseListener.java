/*
 * Success callback for one search request. It passes the response string and the request's type
 * (name or tag) to the adapter to parse and merge, then hides the loading view.
 */
package cn.edu.garmero.wordsnet_d.adapter2;

import android.view.View;

import com.android.volley.Response;

class SearchResponseListener implements Response.Listener {

    final SmallClassSearchAdapter adapter;
    final int type;

    SearchResponseListener(SmallClassSearchAdapter adapter, int type) {
        this.adapter = adapter;
        this.type = type;
    }

    @Override
    public void onResponse(Object o) {
        String data = (String) o;
        handleResponse(data);
    }

    public void handleResponse(String data) {
        adapter.handleSearchResult(type, data);
        adapter.loadingView.setVisibility(View.GONE);
    }
}
