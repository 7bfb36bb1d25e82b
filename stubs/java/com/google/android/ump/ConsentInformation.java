// Stand-in for UMP's ConsentInformation: consent is not required and no form is available, unless a test sets formAvailable.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    public interface ConsentStatus {
        int NOT_REQUIRED = 1, REQUIRED = 2;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /** Whether a consent form is available; the stand-in has none unless a test sets this. */
    public boolean formAvailable;

    ConsentInformation() {}

    /** The update always succeeds (on the main thread, as the real one answers). */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public boolean isConsentFormAvailable() { return formAvailable; }

    public int getConsentStatus() { return formAvailable ? ConsentStatus.REQUIRED : ConsentStatus.NOT_REQUIRED; }
}
