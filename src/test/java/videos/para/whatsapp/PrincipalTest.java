/*
 * Starts ActivityPrincipal with various intents, then reads the stub server's recorded requests,
 * FirebaseMessaging's subscribedTopics set and the drawer menu. Expected topics are built from
 * Confs after the activity has started. The test that sets the consent form flag clears it again
 * in finally, so later tests start without it.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * ActivityPrincipal's start: notification opens, topics, the timezone statistic and the drawer.
 */
public class PrincipalTest extends ServerTestBase {

    private ActivityPrincipal start(Intent intent) {
        return Robolectric.buildActivity(ActivityPrincipal.class, intent).setup().get();
    }

    @Test
    public void openFromANotificationIsRecorded() {
        // An idNotificacao extra makes the start report an open stat for that id with tipo 2.
        start(new Intent().putExtra("idNotificacao", 42));
        waitFor(() -> !server.requests("inc_stats_notifications.php").isEmpty());
        Map<String, String> open = server.requests("inc_stats_notifications.php").get(0);
        assertEquals("42", open.get("id"));
        assertEquals("2", open.get("tipo"));
    }

    @Test
    public void firstStartSubscribesTheTopicsAndAChangedLanguageMovesItsTopic() {
        Set<String> topics = FirebaseMessaging.getInstance().subscribedTopics;
        // The set is cleared first so that only this start's subscriptions are compared.
        topics.clear();
        start(null);
        String language = Confs.languageCode;
        // Five topics: the version topic, 206, the language code, the country code with a trailing
        // underscore, and GMT_ followed by the offset; inc_gmt.php receives the same offset.
        Set<String> expected = new HashSet<>(Arrays.asList("notificacao_versao_3", "206", language, Confs.countryCode + "_", "GMT_" + Confs.gmt));
        waitFor(() -> new HashSet<>(topics).equals(expected) && !server.requests("inc_gmt.php").isEmpty());
        assertEquals(String.valueOf(Confs.gmt), server.requests("inc_gmt.php").get(0).get("gmt"));

        // Changing only the language and starting again must drop the old language topic and add
        // es, leaving the other topics as they were.
        Confs.languageCode = "es";
        start(null);
        expected.remove(language);
        expected.add("es");
        waitFor(() -> new HashSet<>(topics).equals(expected));
    }

    @Test
    public void drawerKeepsSocialLinksForPtAndConsentOnlyWithAForm() {
        // With the default language the social links and the consent entry are absent, while
        // favorites is present.
        Menu menu = ((NavigationView) start(null).findViewById(R.id.navigation)).getMenu();
        assertNull(menu.findItem(R.id.facebook));
        assertNull(menu.findItem(R.id.consent));
        assertNotNull(menu.findItem(R.id.favorites));

        Confs.languageCode = "pt";
        // The flag is set on the shared consent information object and reset in finally, so a
        // failing assertion cannot leave it true for later tests.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).formAvailable = true;
        try {
            ActivityPrincipal main = start(null);
            menu = ((NavigationView) main.findViewById(R.id.navigation)).getMenu();
            for (int id : new int[]{R.id.site, R.id.facebook, R.id.instagram, R.id.consent})
                assertNotNull(menu.findItem(id));
            // The categories entry must open FragmentCategorias in this activity.
            menu.performIdentifierAction(R.id.navCategories, 0);
            waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("FragmentCategorias") != null);
        } finally {
            UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).formAvailable = false;
        }
    }
}
