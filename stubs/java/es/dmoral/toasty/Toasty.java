// Stand-in for Toasty (not served): each call returns a plain Toast with the message.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast normal(Context context, CharSequence message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast normal(Context context, int message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
