// Stand-in for the Youdao ad SDK's native ad request parameters (location, keywords, assets).
// The stand-in loader makes no request (YouDaoNative answers "no fill"), so none of them is kept.
package com.youdao.sdk.nativeads;

import android.location.Location;

import java.util.EnumSet;

public class RequestParameters {

    public enum NativeAdAsset {
        TITLE, TEXT, MAIN_IMAGE
    }

    private RequestParameters() {
    }

    public static class Builder {

        public Builder location(Location location) {
            return this;
        }

        public Builder keywords(String keywords) {
            return this;
        }

        public Builder desiredAssets(EnumSet<NativeAdAsset> desiredAssets) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
