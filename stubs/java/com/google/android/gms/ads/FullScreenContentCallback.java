// Stand-in for Google Mobile Ads' FullScreenContentCallback: what a shown full-screen ad reports to (never called: no ad loads).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}

    public void onAdFailedToShowFullScreenContent(AdError error) {}
}
