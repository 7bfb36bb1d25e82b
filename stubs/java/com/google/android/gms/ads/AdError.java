// Stand-in for Google Mobile Ads' AdError (the ads SDK is not served): an error with code, message and domain.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message, domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /**
     * Unlike the SDK's AdError, whose toString gives JSON text.
     */
    @Override
    public String toString() { return domain + " " + code + ": " + message; }
}
