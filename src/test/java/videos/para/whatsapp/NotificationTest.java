/*
 * Feeds data messages straight to MyFirebaseMessagingService.onMessageReceived, then inspects the
 * notification that Robolectric's NotificationManager shadow records under id 7 and the stats
 * request the service sends to the stub server. push builds the same message each time, with
 * Base64-encoded title and text, varies only the image keys, and returns the notification so each
 * test can check which style was chosen. The shortcut test delivers a package-added broadcast to
 * the receivers the manifest declares and counts the install-shortcut broadcasts that result.
 */
package videos.para.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.util.Base64;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import videos.para.whatsapp.notification.MyFirebaseMessagingService;

/**
 * Data pushes reaching the messaging service, and the home-screen shortcut receiver.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationTest extends ServerTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private Notification push(String image, String imageType) {
        Bundle data = new Bundle();
        // The id serves as both notification id and stat id, title and message travel
        // Base64-encoded and must appear decoded, and the sender topic is the one PrincipalTest
        // expects the app to subscribe.
        data.putString("from", "/topics/notificacao_versao_3");
        data.putString("id", "7");
        data.putString("title", Base64.encodeToString("Bom dia!".getBytes(), Base64.DEFAULT));
        data.putString("message", Base64.encodeToString("Veja as novidades de hoje".getBytes(), Base64.DEFAULT));
        if (image != null) data.putString("image", image);
        if (imageType != null) data.putString("tipo_imagem", imageType);
        // The service is created through Robolectric's service lifecycle and called directly, so
        // no Firebase delivery is involved.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // The notification may be posted after the call returns, so the test waits for id 7 to
        // appear.
        waitFor(() -> shadowOf(manager).getNotification(7) != null);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Bom dia!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Veja as novidades de hoje", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification must use the app's channel id and that channel must already exist,
        // because on Android 8 and later a post to a missing channel is not shown.
        assertEquals(app.getString(R.string.channel_notification_id), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

        // Every received push reports a stat with tipo 1 and ativa 1, while PrincipalTest shows
        // that an open from a notification reports tipo 2.
        waitFor(() -> !server.requests("inc_stats_notifications.php").isEmpty());
        Map<String, String> stat = server.requests("inc_stats_notifications.php").get(0);
        assertEquals("7", stat.get("id"));
        assertEquals("1", stat.get("tipo"));
        assertEquals("1", stat.get("ativa"));
        return notification;
    }

    @Test
    public void pushWithoutImagePostsTheDecodedText() {
        // An empty image with tipo_imagem 0 falls back to the big text style.
        assertEquals(Notification.BigTextStyle.class.getName(), push("", "0").extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void pushWithLargeImagePostsItAsBigPicture() {
        // A reachable image with tipo_imagem 1 gives the big picture style and also a large icon.
        Notification notification = push(server.baseUrl() + "wc_imagens/img1.png", "1");
        assertEquals(Notification.BigPictureStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(notification.getLargeIcon());
    }

    @Test
    public void pushWithNoImageKeyPostsTheText() {
        assertEquals(Notification.BigTextStyle.class.getName(), push(null, null).extras.getString(Notification.EXTRA_TEMPLATE));
    }

    @Test
    public void pushWhoseImageFailsToLoadPostsTheText() {
        // An image path the stub server does not serve still yields a notification, posted as big
        // text with no large icon.
        Notification notification = push(server.baseUrl() + "wc_imagens/falta.png", "1");
        assertEquals(Notification.BigTextStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNull(notification.getLargeIcon());
    }

    /**
     * Counts only the launcher's install-shortcut broadcasts and ignores any other broadcast the
     * app sends.
     */
    private List<Intent> shortcuts() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).collect(Collectors.toList());
    }

    /** Hands the system's package broadcast to the receivers the manifest registers for it. */
    private void packageAdded(int uid) {
        // The data URI always names this package, so only the uid extra tells this app's event
        // from another's.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())).putExtra(Intent.EXTRA_UID, uid);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) receiver.onReceive(app, added);
    }

    @Test
    public void shortcutIsAddedOnceAndOnlyForThisApp() {
        // A foreign uid adds nothing, and a second event for this app adds no second shortcut; the
        // one shortcut opens ActivitySplash.
        packageAdded(Process.myUid() + 1);
        assertEquals(0, shortcuts().size());
        packageAdded(Process.myUid());
        packageAdded(Process.myUid());
        assertEquals(1, shortcuts().size());
        Intent open = shortcuts().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ActivitySplash.class.getName(), open.getComponent().getClassName());
    }
}
