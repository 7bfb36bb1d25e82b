/*
 * Builds media sources for playback straight over HTTP.
 */
package videos.para.whatsapp;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

/**
 * Media sources for the viewer's player.
 */
@UnstableApi
public class PlayerUtils {

    /**
     * A progressive source (a single mp4 file) read over HTTP from uri.
     */
    public static MediaSource buildMediaSource(Uri uri) {
        // Each call makes a new DefaultHttpDataSource factory, so reads bypass the
        // VideoCacheExoPlayer cache, and only http or https URIs can be read.
        return new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(uri));
    }
}
