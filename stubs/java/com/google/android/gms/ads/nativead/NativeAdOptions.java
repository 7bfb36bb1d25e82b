// Stand-in for Google Mobile Ads' NativeAdOptions: the options of a native ad request.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int NATIVE_MEDIA_ASPECT_RATIO_ANY = 1;

    private NativeAdOptions() {}

    public static final class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) { return this; }

        public Builder setMediaAspectRatio(int mediaAspectRatio) { return this; }

        public NativeAdOptions build() { return new NativeAdOptions(); }
    }
}
