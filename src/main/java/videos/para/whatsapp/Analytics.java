/*
 * Each public method builds a Bundle with one string parameter, plus a long value or the screen
 * name, and passes it to send. send fetches the FirebaseAnalytics instance for the app context on
 * every call.
 */
package videos.para.whatsapp;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends the app's events to Firebase Analytics.
 */
public class Analytics {

    public static void logEvent(String evento, String acao) {
        // The two-argument form files the string under the parameter key acao.
        logEventWithParam(evento, "acao", acao);
    }

    /**
     * Identical to logEventWithParam.
     */
    public static void logEvent(String evento, String param, String valor) {
        logEventWithParam(evento, param, valor);
    }

    public static void logEventWithParam(String evento, String param, String valor) {
        Bundle bundle = new Bundle();
        bundle.putString(param, valor);
        send(evento, bundle);
    }

    public static void logEventWithValue(String evento, String param, String valor, long value) {
        Bundle bundle = new Bundle();
        bundle.putString(param, valor);
        // Stored under the key "value", next to the string parameter.
        bundle.putLong("value", value);
        send(evento, bundle);
    }

    public static void logScreen(String tela) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", tela);
        // screen_view with screen_name are Firebase's standard names for a screen report.
        send("screen_view", bundle);
    }

    private static void send(String evento, Bundle bundle) {
        FirebaseAnalytics.getInstance(Utilidades.getContext()).logEvent(evento, bundle);
    }
}
