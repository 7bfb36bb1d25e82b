/*
 * The executors are static, so every instance hands out the same two.
 */
package videos.para.whatsapp;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * A background executor for disk and network work and one that posts to the main thread.
 */
public class ApplicationExecutors {
    /**
     * A single thread, so disk tasks run one at a time, in the order submitted.
     */
    private static final Executor diskExecutor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handler.post always queues the runnable on the main looper, even when called from the main
     * thread.
     */
    private static final Executor mainThreadExecutor = mainHandler::post;

    public Executor getDiskExecutor() {
        return diskExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
