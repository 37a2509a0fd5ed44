/*
 * Click handler for one discovery entry: it opens the item's forward URL in WebViewActivity, hides
 * the reminder image passed in, stores the item's id and version in AppPreferences, and reports
 * the click by item id.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment.discovery;

import android.view.View;
import android.widget.ImageView;

import cn.edu.garmero.wordsnet_d.bean.GsonJavaBean.DiscoveryItem;
import cn.edu.garmero.wordsnet_d.db.AppPreferences;
import cn.edu.garmero.wordsnet_d.ui.activity.WebViewActivity;
import cn.edu.garmero.wordsnet_d.util.UmengEventReporter;

class DiscoveryItemClickListener implements View.OnClickListener {
    final DiscoveryFragment fragment;
    final DiscoveryItem item;
    final ImageView view;

    DiscoveryItemClickListener(DiscoveryFragment fragment, DiscoveryItem item, ImageView view) {
        this.fragment = fragment;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.start(fragment.activity, item.forwardUrl, item.title, false);
        // view is the ImageView given at construction, not the clicked view v, so the image hidden
        // here can differ from the tapped view.
        view.setVisibility(View.GONE);
        AppPreferences.setDiscoveryItemRemind(fragment.activity, item.id, item.version);
        UmengEventReporter.reportDiscoveryItem(fragment.activity, item.id);
    }
}
