/*
 * Keeps one process-wide SimpleCache, opened on first use, and builds cache-backed data sources
 * over it. Player media sources read through those sources, so the bytes they play land in the
 * cache. cacheVideo uses the same sources on a single background thread to fetch a whole file,
 * copies it out to a temp file and reports that file's Uri.
 */
package videos.para.whatsapp;

import android.net.Uri;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.CacheWriter;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaSource;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One media3 cache for videos, audio and gifs: the swipe players read through it, and cacheVideo
 * downloads a file through it to share or save.
 */
@UnstableApi
public class VideoCacheExoPlayer {
    /**
     * SimpleCache allows one instance per folder, so the cache is only created through the
     * synchronized getCache.
     */
    private static SimpleCache cache;
    /**
     * A single thread, so downloads run one at a time in the order they were requested.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public interface OnCacheListener {
        /**
         * Runs on the download thread, with the file Uri of the copy, or null when it failed.
         */
        void onCached(Uri uri);
    }

    /**
     * Created once, in the app cache dir, keeping up to 100 MB.
     */
    private static synchronized SimpleCache getCache() {
        if (cache == null) {
            cache = new SimpleCache(new File(Utilidades.getContext().getCacheDir(), "video_cache"),
                    new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), new StandaloneDatabaseProvider(Utilidades.getContext()));
        }
        return cache;
    }

    private static CacheDataSource.Factory getDataSourceFactory() {
        return new CacheDataSource.Factory()
                .setCache(getCache())
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(Utilidades.getContext()));
    }

    public static MediaSource.Factory getMediaSourceFactory() {
        return new DefaultMediaSourceFactory(getDataSourceFactory());
    }

    /**
     * Downloads into the cache, then copies the cached bytes into the temp share folder, so the
     * file can be shared or moved to the gallery.
     */
    public static void cacheVideo(Uri uri, OnCacheListener listener) {
        executor.execute(() -> {
            Uri result = null;
            try {
                DataSpec dataSpec = new DataSpec(uri);
                CacheDataSource.Factory factory = getDataSourceFactory();
                // Blocks until the whole resource is in the cache, fetching only the parts not
                // already cached; no progress listener is passed.
                new CacheWriter(factory.createDataSource(), dataSpec, null, null).cache();

                File folder = new File(Utilidades.getCacheDirectoryPathCached() + File.separator + Confs.tempShareFolderName());
                // Creates only one folder level; an existing folder is left as it is.
                folder.mkdir();
                // A new file per call, named temp plus a generated part and the extension of the
                // URI path.
                File file = File.createTempFile("temp", "." + Utilidades.getFileExtension(uri.getPath()), folder);

                // A second data source over the same spec, now served from the cache filled above.
                try (InputStream in = new DataSourceInputStream(factory.createDataSource(), dataSpec);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
                result = Uri.fromFile(file);
            } catch (Exception e) {
                // Any failure is recorded here and leaves result null; a temp file created before
                // the failure stays in the folder.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            // Runs after the try in every case, so each request gets exactly one callback.
            listener.onCached(result);
        });
    }
}
