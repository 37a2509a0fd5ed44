// Stand-in for the Youdao ad SDK's ad positioning: fixed and repeating list positions for ads.
// No ad is ever loaded (YouDaoAdAdapter places none), so the positions are not kept.
package com.youdao.sdk.nativeads;

public class YouDaoNativeAdPositioning {

    public static YouDaoClientPositioning newBuilder() {
        return new YouDaoClientPositioning();
    }

    public static class YouDaoClientPositioning {

        public YouDaoClientPositioning addFixedPosition(int position) {
            return this;
        }

        public YouDaoClientPositioning enableRepeatingPositions(int interval) {
            return this;
        }

        public YouDaoClientPositioning build() {
            return this;
        }
    }
}
