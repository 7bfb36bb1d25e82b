/*
 * Robolectric tests of ActivityVisualizarImagem and ActivityVisualizarVideo, each built with the
 * Intent extras it reads and files from the stub server. The image viewer is checked for loading
 * the picture, hiding and showing its buttons on a tap, toggling a favorite in the favorites
 * database from Utilidades, and its three share buttons. The video viewer is checked for its
 * ExoPlayer's media, the player's release, the position kept through a recreate and through a
 * saved state, and saving to the gallery folder and sharing. sent reads the next started Intent
 * and unwraps a chooser.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The image and video viewers, started with the extras they read and files from the stub server.
 */
public class ViewersTest extends ServerTestBase {

    /** The send the activity started, taken out of the chooser when one wraps it. */
    private Intent sent(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // A chooser carries the actual send in EXTRA_INTENT. Any other Intent is returned as it
        // is.
        return started[0].getAction().equals(Intent.ACTION_CHOOSER) ? started[0].getParcelableExtra(Intent.EXTRA_INTENT) : started[0];
    }

    @Test
    public void imageViewerShowsTogglesFavoritesAndShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVisualizarImagem.class)
                .putExtra("urlImg", server.baseUrl() + "wc_imagens/img1.png").putExtra("idMidia", 38).putExtra("textoMidia", "Bom dia");
        ActivityVisualizarImagem activity = Robolectric.buildActivity(ActivityVisualizarImagem.class, intent).setup().get();
        TouchImageView photo = activity.findViewById(R.id.photoView);
        // The image loads off the main thread, so the test waits until the view has a drawable.
        waitFor(() -> photo.getDrawable() != null);

        View buttons = activity.findViewById(R.id.contButtonsDetailsMidia);
        // Each tap on the photo switches the button bar between gone and visible.
        photo.performClick();
        assertEquals(View.GONE, buttons.getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, buttons.getVisibility());

        ImageButton favorite = activity.findViewById(R.id.buttonFavorito);
        // getCreatedFromResId gives the drawable resource the button shows, off before any
        // favorite is set.
        assertEquals(R.drawable.ic_favorite_off, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        // The click writes id 38 to the favorites database and the icon follows it. A second click
        // undoes both.
        assertTrue(Utilidades.getFavoritesDatabase().isFavorite(38));
        assertEquals(R.drawable.ic_favorite_on, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        assertFalse(Utilidades.getFavoritesDatabase().isFavorite(38));
        assertEquals(R.drawable.ic_favorite_off, shadowOf(favorite.getDrawable()).getCreatedFromResId());

        // No share app is installed, so each share goes to the system's generic send.
        for (int id : new int[]{R.id.imageButtonShareWhatsapp, R.id.imageButtonShareFacebook, R.id.buttonShareGeral}) {
            activity.findViewById(id).performClick();
            // The same check for each button: a send with a stream attached, unwrapped from a
            // chooser if one was started.
            Intent send = sent(activity);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void videoViewerBuildsPlayerReleasesItAndKeepsPositionAcrossRotation() {
        String url = server.baseUrl() + "wc_imagens/video.mp4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVisualizarVideo.class)
                .putExtra("urlMidia", url).putExtra("idMidia", 37).putExtra("exibirAnuncio", true);
        ActivityController<ActivityVisualizarVideo> controller = Robolectric.buildActivity(ActivityVisualizarVideo.class, intent).setup();
        // The PlayerView holds the ExoPlayer the activity built from urlMidia.
        ExoPlayer player = (ExoPlayer) ((PlayerView) controller.get().findViewById(R.id.playerVisualizarAudio)).getPlayer();
        assertEquals(Uri.parse(url), player.getCurrentMediaItem().localConfiguration.uri);
        // With "exibirAnuncio" it waits paused, so the position stays where it was put.
        assertFalse(player.getPlayWhenReady());

        // recreate tears the activity down, releasing this player, and the new activity restores
        // 600 from its saved state.
        player.seekTo(600);
        controller.recreate();
        assertTrue(player.isReleased());
        ExoPlayer restored = (ExoPlayer) ((PlayerView) controller.get().findViewById(R.id.playerVisualizarAudio)).getPlayer();
        assertEquals(600, restored.getCurrentPosition());

        // Up to API 27 the state is saved before onStop releases the player.
        restored.seekTo(900);
        Bundle saved = new Bundle();
        // The calls run pause, save, stop, so the bundle is filled while the player still holds
        // 900. setup(saved) then gives it to a new activity.
        controller.pause().saveInstanceState(saved).stop();
        assertTrue(restored.isReleased());
        ActivityVisualizarVideo again = Robolectric.buildActivity(ActivityVisualizarVideo.class, intent).setup(saved).get();
        assertEquals(900, ((PlayerView) again.findViewById(R.id.playerVisualizarAudio)).getPlayer().getCurrentPosition());
    }

    @Test
    public void videoViewerGalleryButtonSavesAndShareButtonShares() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVisualizarVideo.class)
                .putExtra("urlMidia", server.baseUrl() + "wc_imagens/video.mp4").putExtra("idMidia", 58);
        ActivityVisualizarVideo activity = Robolectric.buildActivity(ActivityVisualizarVideo.class, intent).setup().get();
        activity.findViewById(R.id.buttonSaveGaleria).performClick();
        File saved = new File(Utilidades.getFolderTwo(), "Video_58.mp4");
        // The file appears before the toast, so the test waits for both.
        waitFor(saved::exists);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.save_status_successed), ShadowToast.getTextOfLatestToast());
        // A successful save shows no AlertDialog and starts no activity.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No share app is installed, so the share button goes straight to the system's send.
        activity.findViewById(R.id.buttonShareGeral).performClick();
        Intent send = sent(activity);
        // The send carries the video file as video/mp4.
        assertEquals("video/mp4", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
