/*
 * Hosts the media list for one keyword. The toolbar is set as the action bar with an up arrow, its
 * title comes from the launching intent, and the list fragment is added only on first creation.
 */
package videos.para.whatsapp;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Keyword screen: a FragmentMidias that reads the intent's idChave and nomeChave extras itself,
 * under a toolbar titled with nomeChave. FragmentMidias reports the first page's size through
 * setMidiaCount.
 */
public class ActivityAbrirChave extends ActivityHideAd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abrir_chave);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("nomeChave"));
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new FragmentMidias(), FragmentMidias.class.getSimpleName()).commit();
        }
    }

    /**
     * Shows the number of items listed as the toolbar's subtitle.
     */
    public void setMidiaCount(int count) {
        getSupportActionBar().setSubtitle(getString(R.string.quantidadeMidias, count));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only finishes this screen; it does not navigate to a parent activity.
        finish();
        return true;
    }
}
