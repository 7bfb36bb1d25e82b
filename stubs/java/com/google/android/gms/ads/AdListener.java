// Stand-in for Google Mobile Ads' AdListener: the callbacks a banner or ad loader reports to.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
