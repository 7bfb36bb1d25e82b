// Stand-in for Google Mobile Ads' AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int height;

    public AdSize(int width, int height) {
        // The width is dropped; the SDK's AdSize keeps it for getWidth.
        this.height = height;
    }

    /** An anchored adaptive banner: the given width, 50 dp high (the smallest adaptive height). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public int getHeightInPixels(Context context) {
        return (int) (height * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
