/*
 * Row holder for video posts that, besides the shared controls, can build an ExoPlayer and a
 * PlayerView for its current position and store both in SparseArrays owned by the caller. Both
 * objects are created from the player container's context.
 */
package videos.para.whatsapp.swipeposts;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import videos.para.whatsapp.R;
import videos.para.whatsapp.VideoCacheExoPlayer;

@UnstableApi
class ViewHolderVideo extends ViewHoldermediaSwipeBase {
    protected FrameLayout playerContainer;
    protected TextView caption;

    public ViewHolderVideo(View itemView) {
        super(itemView);

        playerContainer = itemView.findViewById(R.id.playerContainer);
        caption = itemView.findViewById(R.id.videoCaption);
    }

    private ExoPlayer createPlayer(Context context) {
        // Uses the media source factory from VideoCacheExoPlayer, so media loads go through it,
        // and loops playback with REPEAT_MODE_ALL.
        ExoPlayer player = new ExoPlayer.Builder(context)
                .setMediaSourceFactory(VideoCacheExoPlayer.getMediaSourceFactory())
                .build();
        player.setRepeatMode(Player.REPEAT_MODE_ALL);

        return player;
    }

    private PlayerView createPlayerView(Context context) {
        PlayerView playerView = new PlayerView(context);
        // Hides the on-screen playback controls.
        playerView.setUseController(false);

        return playerView;
    }

    /**
     * Creates a new player and view on every call, both keyed by getAdapterPosition(); SparseArray.append replaces
     * an entry already under that key.
     */
    public void bindPlayers(SparseArray<ExoPlayer> players, SparseArray<PlayerView> playerViews) {
        // Does not attach the player to the view or add the view to playerContainer. If the holder
        // has no adapter position, both entries go under RecyclerView.NO_POSITION (-1).
        playerViews.append(getAdapterPosition(), createPlayerView(playerContainer.getContext()));
        players.append(getAdapterPosition(), createPlayer(playerContainer.getContext()));
    }
}
