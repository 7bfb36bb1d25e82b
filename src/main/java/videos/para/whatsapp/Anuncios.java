/*
 * Holds at most one loaded interstitial in a static field. showInterstitial consumes it and, when
 * none is ready, starts loading the next one. The very first call therefore always gets false, and
 * so does the call right after a shown ad, since a load starts only when the field is found empty.
 * Banners are sized from the screen width kept in Utilidades. Native ads are bound into views
 * found by fixed ids, and a missing text asset hides its view.
 */
package videos.para.whatsapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Ad helpers for the feed rows, the swipe viewer and the screens' banners. A failed or missing ad
 * leaves the screen as it is; the interstitial callback always runs.
 */
public class Anuncios {

    /**
     * Runs after the interstitial closes with true, or at once with false when none was shown.
     */
    public interface OnIntersticialCompleted {
        void onResult(boolean shown);
    }

    /**
     * The interstitial loaded for the next tap, or null.
     */
    private static InterstitialAd interstitialAd;

    /**
     * Banners the feed shows in a row before a native ad takes its turn (LoadOnScrollMidias).
     */
    public static int getBannerLimit() {
        // Together with getNativeAdLimit this gives a cycle of two banners, then one native ad.
        return 2;
    }

    /**
     * Native ads the feed shows in a row before banners take their turn again.
     */
    public static int getNativeAdLimit() {
        return 1;
    }

    public static AdRequest buildAdRequest() {
        // A default request with no extras; every ad here is loaded with one of these.
        return new AdRequest.Builder().build();
    }

    /**
     * The request of the swipe viewer's banner.
     */
    public static AdRequest buildAdRequestAndUpdate() {
        // Returns a fresh default request, identical to buildAdRequest.
        return buildAdRequest();
    }

    /**
     * Anchored adaptive banner as wide as the screen.
     */
    public static AdSize getAdSize(Context context) {
        // The width is cast to int, dropping any fraction, e.g. 392.7 dp gives a 392 dp wide
        // banner.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (int) Utilidades.screenWidthDp);
    }

    /**
     * A screen-wide banner, already requested, for the swipe viewer's ad rows.
     */
    public static AdView createBannerView() {
        // Built on the application context from Utilidades rather than on an activity.
        AdView adView = new AdView(Utilidades.getContext());
        adView.setAdUnitId(Utilidades.getContext().getString(R.string.ad_unit_id_banner));
        adView.setAdSize(getAdSize(Utilidades.getContext()));
        // The load starts at once, before the view is attached to any layout.
        adView.loadAd(buildAdRequest());
        return adView;
    }

    /**
     * Binds headline, body, call to action and media of the ad to the views of adView
     * (ad_headline, ad_body, ad_call_to_action, ad_media).
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Every asset view is registered on adView first, and setNativeAd is called last, after
        // all of them are filled.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        setAssetText(adView.getHeadlineView(), nativeAd.getHeadline());
        setAssetText(adView.getBodyView(), nativeAd.getBody());
        setAssetText(adView.getCallToActionView(), nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * As populateNativeAdView, plus the icon, advertiser and star rating (ad_icon, ad_advertiser,
     * ad_stars) of the feed's native rows.
     */
    public static void populateNativeAdViewExtended(NativeAd nativeAd, NativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        // Icon and rating are optional. A null one hides its view, and a present one sets VISIBLE
        // again, so a view hidden for an earlier ad comes back.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        setAssetText(adView.getAdvertiserView(), nativeAd.getAdvertiser());
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Runs after the extra views are registered, so setNativeAd inside it sees all of them.
        populateNativeAdView(nativeAd, adView);
    }

    /**
     * An asset the ad lacks hides its view.
     */
    private static void setAssetText(View view, String text) {
        // The view is cast to TextView; a null text also clears any old text.
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        ((TextView) view).setText(text);
    }

    /**
     * Shows the loaded interstitial and calls back when it closes; without one (ads off, none
     * loaded yet, or failed) the callback runs at once with false and the next one is loaded.
     */
    public static void showInterstitial(Activity activity, OnIntersticialCompleted listener) {
        // Read into a local so the field can be cleared before the ad is shown.
        InterstitialAd ad = interstitialAd;
        // When ads are off, loadInterstitial is still called but returns at once.
        if (ad == null || !Confs.adsEnabled) {
            loadInterstitial(activity);
            listener.onResult(false);
            return;
        }
        // An interstitial object is shown once. Clearing the field means the next call finds null
        // and starts a new load.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Both dismissal and failure to show end in the listener, so the caller's next
                // step runs either way.
                listener.onResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                listener.onResult(false);
            }
        });
        ad.show(activity);
    }

    private static void loadInterstitial(Context context) {
        // Returns while a loaded ad is still waiting, so at most one is kept.
        if (!Confs.adsEnabled || interstitialAd != null)
            return;
        // Only onAdLoaded is handled. After a failed load the field stays null, and the next
        // showInterstitial tries again.
        InterstitialAd.load(context, context.getString(R.string.intersticialId), buildAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
            }
        });
    }
}
