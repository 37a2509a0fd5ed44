// Stand-in for the Youdao ad SDK's list adapter that mixes native ads into a list. It loads no
// ad, so it hands the wrapped adapter through unchanged: every row, count, id and view type is
// the wrapped adapter's, and the wrapped adapter's data changes reach the list.
package com.youdao.sdk.nativeads;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public class YouDaoAdAdapter extends BaseAdapter {

    private final Adapter originalAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };
    private boolean destroyed;

    public YouDaoAdAdapter(Context context, Adapter originalAdapter,
            YouDaoNativeAdPositioning.YouDaoClientPositioning positioning) {
        this.originalAdapter = originalAdapter;
        originalAdapter.registerDataSetObserver(observer);
    }

    /** No ad is placed, so no ad row is ever drawn. */
    public void registerAdRenderer(YouDaoNativeAdRenderer adRenderer) {
    }

    /** No ad is placed, so onAdLoaded and onAdRemoved are never called. */
    public void setAdLoadedListener(YouDaoNativeAdLoadedListener listener) {
    }

    /** No ad is shown, so no impression or click is ever reported. */
    public void setYoudaoNativeEventListener(YouDaoNative.YouDaoNativeEventListener listener) {
    }

    /** No ad server can be reached: nothing is placed, so onAdLoaded is never called. */
    public void loadAds(String adUnitId, RequestParameters requestParameters) {
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            originalAdapter.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        return originalAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return originalAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return originalAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return originalAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return originalAdapter.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return originalAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return originalAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return originalAdapter.isEmpty();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !(originalAdapter instanceof ListAdapter) || ((ListAdapter) originalAdapter).areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return !(originalAdapter instanceof ListAdapter) || ((ListAdapter) originalAdapter).isEnabled(position);
    }
}
