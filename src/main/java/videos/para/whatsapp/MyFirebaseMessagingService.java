/*
 * Receives Firebase Cloud Messaging messages and new registration tokens, passing both straight to
 * the FirebaseMessagingService base class with no handling of its own.
 */
package videos.para.whatsapp;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String value) {
        super.onNewToken(value);
    }
}
