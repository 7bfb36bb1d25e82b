/*
 * Checks the cold start. The Application is Aplicacao, ActivitySplash starts ActivityPrincipal and
 * finishes, and the main screen's feed fragment fills with the stub server's first page.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the Application subclass, the launcher ActivitySplash and the main screen's feed.
 */
public class StartTest extends ServerTestBase {

    @Test
    public void splashOpensPrincipalWhichListsTheServersItems() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Aplicacao);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Read straight after setup, so the splash starts the next screen while it is being
        // created.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPrincipal.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the splash's Intent, as the system would start it.
        ActivityPrincipal main = Robolectric.buildActivity(ActivityPrincipal.class, next).setup().get();
        FragmentMidias feed = (FragmentMidias) main.getSupportFragmentManager().findFragmentByTag("FragmentMidias");
        waitFor(() -> feed.adapterMidias != null && feed.adapterMidias.getItemCount() > 0);
        // Ten items on the first page, from id 40 at the top to 30 at the bottom.
        assertEquals(10, feed.adapterMidias.getItemCount());
        assertEquals(40L, feed.adapterMidias.getItemId(0));
        assertEquals(30L, feed.adapterMidias.getItemId(9));
    }
}
