/*
 * Shows one image from the "urlImg" intent extra, full screen, with buttons to share it, save it,
 * mark it as a favorite, and an optional banner ad. onCreate reads the URL, media id and text
 * extras once, and the click listeners capture them. Each share button passes them to Utilidades
 * with its own target code and logs an analytics event. The favorite icon is set from the
 * favorites database at start and again on every tap. onDestroy clears the image view's drawable.
 */
package videos.para.whatsapp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityVisualizarImagem extends AppCompatActivity {

    private TouchImageView photoView;
    private ImageButton shareWhatsappButton;
    private ImageButton shareFacebookButton;
    private ImageButton saveGalleryButton;
    private ImageButton shareGeneralButton;
    private ImageButton favoriteButton;
    private LinearLayout buttonsLayout;
    /**
     * Mirrors whether buttonsLayout is shown. The tap toggle reads this flag rather than the view,
     * so any other code that changes the layout's visibility must update it too.
     */
    private boolean buttonsVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizar_imagem);
        // The activity theme must supply an action bar, since getSupportActionBar() is
        // dereferenced here without a null check.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        photoView = findViewById(R.id.photoView);

        final String urlImagem = getIntent().getStringExtra("urlImg");
        // With the application context, Glide does not tie this request to the activity's start
        // and stop callbacks.
        Glide.with(this.getApplicationContext()).load(urlImagem).into(photoView);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        buttonsLayout = (LinearLayout) findViewById(R.id.contButtonsDetailsMidia);
        // Tapping the image toggles the action buttons
        photoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: the flag starts true, so the first tap hides the bar with GONE and sets
                // the flag false, and the second tap shows it again.
                buttonsLayout.setVisibility(buttonsVisible ? View.GONE : View.VISIBLE);
                buttonsVisible = !buttonsVisible;
            }
        });

        // If the extra is missing, idMidia is 0, and the favorites lookups below then use id 0.
        final int idMidia = getIntent().getIntExtra("idMidia", 0);
        final String textoMidia = getIntent().getStringExtra("textoMidia");
        shareWhatsappButton = (ImageButton) findViewById(R.id.imageButtonShareWhatsapp);
        shareFacebookButton = (ImageButton) findViewById(R.id.imageButtonShareFacebook);
        saveGalleryButton = (ImageButton) findViewById(R.id.buttonSaveGaleria);
        shareGeneralButton = (ImageButton) findViewById(R.id.buttonShareGeral);
        favoriteButton = (ImageButton) findViewById(R.id.buttonFavorito);

        shareWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four share buttons pass the same URL, text and id; only the code differs (0,
                // 1, 3, 4), and each is logged under the matching label.
                Utilidades.loadGifForShare(urlImagem, textoMidia, idMidia, 0, ActivityVisualizarImagem.this);
                Analytics.logEvent("compartilhou", "whatsapp");
            }
        });

        shareFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.loadGifForShare(urlImagem, textoMidia, idMidia, 1, ActivityVisualizarImagem.this);
                Analytics.logEvent("compartilhou", "facebook");
            }
        });

        saveGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.loadGifForShare(urlImagem, textoMidia, idMidia, 3, ActivityVisualizarImagem.this);
                Analytics.logEvent("compartilhou", "galeria");
            }
        });

        shareGeneralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.loadGifForShare(urlImagem, textoMidia, idMidia, 4, ActivityVisualizarImagem.this);
                Analytics.logEvent("compartilhou", "geral");
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The database is checked at click time, not the icon, so repeated taps alternate
                // between removing and adding.
                if (Utilidades.getFavoritesDatabase().isFavorite(idMidia)) {
                    Utilidades.getFavoritesDatabase().removeFavorite(idMidia);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_off);
                    Analytics.logEvent("favoritos", "desfavoritou");
                } else {
                    Utilidades.getFavoritesDatabase().addFavorite(idMidia);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                    // A toast appears only when an item is added; removal changes the icon
                    // silently.
                    Toast.makeText(ActivityVisualizarImagem.this, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();
                    Analytics.logEvent("favoritos", "favoritou");
                }
            }
        });

        // Sets the starting icon so it matches the stored state before any tap.
        if (Utilidades.getFavoritesDatabase().isFavorite(idMidia)) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_on);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_off);
        }

        // When Confs.adsEnabled is false, no AdView is created and contAdView stays empty.
        if (Confs.adsEnabled) {
            LinearLayout contAdView = findViewById(R.id.contAdView);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(getString(R.string.banner_visualizar_imagens_adaptive));
            contAdView.addView(mAdView);

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = Anuncios.buildAdRequest();
            // The ad unit id and ad size must both be set before loadAd, as the Mobile Ads SDK
            // requires.
            mAdView.setAdSize(Anuncios.getAdSize(this));
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (photoView != null) {
            // Drops the view's reference to the loaded image when the activity is destroyed.
            photoView.setImageDrawable(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up arrow closes the screen. The method returns true for every item, so other
        // menu items are consumed with no action.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from a share target logs the screen again.
        Analytics.logScreen("Tela visualizar imagem");
    }
}
