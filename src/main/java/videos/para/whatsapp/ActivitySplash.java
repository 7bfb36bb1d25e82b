/*
 * Has no layout of its own: onCreate starts ActivityPrincipal with a plain explicit intent and
 * finishes in the same call. No extras of the launching intent are passed on.
 */
package videos.para.whatsapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher entry (also the target of the home-screen shortcut). It only opens ActivityPrincipal,
 * which shows the splash screen itself, and finishes so back does not return here.
 */
public class ActivitySplash extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, ActivityPrincipal.class));
        finish();
    }
}
