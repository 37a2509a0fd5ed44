/*
 * Refreshes an AdLoader each time the DoneCallback fires, and detaches itself from
 * AppConfigManager once AdUtils.adList has been loaded.
 */
package cn.edu.garmero.wordsnet_d.util;

import cn.edu.garmero.wordsnet_d.callback3.DoneCallback;
import cn.edu.garmero.wordsnet_d.config.AppConfigManager;

class AdRefreshCallback implements DoneCallback {

    final AdLoader loader;

    AdRefreshCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onDone() {
        if (AdUtils.adList !=null) {
            AppConfigManager.removeListener(this);
        }
        // Runs on every call, whether or not the list was loaded.
        loader.refresh();
    }
}
