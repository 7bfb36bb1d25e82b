/*
 * Runs once per process, before any activity. Device facts go into static Confs fields first, then
 * Firebase and Utilidades are set up, and Fresco is initialized last.
 */
package videos.para.whatsapp;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.FirebaseApp;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Application start: fills the device fields of Confs that every request sends, then creates
 * Utilidades (remote config, display metrics, server URL) and initializes Fresco.
 */
public class Aplicacao extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase must be ready before Utilidades reads remote config.
        FirebaseApp.initializeApp(this);
        Confs.languageCode = Locale.getDefault().getLanguage();
        Confs.countryCode = Locale.getDefault().getCountry();
        TimeZone timeZone = TimeZone.getDefault();
        Confs.timeZone = timeZone.getID();
        // Whole hours from UTC, e.g. -3 for America/Sao_Paulo.
        Confs.gmt = timeZone.getOffset(System.currentTimeMillis()) / 3600000;
        Confs.apiVersion = Build.VERSION.SDK_INT;
        try {
            // If the lookup fails, appVersionCode keeps its default of 1.
            Confs.appVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Built for its side effects; the instance is not kept here.
        new Utilidades(this);
        // Fresco must be initialized before any of its views is inflated, and this code runs
        // before every activity.
        Fresco.initialize(this);
    }
}
