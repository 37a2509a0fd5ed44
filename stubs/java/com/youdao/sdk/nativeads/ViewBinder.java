// Stand-in for the Youdao ad SDK's view binder: the layout and view ids an ad row is drawn with.
// No ad is ever loaded, so no ad row is drawn and the ids are not kept.
package com.youdao.sdk.nativeads;

public class ViewBinder {

    private ViewBinder() {
    }

    public static class Builder {

        public Builder(int layoutId) {
        }

        public Builder titleId(int titleId) {
            return this;
        }

        public Builder textId(int textId) {
            return this;
        }

        public Builder mainImageId(int mainImageId) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder();
        }
    }
}
