// Stand-in for the Youdao ad SDK's ad positioning: fixed and repeating list positions for ads.
package com.youdao.sdk.nativeads;

import java.util.ArrayList;
import java.util.List;

public class YouDaoNativeAdPositioning {

    public static YouDaoClientPositioning newBuilder() {
        return new YouDaoClientPositioning();
    }

    public static class YouDaoClientPositioning {
        private final List<Integer> fixedPositions = new ArrayList<Integer>();
        private int repeatInterval;

        public YouDaoClientPositioning addFixedPosition(int position) {
            fixedPositions.add(position);
            return this;
        }

        public YouDaoClientPositioning enableRepeatingPositions(int interval) {
            repeatInterval = interval;
            return this;
        }

        public YouDaoClientPositioning build() {
            return this;
        }
    }
}
