// Stand-in for UMP's UserMessagingPlatform: one shared ConsentInformation; a form loads only when it says one is available.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final ConsentInformation CONSENT_INFORMATION = new ConsentInformation();

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    private UserMessagingPlatform() {}

    public static ConsentInformation getConsentInformation(Context context) { return CONSENT_INFORMATION; }

    /** Without an available form the failure listener hears it; else the loaded form is dismissed as soon as it shows. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (CONSENT_INFORMATION.formAvailable)
                onSuccess.onConsentFormLoadSuccess((activity, listener) -> listener.onConsentFormDismissed(null));
            else
                onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
        });
    }
}
