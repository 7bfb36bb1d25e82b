/*
 * Plays the video from the "urlMidia" intent extra on loop in a full-screen ExoPlayer, with share,
 * save-to-gallery, favorite and banner-ad controls. The player is built in initializePlayer and
 * freed in releasePlayer, and which lifecycle callbacks call them depends on the SDK level.
 * releasePlayer stores the position and media index in fields, and initializePlayer seeks back to
 * them. onSaveInstanceState writes the same fields to the bundle and onCreate restores them, so
 * playback resumes after recreation. The button bar follows the controller's visibility.
 */
package videos.para.whatsapp;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@UnstableApi
public class ActivityVisualizarVideo extends AppCompatActivity {

    private ExoPlayer player;
    private PlayerView playerView;
    private ImageButton shareWhatsappButton;
    private ImageButton shareFacebookButton;
    private ImageButton saveGalleryButton;
    private ImageButton shareGeneralButton;
    private ImageButton favoriteButton;
    /**
     * Resume point in milliseconds, together with windowIndex. Both are 0 on a fresh start and are
     * filled by releasePlayer, onSaveInstanceState or the restored bundle.
     */
    private long playbackPosition;
    private int windowIndex;
    private LinearLayout buttonsLayout;

    /**
     * Captures the position before release, because the player cannot be queried afterwards.
     * Setting it to null lets onResume detect that a new one is needed.
     */
    private void releasePlayer() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
            player.release();
            player = null;
        }
    }

    void initializePlayer() {
        // A new player is built on every call, so callers must pair each call with releasePlayer.
        player = new ExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        playerView.setPlayer(player);

        // Uri.parse throws on null, so the launching intent must carry "urlMidia".
        Uri uri = Uri.parse(getIntent().getStringExtra("urlMidia"));

        player.prepare(PlayerUtils.buildMediaSource(uri));
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        // Example: "exibirAnuncio" true gives semAnuncio false, so the video is prepared but
        // paused; when absent or false, it plays at once.
        boolean semAnuncio = !getIntent().getBooleanExtra("exibirAnuncio", false);
        player.setPlayWhenReady(semAnuncio);

        // Seeks to the saved point after prepare; on first start this is item 0 at 0 ms.
        player.seekTo(windowIndex, playbackPosition);

        // The visibility listener fires only on changes, so the bar is synced here to the
        // controller's current state.
        buttonsLayout.setVisibility(!playerView.isControllerFullyVisible() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visualizar_video);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        playerView = (PlayerView) findViewById(R.id.playerVisualizarAudio);

        buttonsLayout = (LinearLayout) findViewById(R.id.contButtonsDetailsMidia);
        // The action buttons follow the visibility of the player controls
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                buttonsLayout.setVisibility(visibility);
            }
        });

        // Only a recreated activity has a bundle; otherwise the fields keep their default of 0.
        if (savedInstanceState != null) {
            playbackPosition = savedInstanceState.getLong("PLAYBACK_POSITION", 0);
            windowIndex = savedInstanceState.getInt("CURRENT_WINDOW_INDEX", 0);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String urlVideo = getIntent().getStringExtra("urlMidia");
        final int idMidia = getIntent().getIntExtra("idMidia", 0);

        shareWhatsappButton = (ImageButton) findViewById(R.id.imageButtonShareWhatsapp);
        shareFacebookButton = (ImageButton) findViewById(R.id.imageButtonShareFacebook);
        saveGalleryButton = (ImageButton) findViewById(R.id.buttonSaveGaleria);
        shareGeneralButton = (ImageButton) findViewById(R.id.buttonShareGeral);
        favoriteButton = (ImageButton) findViewById(R.id.buttonFavorito);

        shareWhatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WhatsApp, Facebook and general sharing (codes 0, 1, 4) use
                // downloadVideoWithExecutor, while saving to the gallery uses
                // downloadVideoToGallery with code 3.
                Utilidades.downloadVideoWithExecutor(urlVideo, idMidia, 0, ActivityVisualizarVideo.this);
                Analytics.logEvent("compartilhou", "whatsapp");
            }
        });

        shareFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.downloadVideoWithExecutor(urlVideo, idMidia, 1, ActivityVisualizarVideo.this);
                Analytics.logEvent("compartilhou", "facebook");
            }
        });

        saveGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.downloadVideoToGallery(urlVideo, idMidia, 3, ActivityVisualizarVideo.this);
                Analytics.logEvent("compartilhou", "galeria");
            }
        });

        shareGeneralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilidades.downloadVideoWithExecutor(urlVideo, idMidia, 4, ActivityVisualizarVideo.this);
                Analytics.logEvent("compartilhou", "geral");
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle as in the image viewer: the database state at click time decides
                // whether to add or remove.
                if (Utilidades.getFavoritesDatabase().isFavorite(idMidia)) {
                    Utilidades.getFavoritesDatabase().removeFavorite(idMidia);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_off);
                    Analytics.logEvent("favoritos", "desfavoritou");
                } else {
                    Utilidades.getFavoritesDatabase().addFavorite(idMidia);
                    favoriteButton.setImageResource(R.drawable.ic_favorite_on);
                    Toast.makeText(ActivityVisualizarVideo.this, "Item adicionado aos favoritos!", Toast.LENGTH_SHORT).show();
                    Analytics.logEvent("favoritos", "favoritou");
                }
            }
        });

        if (Utilidades.getFavoritesDatabase().isFavorite(idMidia)) {
            favoriteButton.setImageResource(R.drawable.ic_favorite_on);
        } else {
            favoriteButton.setImageResource(R.drawable.ic_favorite_off);
        }

        if (Confs.adsEnabled) {
            LinearLayout contAdView = findViewById(R.id.contAdView);
            AdView mAdView = new AdView(this);
            mAdView.setAdUnitId(getString(R.string.banner_visualizar_videos_adaptive));
            contAdView.addView(mAdView);

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = Anuncios.buildAdRequest();
            mAdView.setAdSize(Anuncios.getAdSize(this));
            mAdView.loadAd(adRequest);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only Up finishes the activity, but every item returns true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    // Up to API 23 the player lives between onResume and onPause, above it between onStart and onStop
    @Override
    public void onPause() {
        super.onPause();
        // On SDK 23 and below, the player is freed here; above 23, onStop does it.
        if (Util.SDK_INT <= 23) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: on SDK 30, onStart has already built the player, so this check skips it. On SDK
        // 23, onPause released it, so it is always rebuilt here.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
        }

        Analytics.logScreen("Tela visualizar vídeo");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Up to API 27 the state is saved before onStop releases the player, so it is read here.
        if (player != null) {
            // Reads the live position while a player exists. Otherwise, the fields already hold
            // what releasePlayer stored.
            playbackPosition = player.getCurrentPosition();
            windowIndex = player.getCurrentMediaItemIndex();
        }
        outState.putLong("PLAYBACK_POSITION", playbackPosition);
        outState.putInt("CURRENT_WINDOW_INDEX", windowIndex);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above SDK 23, the player is created in onStart, so it stays available while the activity
        // is visible even when paused.
        if (Util.SDK_INT > 23) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart: above SDK 23, the player is released only once the activity is no
        // longer visible.
        if (Util.SDK_INT > 23) {
            releasePlayer();
        }
    }
}
