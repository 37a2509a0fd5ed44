/*
 * Success callback for a Volley string request: it parses the JSON body for a banner image URL and
 * a click target URL and hands both to the AdFragment's updateAds.
 */
package cn.edu.garmero.wordsnet_d.ui.fragment;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SmallClassBannerListener implements Response.Listener<String> {
    final AdFragment fragment;

    SmallClassBannerListener(AdFragment adFragment) {
        fragment = adFragment;
    }

    @Override
    public void onResponse(String responseStr) {
        parseBanner(responseStr);
    }

    public void parseBanner(String responseStr) {
        // 解析json
        try {
            // A missing key or a non-JSON body throws JSONException, and any exception from
            // updateAds falls into the second catch. Both are only printed, and the ads are left
            // unchanged.
            JSONObject j = new JSONObject(responseStr);
            String bannerUrl = j.getString("smallclass_banner");
            String clickGotoUrl = j.getString("smallclass_banner_url");
            fragment.updateAds(bannerUrl, clickGotoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
