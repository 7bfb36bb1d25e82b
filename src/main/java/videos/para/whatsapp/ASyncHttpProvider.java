/*
 * Creates the AsyncHttpClient lazily on the first call and hands out that same instance
 * afterwards; synchronized keeps two threads from each creating one.
 */
package videos.para.whatsapp;

import com.loopj.android.http.AsyncHttpClient;

/**
 * The one AsyncHttpClient every request of the app goes through, so cancelAllRequests reaches
 * them all.
 */
public class ASyncHttpProvider {
    private static AsyncHttpClient client;

    public static synchronized AsyncHttpClient getClient() {
        if (client == null)
            client = new AsyncHttpClient();
        return client;
    }
}
