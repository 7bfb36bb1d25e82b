/*
 * Keeps the activity and the ConsentInformation from init in static fields. requestConsentForm and
 * getConsentInformation use what init stored, so init must run first.
 */
package videos.para.whatsapp;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Ad consent (UMP). init refreshes the consent information and shows the form when consent is
 * still required; the drawer's consent entry calls requestConsentForm to show it again.
 */
public class ConsentHelper {
    /**
     * Replaced on each init; the form always appears on the latest activity passed in.
     */
    private static Activity activity;
    private static ConsentInformation consentInformation;

    public static void init(Activity activity) {
        ConsentHelper.activity = activity;
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        // Built with default parameters, with no debug settings.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), () -> {
            // The form shows on its own only while consent is required and a form exists;
            // otherwise the stored choice stands.
            if (consentInformation.isConsentFormAvailable()
                    && consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                requestConsentForm();
            }
        }, formError -> {
        });
    }

    /**
     * Loads the form and shows it on the activity given to init. A form that fails to load is
     * ignored.
     */
    public static void requestConsentForm() {
        // The dismissal callback ignores its error as well; no caller waits on the outcome.
        UserMessagingPlatform.loadConsentForm(activity, form -> form.show(activity, formError -> {
        }), formError -> {
        });
    }

    public static ConsentInformation getConsentInformation() {
        return consentInformation;
    }
}
