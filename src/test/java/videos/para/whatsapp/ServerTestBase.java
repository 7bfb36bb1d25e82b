/*
 * Runs each test against a stub content server. Before each test it resets the app's static state
 * as a fresh process would, starts StubServer and passes its base URL to Utilidades. After the
 * test it stops the server. Subclasses that restart the app in the middle of a test call
 * startAppAgain, which restores the Confs values captured on its first call and passes the current
 * server URL again. waitFor drives the main looper, so callbacks that loopj posts from its worker
 * threads run before the test asserts.
 */
package videos.para.whatsapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the stub content server on a free port and points the app at it through its own
 * setting, as the app's remote config would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;
    /**
     * Filled only on the first call of startAppAgain and static, so every later reset restores the
     * values captured then, whatever a test has set since.
     */
    private static Map<Field, Object> confsAtStart;

    @Before
    public void startServer() throws Exception {
        // The reset runs while server is still null, so its closing URL step is skipped and the
        // line after the server starts sets the URL instead.
        startAppAgain();
        server = StubServer.start(0);
        Utilidades.initServerUrl(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Robolectric keeps the app's static fields from one test to the next, while each test has a
     * new Application and data folder: start the app as a new process would.
     */
    protected void startAppAgain() throws Exception {
        // Nulling these keeps no context or database from the previous test's Application or data
        // folder.
        for (String name : new String[]{"appContext", "favoritesDatabase", "recommendViewedDatabase"}) {
            Field field = Utilidades.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // A new process has a new HTTP client: no retry setting or connection of an earlier test.
        Field client = ASyncHttpProvider.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
        if (confsAtStart == null) {
            confsAtStart = new HashMap<>();
            for (Field field : Confs.class.getDeclaredFields()) {
                // Only static, non-final fields can be changed by tests and set back by
                // reflection.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    confsAtStart.put(field, field.get(null));
                }
            }
        }
        for (Map.Entry<Field, Object> entry : confsAtStart.entrySet()) {
            Object value = entry.getValue();
            // A HashMap is copied on each restore, so a test that puts into the map changes only
            // its copy and the snapshot stays as captured.
            entry.getKey().set(null, value instanceof HashMap ? new HashMap<>((HashMap<?, ?>) value) : value);
        }
        // FileProvider keeps the folders of the first test's app in a static map.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Cleared so no folder path of the previous test's data folder carries over.
        Confs.cacheDirectoryPath = null;
        Confs.storageDirectoryPath = null;
        // Robolectric already ran onCreate for this test's Application before the statics were
        // reset, so it runs again over the reset state.
        RuntimeEnvironment.getApplication().onCreate();
        // A subclass that restarts the app mid-test keeps the current server URL. The first call,
        // from startServer, finds server null.
        if (server != null) Utilidades.initServerUrl(server.baseUrl());
    }

    /** Runs the main looper until the condition holds; loopj answers from a worker thread. */
    protected void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time, since the server answers on real threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Runs the tasks posted to the main looper, such as response callbacks. The sleep then
            // gives the worker thread time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after the condition holds runs any tasks posted alongside the one that
        // made it true. waitFor(() -> true) uses only this step.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
