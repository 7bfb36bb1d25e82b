/*
 * Forwards the activity's pause, resume and destroy events to one registered banner. With none
 * registered, the overrides add nothing.
 */
package videos.para.whatsapp;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

/**
 * Base of the screens that carry a banner. The AdView given to registerAdView is paused, resumed
 * and destroyed together with the activity.
 */
public class ActivityHideAd extends AppCompatActivity {
    private AdView adView;

    public void registerAdView(AdView adView) {
        // A later call replaces the earlier AdView, which then no longer follows the lifecycle.
        this.adView = adView;
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
