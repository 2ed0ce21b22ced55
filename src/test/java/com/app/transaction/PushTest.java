/*
 * Tests how the push messaging service turns incoming messages into notifications, and what
 * tapping one opens. Messages are built as FCM bundles, with an optional notification block on a
 * channel plus data pairs, and are handed straight to onMessageReceived. The notification
 * manager's shadow is compared before and after delivery to find the notification posted. A tap is
 * simulated by reading the intent saved in the notification's content PendingIntent.
 */
package com.app.transaction;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.w38s.services.W38sMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ShopTestBase {
    /**
     * Each test sets this before any receive call, because receive and the assertions reach the
     * notification manager through it.
     */
    private W38sMessagingService service;

    /** What FCM hands the service: a notification payload on a channel, with data key/values. */
    private static RemoteMessage message(String channel, String... data) {
        Bundle bundle = new Bundle();
        // A null channel leaves out the whole notification block, so the message carries data
        // only.
        if (channel != null) {
            bundle.putString("gcm.n.e", "1");
            bundle.putString("gcm.notification.title", "Transaksi sukses");
            bundle.putString("gcm.notification.body", "Pulsa telah terkirim.");
            bundle.putString("gcm.notification.android_channel_id", channel);
        }
        // Data must come in key and value pairs: ("transaction_id", "5") puts one entry.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        return new RemoteMessage(bundle);
    }

    private Notification receive(String channel, String... data) throws InterruptedException {
        return receive(message(channel, data));
    }

    /** Hands the messages to the service at the start of a new second (the notification id is the time in seconds); the notification posted. */
    private Notification receive(RemoteMessage... messages) throws InterruptedException {
        // Snapshot of what was already posted, so the removeAll below leaves only what these
        // messages posted.
        List<Notification> posted = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        // Sleeps in 5 ms steps until the computed second changes, so that every message lands in
        // the same second.
        int second = (int) System.currentTimeMillis() / 1000;
        while ((int) System.currentTimeMillis() / 1000 == second) Thread.sleep(5);
        for (RemoteMessage message : messages) service.onMessageReceived(message);
        List<Notification> now = shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications();
        now.removeAll(posted);
        // Null when nothing new was posted, which is how a data-only message shows up.
        return now.isEmpty() ? null : now.get(0);
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void transactionMessageOpensItsDetails() throws Exception {
        signIn("budi", "budi12345");
        // The second and third of this user's transactions on the server; the third is the one
        // expected to open.
        int earlier = server.transactionIds("budi").get(1), id = server.transactionIds("budi").get(2);
        service = Robolectric.buildService(W38sMessagingService.class).create().get();
        // Two messages within one second: the second's notification replaces the first's, and opens its own transaction
        Notification notification = receive(message("transactions", "transaction_id", String.valueOf(earlier)),
                message("transactions", "transaction_id", String.valueOf(id)));
        // A single notification in the manager shows that the second replaced the first under the
        // same id.
        assertEquals(1, shadowOf(service.getSystemService(NotificationManager.class)).size());
        assertEquals("transactions", notification.getChannelId());
        assertEquals("Transaksi sukses", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pulsa telah terkirim.", notification.extras.getString(Notification.EXTRA_TEXT));

        // The tap goes through StartupActivity, which finishes after starting the details screen
        // for the transaction.
        StartupActivity startup = open(StartupActivity.class, tap(notification));
        waitFor(startup::isFinishing);
        TransactionDetailsActivity details = open(TransactionDetailsActivity.class, started(TransactionDetailsActivity.class));
        waitFor(() -> details.transaction != null);
        assertEquals(id, details.transaction.getId());
    }

    @Test
    public void channelsOtherPayloadsAndNewToken() throws Exception {
        // Creating the service a second time checks that repeated channel setup still leaves
        // exactly three channels.
        Robolectric.buildService(W38sMessagingService.class).create();
        service = Robolectric.buildService(W38sMessagingService.class).create().get();
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        assertEquals(3, manager.getNotificationChannels().size());
        assertEquals("Status Transaksi", manager.getNotificationChannel("transactions").getName());
        assertEquals("Promosi", manager.getNotificationChannel("promo").getName());
        assertEquals("Informasi", manager.getNotificationChannel("info").getName());

        // With no notification block nothing is posted, even though the data holds a transaction
        // id.
        assertNull(receive(null, "transaction_id", "5"));
        Notification deposit = receive("transactions", "deposit_id", "7");
        // On the promo channel the transaction id is ignored, so the tap intent carries no action.
        Notification promo = receive("promo", "transaction_id", "5");
        assertEquals("promo", promo.getChannelId());
        assertNull(tap(promo).getStringExtra("action"));
        // A deposit id maps to the deposit_details action, with the id as its data string.
        assertEquals("deposit_details", tap(deposit).getStringExtra("action"));
        assertEquals("7", tap(deposit).getStringExtra("data"));
        // A channel name the app does not know falls back to the info channel.
        assertEquals("info", receive("lain").getChannelId());

        service.onNewToken("token-baru");
        // A refreshed token is stored and then sent as the app_reg_id auth header.
        assertEquals("token-baru", store().getAuthHeaders().get("app_reg_id"));
    }
}
