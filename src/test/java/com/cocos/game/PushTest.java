/*
 * Exercises the Firebase messaging path. It covers the token reply at launch, on request and on
 * renewal, and a data message that is posted as a notification with a downloaded large icon, whose
 * tap intent then reaches the activity. It also covers a notice message without a title and the
 * push id kept from launch extras. MyFirebaseMessagingService is built with Robolectric and called
 * directly, and notifications are read by id from the shadow NotificationManager. Replies come
 * through Script.sent, so each list holds replies in the order they were sent.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Test
    public void theTokenIsSentAtLaunchOnRequestAndWhenRenewed() {
        Script.launch(null);
        Script.raise("GetFCMToken", "");
        // A renewed token is forwarded as given, after the two replies that carry the current
        // token.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("renewed");
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(Arrays.asList(token, token, "renewed"), Script.sent("GetFCMTokenCallBack"));
    }

    @Test
    public void aMessageIsPostedAndItsTapIsSentOnce() throws Exception {
        Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, png);
        // A local HTTP server serves a 4x4 PNG for the large-icon download. Port 0 lets the system
        // pick a free port, which is then read back into the image URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        ActivityController<AppCcActivity> controller = Script.launch(null);
        Bundle message = new Bundle();
        message.putString("from", "sender");
        message.putString("payload", "{\"push_id\":42}");
        message.putString("jump", "shop");
        message.putString("gcm.notification.title", "Sale");
        message.putString("gcm.notification.body", "Half price");
        message.putString("gcm.notification.image", "http://127.0.0.1:" + images.getAddress().getPort() + "/icon.png");
        // The server is stopped right after onMessageReceived returns, yet the large icon is
        // checked afterwards, so the image is expected to be fetched before the call returns.
        try {
            Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        } finally {
            images.stop(0);
        }
        // The payload string is forwarded unchanged on receipt.
        assertEquals(Arrays.asList("{\"push_id\":42}"), Script.sent("MessageReceivedCallBack"));

        NotificationManager manager = controller.get().getSystemService(NotificationManager.class);
        // The notification id is the payload's push_id, 42.
        Notification posted = shadowOf(manager).getNotification(42);
        assertEquals("fcm_default_channel", posted.getChannelId());
        assertEquals("Sale", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", posted.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(posted.getLargeIcon());
        // The tap intent carries push_id as an int extra and jump as a string extra.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(42, tap.getIntExtra("FCMPushId", 0));
        assertEquals("shop", tap.getStringExtra("FCMJump"));

        // After the tap is delivered and the script asks, MessageReceivedCallBack gains a second
        // entry with push_id now a string. TapedNotifyCallBack carries push_id with jump.
        controller.newIntent(tap).resume();
        Script.raise("GetNotifyPushId", "");
        assertEquals(Arrays.asList("{\"push_id\":42}", "{\"push_id\":\"42\"}"), Script.sent("MessageReceivedCallBack"));
        assertEquals(Arrays.asList("{\"push_id\":\"42\",\"jump\":\"shop\"}"), Script.sent("TapedNotifyCallBack"));
    }

    @Test
    public void aNoticeWithoutTitleGetsTheDefaultTitleAndTheLatestTap() {
        AppCcActivity activity = Script.launch(null).get();
        Bundle message = new Bundle();
        message.putString("notice", "{\"body\":\"Come back\"}");
        // A notice without a push id is posted under id 0 with the default title. Unlike a payload
        // message, it sends nothing to MessageReceivedCallBack.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        Notification posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Cocos Game", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Collections.emptyList(), Script.sent("MessageReceivedCallBack"));

        // Reusing the bundle with a new body and a jump replaces notification 0, and its tap
        // intent now carries the latest body and jump.
        message.putString("notice", "{\"body\":\"Sale\"}");
        message.putString("jump", "shop");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        posted = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(0);
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals("Sale", tap.getStringExtra("FCMBody"));
        assertEquals("shop", tap.getStringExtra("FCMJump"));
    }

    @Test
    public void launchExtrasAreKeptForGetNotifyPushId() {
        // Each case gives one source of the id: a push_id extra, push_id inside a payload JSON, or
        // the from field. The reply carries the id as a string together with the jump.
        assertEquals("{\"push_id\":\"7\",\"jump\":\"home\"}", tapAfterLaunchWith("push_id", "7"));
        assertEquals("{\"push_id\":\"9\",\"jump\":\"home\"}", tapAfterLaunchWith("payload", "{\"push_id\":\"9\"}"));
        assertEquals("{\"push_id\":\"sender\",\"jump\":\"home\"}", tapAfterLaunchWith("from", "sender"));
    }

    /**
     * Launches with one id source plus jump=home and returns the single tap reply.
     */
    private static String tapAfterLaunchWith(String key, String value) {
        Bundle extras = new Bundle();
        extras.putString(key, value);
        extras.putString("jump", "home");
        Script.launch(extras);
        // The second raise must not add a reply, so the launch tap is reported once only.
        Script.raise("GetNotifyPushId", "");
        Script.raise("GetNotifyPushId", "");
        assertEquals(1, Script.sent("TapedNotifyCallBack").size());
        return Script.sent("TapedNotifyCallBack").get(0);
    }
}
