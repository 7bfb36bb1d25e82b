// Stand-in for UMP's FormError (the consent SDK is not served): why a consent form could not load or show.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() { return errorCode + ": " + message; }
}
