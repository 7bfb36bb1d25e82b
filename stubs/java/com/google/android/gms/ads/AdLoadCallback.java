// Stand-in for Google Mobile Ads' AdLoadCallback: what a full-screen ad load reports to.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
