/*
 * Receives push messages and tokens from Firebase Cloud Messaging and turns each received message
 * into a system notification. onMessageReceived reads an optional JSON payload for a numeric
 * push_id and hands the raw payload to JsbBridge.MessageReceivedCallBack. It then takes the title,
 * body and image from the message's notification part, or from a JSON notice string in the data
 * when that part is absent. sendNotification downloads the image, builds a high-priority
 * notification whose tap opens AppCcActivity with the push details as extras, and posts it under
 * push_id. onNewToken stores each refreshed token on the AppCcActivity singleton.
 */
package com.cocos.game;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";



    @Override
    public void onDeletedMessages() {
        Log.d(TAG,"onNewToken:onDeletedMessages ");
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "remoteMessage: " + remoteMessage);
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();

        Log.d(TAG, "getData: " + data);

        RemoteMessage.Notification notification = remoteMessage.getNotification();

        Log.d(TAG, "getNotification: " + notification);

        // A payload without push_id leaves this at 0. Such messages then share notification id 0
        // and PendingIntent request code 0, so each new one replaces the one before it.
        int push_id = 0;

        String jump = "";

        // Malformed payload JSON is rethrown as a RuntimeException before the bridge call, so no
        // notification is shown for that message. A valid payload without push_id still reaches
        // the bridge.
        if (data.get("payload") != null) {
            try {
                JSONObject jsonObject = new JSONObject(data.get("payload"));
                if (jsonObject.has("push_id")) {
                    push_id = jsonObject.getInt("push_id");
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            // The bridge gets the unparsed payload string, not the JSONObject built above.
            JsbBridge.MessageReceivedCallBack(data.get("payload"));
        }

        // When the data has no jump entry, jump stays "".
        if (data.get("jump") != null) {
            jump = data.get("jump");
        }
        if (notification != null) {
            scheduleJob();
        }

        String notificationBody = "";
        String notificationTitle = "";
        String notificationImageUrl = "";


        // The notification part takes priority. When both it and notice are present, notice is
        // ignored entirely.
        if (notification != null) {
            notificationBody = notification.getBody();
            notificationTitle = notification.getTitle();
            // getImageUrl can return null, and String.valueOf then gives the text "null". new URL
            // rejects that, so getBitmapFromURL returns null and the notification has no large
            // icon.
            notificationImageUrl = String.valueOf(notification.getImageUrl());
        } else {
            // Any field missing from notice keeps its empty default. An empty title later falls
            // back to default_message_title in sendNotification.
            String notice = data.get("notice");
            if(notice != null){
                try {
                    JSONObject jsonObject = new JSONObject(notice);
                    if (jsonObject.has("title")) {
                        notificationTitle = jsonObject.getString("title");
                    }
                    if (jsonObject.has("body")) {
                        notificationBody = jsonObject.getString("body");
                    }
                    if (jsonObject.has("image")) {
                        notificationImageUrl = jsonObject.getString("image");
                    }
                } catch (JSONException e) {
                    // Malformed notice JSON also ends the method here, after the payload has
                    // already been passed to the bridge.
                    throw new RuntimeException(e);
                }
            }
        }

        Log.d(TAG, "imageUrl: " + notificationImageUrl);


        Log.d(TAG, "notification body: " + notificationBody);
        Log.d(TAG, "notification title: " + notificationTitle);
        Log.d(TAG, "push_id: " + push_id);
        Log.d(TAG, "jump: " + jump);


        // 可以在 payload 內指定 notification title 與 body，否則會套用預設名稱
        sendNotification(notificationTitle, notificationBody, notificationImageUrl, push_id, jump);

    }

    @Override
    public void onNewToken(@NonNull String token) {

        super.onNewToken(token);

        Log.d(TAG, "Refreshed token received");

        // The token is stored on the activity singleton rather than sent through JsbBridge's
        // FCM-token callback.
        AppCcActivity.getInstance().setFCMToken(token);

        // If you want to send messages to this application instance or
        // manage this apps subscriptions on the server side, send the
        // FCM registration token to your app server.
        sendRegistrationToServer(token);
    }

    private void scheduleJob() {
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
        // TODO: Implement this method to send token to your app server.
    }

    private void showNotification(String title, String message, int push_id) {
        String channelId = getString(getResources().getIdentifier("default_notification_channel_id", "string", getPackageName()));
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setSmallIcon(getResources().getIdentifier("ic_stat_ic_notification", "mipmap",  getPackageName()));
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        Log.d(TAG, "showNotification: judge permission");
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Log.d(TAG, "showNotification: permission is ok");
        notificationManagerCompat.notify(push_id, builder.build());

    }

    /**
     * push_id serves as request code, so each push id gets its own PendingIntent; equal ids reuse
     * one and FLAG_UPDATE_CURRENT gives it the latest extras.
     */
    private PendingIntent createContentIntent(int push_id, String jump, String title, String body) {
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing AppCcActivity in the task receive the intent,
        // and any activities above it are closed.
        Intent intent = new Intent(this, AppCcActivity.class);
        // name=FCM is added through a Bundle and the other five values through putExtra. Both end
        // up in the same extras of one intent.
        Bundle bundle = new Bundle();
        bundle.putString("name", "FCM");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        intent.putExtra("FCMNotificationSource", "Notification");
        intent.putExtra("FCMPushId", push_id);
        intent.putExtra("FCMJump", jump);
        intent.putExtra("FCMTitle", title);
        intent.putExtra("FCMBody", body);

        // Android 12 and later require an explicit mutability flag. FLAG_IMMUTABLE stops the
        // receiver from changing the extras set above.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, push_id, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    // Downloads the image at the given URL; returns null on failure.
     public static Bitmap getBitmapFromURL(String src) {
        // This blocks the caller's thread until the download ends. An empty or "null" src throws
        // MalformedURLException, a subclass of IOException, and so yields null. decodeStream also
        // returns null when the data is not an image.
        try {
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
     }

    private void sendNotification(String title, String body, String imageUrl, int push_id, String jump) {
        // These resources are looked up by name at run time. getIdentifier returns 0 for a missing
        // name, and getString(0) then throws Resources.NotFoundException.
        String channelId = getString(getResources().getIdentifier("default_notification_channel_id", "string", getPackageName()));
        String defaultTitle = getString(getResources().getIdentifier("default_message_title", "string", getPackageName()));
        // For example, a null or "" title becomes the default title, while " " is kept as it is.
        // The body gets no default and may be empty or null.
        String notificationTitle = title == null || title.isEmpty() ? defaultTitle : title;
        // If set notification title and body else default
        // Compose all action when user clicks the notification
        PendingIntent pendingIntent = createContentIntent(push_id, jump, notificationTitle, body);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The image download happens before the notification is posted, so the notification
        // appears only after the fetch finishes or fails.
        Bitmap bitmap = getBitmapFromURL(imageUrl);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(getResources().getIdentifier("ic_stat_ic_notification", "mipmap",  getPackageName()))
                        .setContentTitle(notificationTitle)
                        .setContentText(body)
                        .setLargeIcon(bitmap)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(getResources().getIdentifier("default_notification_channel_name", "string", getPackageName()));
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // Reusing a push_id replaces the notification already shown under that id instead of
        // adding a new one.
        notificationManager.notify(push_id, notificationBuilder.build());
    }
}
