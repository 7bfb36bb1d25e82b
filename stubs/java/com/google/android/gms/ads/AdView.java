// Stand-in for Google Mobile Ads' AdView: a banner view (see BaseAdView) that never shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
