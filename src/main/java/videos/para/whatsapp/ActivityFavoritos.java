/*
 * Hosts the favorites list under a toolbar whose up arrow just closes the screen.
 */
package videos.para.whatsapp;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

/**
 * Favorites screen. FragmentFavoritos sends the stored favorite ids (listaFavoritos) and lists what
 * the server returns for them; a pull to refresh re-reads the store.
 */
public class ActivityFavoritos extends ActivityHideAd {

    /**
     * Presets the "favoritos" tab in its constructor; FragmentMidias keeps it instead of "novo".
     */
    public static class FragmentFavoritos extends FragmentMidias {
        public FragmentFavoritos() {
            // params is inherited from FragmentMidias; it is set here in the constructor, before
            // any lifecycle call, so every request of this fragment carries the favorites tab.
            this.params.put("aba", "favoritos");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Only on first creation; after rotation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, new FragmentFavoritos(), FragmentMidias.class.getSimpleName()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
