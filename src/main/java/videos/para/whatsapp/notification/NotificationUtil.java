/*
 * Builds and posts local notifications, then reports each one to a statistics endpoint on the
 * server. `showNotification` decodes the text, optionally loads an image through Glide, and posts
 * the notification. After posting, it calls `setNotificationEnabled`, which sends whether
 * notifications are enabled on the device. `registerNotificationOpen` sends a separate open event
 * to the same endpoint. All three depend on `Utilidades.getContext()` holding a context.
 */
package videos.para.whatsapp.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import videos.para.whatsapp.ASyncHttpProvider;
import videos.para.whatsapp.ActivityPrincipal;
import videos.para.whatsapp.Confs;
import videos.para.whatsapp.R;
import videos.para.whatsapp.Utilidades;

public class NotificationUtil {

    /**
     * titulo and mensagem arrive Base64-encoded; imagem may be blank or null, and tipoImagem "1"
     * selects the big-picture layout.
     */
    public static void showNotification(final int idNotificacao, String titulo, String mensagem, String imagem, String tipoImagem) {
        Log.i("adaa_","enviando_notificacao");

        // Without a context, nothing can be built, so the problem is recorded in Crashlytics and
        // no notification or report is sent.
        if (Utilidades.getContext() == null){
            FirebaseCrashlytics.getInstance().recordException(new Exception("Utilidades.getContext() == null"));
            return;
        }

        // Tapping the notification opens `ActivityPrincipal` with the notification id as an extra.
        Intent intent = new Intent(Utilidades.getContext(), ActivityPrincipal.class);
        intent.putExtra("idNotificacao", idNotificacao);
        PendingIntent pendingIntent;

        // `FLAG_IMMUTABLE` is combined here only from API 23 (M), the level where the flag first
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The notification id is the request code, so each pending notification keeps its
            // own idNotificacao extra.
            pendingIntent = PendingIntent.getActivity(Utilidades.getContext(), idNotificacao, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(Utilidades.getContext(), idNotificacao, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The text must be valid Base64, or `Base64.decode` throws. The decoded bytes become a
        // string in the platform default charset. The message is decoded twice: once for the
        // collapsed line and once for the expanded `BigTextStyle`.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(Utilidades.getContext(), Utilidades.getContext().getString(R.string.channel_notification_id))
                .setSmallIcon(R.drawable.ic_notification_black_24dp)
                .setContentTitle(new String(Base64.decode(titulo, Base64.DEFAULT)))
                .setContentText(new String(Base64.decode(mensagem, Base64.DEFAULT)))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSilent(false)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(new String(Base64.decode(mensagem, Base64.DEFAULT))));

        // The builder and manager are final so the Glide callbacks below can use them after this
        // method has returned.
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(Utilidades.getContext());

        // With an image, the notification is posted only once the bitmap has loaded or failed to
        // load; otherwise it is posted at once.
        if (imagem != null && !imagem.trim().equals("")){
            Glide.with(Utilidades.getContext())
                    .asBitmap()
                    .load(imagem)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            Log.i("adaa_", "imagem_pronta");
                            // Only type "1" switches the style to a big picture. Any other value,
                            // null included, keeps the big-text style.
                            if ("1".equals(tipoImagem)){ // Imagem grande
                                builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(resource));
                            }
                            // The loaded bitmap is also used as the large icon, whatever the image
                            // type.
                            builder.setLargeIcon(resource);

                            notificationManager.notify(idNotificacao, builder.build());
                            // Reports, under the same id, whether the user has notifications
                            // enabled, since a posted notification may still not be shown.
                            NotificationUtil.setNotificationEnabled(idNotificacao, notificationManager.areNotificationsEnabled());
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Without its image the notification is posted with the text alone.
                            notificationManager.notify(idNotificacao, builder.build());
                            NotificationUtil.setNotificationEnabled(idNotificacao, notificationManager.areNotificationsEnabled());
                        }

                        // Nothing is done when Glide clears the target, because the bitmap is used
                        // only once, at posting time.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } else {
            notificationManager.notify(idNotificacao, builder.build());
            NotificationUtil.setNotificationEnabled(idNotificacao, notificationManager.areNotificationsEnabled());
        }
    }

    /**
     * Reports a notification-open event as type "2" to the statistics endpoint. The response,
     * success or failure, is ignored.
     */
    public static void registerNotificationOpen(int idNotificacao){
        RequestParams params = new RequestParams();
        params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        // The int id is widened to long only to format it; the string is the same as the int's
        // decimal form.
        params.put("id", Long.toString(idNotificacao));
        params.put("tipo", "2");

        ASyncHttpProvider.getClient().post(Utilidades.getContext(), Confs.baseUrl + "inc_stats_notifications.php", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Reports, as type "1", whether notifications are enabled for the given id, sending "1" or "0"
     * in `ativa`. The responses are ignored.
     */
    public static void setNotificationEnabled(int idNotificacao, boolean ativa){
        RequestParams params = new RequestParams();
        params.put("hashSeg", "HASH_SEG_PLACEHOLDER");
        params.put("id", Long.toString(idNotificacao));
        params.put("ativa", ativa ? "1" : "0");
        params.put("tipo", "1");

        // The handler is built with the main looper, so it does not need a looper on the calling
        // thread. That calling thread can be a Glide callback or the messaging service's thread.
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        };
        // With the pool thread on, the empty callbacks run on the request's worker thread rather
        // than being posted to the main looper.
        responseHandler.setUsePoolThread(true);
        ASyncHttpProvider.getClient().post(Utilidades.getContext(), Confs.baseUrl + "inc_stats_notifications.php", params, responseHandler);
    }
}
