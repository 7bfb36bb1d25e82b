/*
 * Receives Firebase Cloud Messaging pushes and turns each data payload into a local notification.
 * It pulls the id, title, message, image URL and image type out of the data map and passes them on
 * to `NotificationUtil.showNotification`.
 */
package videos.para.whatsapp.notification;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logs the sender of every message, including messages with no data payload, which are
        // otherwise ignored.
        Log.d("adaa_", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("adaa_", "Message data payload: " + remoteMessage.getData());

            // `Integer.parseInt` throws `NumberFormatException` when the `id` key is missing or
            // not numeric, so such a payload stops here and no notification is shown.
            int idNotification = Integer.parseInt(remoteMessage.getData().get("id"));
            String titleNotification = remoteMessage.getData().get("title");
            String messageNotification = remoteMessage.getData().get("message");
            String imageNotification = remoteMessage.getData().get("image");
            String imageTypeNotification = remoteMessage.getData().get("tipo_imagem");

            // The title and message are passed on still encoded. `showNotification` decodes them
            // as Base64, and a missing image or image type is allowed there.
            NotificationUtil.showNotification(idNotification, titleNotification, messageNotification, imageNotification, imageTypeNotification);

        }

    }

}
