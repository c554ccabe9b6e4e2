/*
 * Launches the game once and checks what start-up is expected to do: turn WebView debugging off,
 * load the config, start AppsFlyer and send the FCM token. It also checks that start-up creates
 * the notification channel, asks for the notification permission, and sets the report URL and app
 * info. It then drives the activity through pause, stop and destroy, and checks that the SDK
 * wrapper saw each lifecycle call in order.
 */
package com.cocos.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;


import com.appsflyer.AppsFlyerLib;
import com.cocos.service.SDKWrapper;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

import appinfo.AppInfo;
import analysis.AnalysisReporter;
import report.ReportUrlHolder;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Shadow that records the last flag passed to WebView.setWebContentsDebuggingEnabled. The flag
     * starts true, so a false value shows the activity called it with false.
     */
    @Implements(WebView.class)
    public static class DebugFlagWebView extends ShadowWebView {
        static boolean debugging = true;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebugFlagWebView.class)
    public void launchReadsConfigStartsSdksAndMakesTheChannel() throws Exception {
        // The shared wrapper's call list is cleared first so the final comparison sees only this
        // launch's calls.
        SDKWrapper.shared().calls.clear();
        ActivityController<AppCcActivity> controller = Script.launch(null);
        AppCcActivity activity = controller.get();

        assertEquals(false, DebugFlagWebView.debugging);
        assertEquals("YOUR_AF_DEV_KEY", activity.config.getString("af_key"));
        assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(activity), activity.mAppflyerID);
        assertTrue(!activity.mAppflyerID.isEmpty());
        // The token reply is expected exactly once at launch, without any GetFCMToken raise.
        assertEquals(Arrays.asList(FirebaseMessaging.getInstance().getToken().getResult()), Script.sent("GetFCMTokenCallBack"));

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager.getNotificationChannel(activity.getString(R.string.default_notification_channel_id));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertTrue(channel.shouldVibrate());
        // The pattern is in milliseconds: no delay before starting, then 1000 on, 500 off and 1000
        // on.
        assertArrayEquals(new long[]{0, 1000, 500, 1000}, channel.getVibrationPattern());

        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        assertEquals("http://127.0.0.1:18321/collect_data", ReportUrlHolder.url);
        assertEquals(activity.getPackageName(), AppInfo.packageName);
        assertEquals("1.0", AppInfo.versionName);
        assertTrue(AnalysisReporter.instance.reportUrl != null && AnalysisReporter.handler != null);

        controller.pause().stop().destroy();
        // init comes first, then each lifecycle callback once in the order the controller drove
        // it. setup() supplied the create, start and resume steps.
        assertEquals(Arrays.asList("init", "onStart", "onResume", "onPause", "onStop", "onDestroy"), SDKWrapper.shared().calls);
    }
}
