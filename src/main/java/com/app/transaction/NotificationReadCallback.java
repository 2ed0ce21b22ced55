/*
 * Handles the reply to a mark-as-read request for one notification: on a true success flag it
 * marks the adapter item at the stored position as read and writes it back with setItem.
 */
package com.app.transaction;

import org.json.JSONException;
import org.json.JSONObject;

import com.w38s.network.HttpClient;
import com.w38s.store.NotificationItem;

class NotificationReadCallback implements HttpClient.ResponseListener {

    final NotificationsActivity activity;
    /**
     * Adapter index captured when the request was made; the item is looked up by this index only
     * once the reply arrives.
     */
    final int position;

    NotificationReadCallback(NotificationsActivity activity, int index) {
        this.activity = activity;
        this.position = index;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);

            boolean isSuccess = responseJSON.getBoolean("success");

            if (isSuccess) {
                NotificationItem notification = activity.adapter.getItem(position);
                notification.setRead(true);
                activity.adapter.setItem(notification, position);
            }
        } catch (JSONException ex) {
            // A malformed reply is only logged, and the item keeps its read state.
            ex.printStackTrace();
        }
    }

    /**
     * Network errors are ignored, leaving the item unchanged.
     */
    @Override
    public void onError(String error) {
    }
}
