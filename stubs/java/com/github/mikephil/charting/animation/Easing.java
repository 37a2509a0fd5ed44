// Small replacement for MPAndroidChart's Easing: the easing curves the app animates its charts with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /**
     * Only two curves here; MPAndroidChart's EasingOption offers many more.
     */
    public enum EasingOption implements TimeInterpolator {
        EaseInOutQuad {
            @Override
            public float getInterpolation(float t) {
                return t < 0.5f ? 2f * t * t : -1f + (4f - 2f * t) * t;
            }
        },
        EaseInCubic {
            @Override
            public float getInterpolation(float t) {
                return t * t * t;
            }
        }
    }
}
