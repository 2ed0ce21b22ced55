/*
 * A Firebase messaging service that turns incoming notification messages into local notifications
 * and stores refreshed tokens. onCreate registers three channels first, so each channel exists
 * before onMessageReceived posts to it. Each notification opens StartupActivity, and a transaction
 * message also carries an action and an id taken from the data payload.
 */
package com.w38s.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.app.gjmpulsa.lite.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.app.transaction.StartupActivity;
import com.w38s.store.AppDataStore;

import java.util.Map;

public class W38sMessagingService extends FirebaseMessagingService {
    /**
     * These ids must stay compile-time constants (final fields with literal values) because
     * onMessageReceived uses them as switch case labels.
     */
    private final String transactionChannelId = "transactions";
    private final String promoChannelId = "promo";
    private final String infoChannelId = "info";

    private void createNotificationChannels() {
        // Channels exist only from Android 8.0 (O); on older versions NotificationCompat ignores
        // the channel id and nothing needs creating.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

        NotificationManager notificationManager = getSystemService(NotificationManager.class);

        // Each channel is created only when it is absent, so a later onCreate leaves existing
        // channels as they are.
        if (notificationManager.getNotificationChannel(transactionChannelId) == null) {
            NotificationChannel channel = new NotificationChannel(
                    transactionChannelId,
                    getString(R.string.transactions_status),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager.getNotificationChannel(promoChannelId) == null) {
            NotificationChannel channel = new NotificationChannel(
                    promoChannelId,
                    getString(R.string.promotions),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager.getNotificationChannel(infoChannelId) == null) {
            NotificationChannel channel = new NotificationChannel(
                    infoChannelId,
                    getString(R.string.informations),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Context context = getApplicationContext();
        Map<String, String> data = remoteMessage.getData();

        // Data-only messages have no notification part, so they produce nothing here.
        if (remoteMessage.getNotification() != null) {
            RemoteMessage.Notification notification = remoteMessage.getNotification();
            Intent intent = new Intent(context, StartupActivity.class);
            // info is the fallback for a null id or for any id other than the two cases below.
            String channelId = infoChannelId;

            // The value from getChannelId() must equal "transactions" or "promo" exactly to change the
            // channel.
            if (notification.getChannelId() != null) {
                switch (notification.getChannelId()) {
                    case transactionChannelId:
                        // transaction_id wins when both keys are present; with neither key the
                        // intent carries no extras, but the channel still becomes transactions.
                        if (data.containsKey("transaction_id")) {
                            intent.putExtra("action", "transaction_details");
                            intent.putExtra("data", data.get("transaction_id"));
                        } else if (data.containsKey("deposit_id")) {
                            intent.putExtra("action", "deposit_details");
                            intent.putExtra("data", data.get("deposit_id"));
                        }
                        channelId = transactionChannelId;
                        break;
                    case promoChannelId:
                        channelId = promoChannelId;
                        break;
                }
            }

            // The current time serves as the notification id, and as the request code. A message
            // within the same second replaces that notification, and FLAG_UPDATE_CURRENT
            // gives the reused PendingIntent this message's extras, so the tap opens its own target.
            int notificationId = (int) System.currentTimeMillis() / 1000;
            // The title and body come straight from the notification payload; a tap launches
            // StartupActivity with the extras set above, and auto-cancel then removes the
            // notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notification.getTitle())
                    .setContentText(notification.getBody())
                    .setStyle(new NotificationCompat.BigTextStyle())
                    .setContentIntent(PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notificationId, builder.build());
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token is only stored in AppDataStore here.
        AppDataStore appDataStore = AppDataStore.getInstance(getApplicationContext());
        appDataStore.setFcmToken(token);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Creating the channels when the service starts, before any message is handled, means
        // every posted notification names a channel that already exists.
        createNotificationChannels();
    }
}
