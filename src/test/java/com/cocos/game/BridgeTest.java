/*
 * Checks the smaller bridge calls of AppCcActivity: the device id reply, the package name reply
 * and orientation changes raised from script. It also checks the static helpers for installed
 * apps, channel values, version, language, notification settings and cache clearing. Device state
 * is set through Robolectric shadows before each raise, and replies are read from the events
 * Script records.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void deviceIdIsTheAndroidIdElseTheWifiMac() {
        AppCcActivity activity = Script.launch(null).get();
        // A non-empty ANDROID_ID is expected to be the device id as it stands.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Script.raise("GetDeviceIDFun", "");
        // With ANDROID_ID emptied, the fallback is the Wi-Fi MAC with its colons removed, so
        // 02:11:22:33:44:55 becomes 021122334455.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(WifiManager.class);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:11:22:33:44:55");
        Script.raise("GetDeviceIDFun", "");
        assertEquals(Arrays.asList("{\"deviceID\":\"a1b2c3\"}", "{\"deviceID\":\"021122334455\"}"), Script.sent("GetDeviceIDCallBack"));
    }

    @Test
    public void packageNameAndOrientation() {
        AppCcActivity activity = Script.launch(null).get();
        Script.raise("GetPkgPackNameFun", "");
        assertEquals(Arrays.asList("{\"packageName\":\"com.cocos.game\"}"), Script.sent("GetPkgNameCallBack"));
        Script.raise("SetOrientation", "portrait");
        // The SetOrientation argument maps to the requested orientation: portrait gives
        // SCREEN_ORIENTATION_PORTRAIT and landscape gives SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        Script.raise("SetOrientation", "landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void staticCallsReadTheDeviceAndChannelJson() throws Exception {
        AppCcActivity activity = Script.launch(null).get();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        // checkAppInstalled is static and takes no context, yet it is expected to see a package
        // installed on the launched activity's package manager. Unknown and empty names are
        // expected to give false.
        assertTrue(AppCcActivity.checkAppInstalled("com.facebook.katana"));
        assertFalse(AppCcActivity.checkAppInstalled("com.example.absent"));
        assertFalse(AppCcActivity.checkAppInstalled(""));

        // These values are expected from the bundled channel.json and the build. An absent key
        // gives an empty string rather than null.
        assertEquals("google", AppCcActivity.getPkgType());
        assertEquals("YOUR_FB_KEY", AppCcActivity.getChannelByKey("fb_key"));
        assertEquals("", AppCcActivity.getChannelByKey("absent_key"));
        assertEquals("1", AppCcActivity.getVersionCode());
        assertEquals("en", AppCcActivity.getLocaleLanguage());

        AppCcActivity.enableNotification(activity);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.cocos.game", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        File saved = new File(activity.getFilesDir(), "cache.bin");
        assertTrue(saved.createNewFile());
        AppCcActivity.clearCaches();
        // The file sits in the files directory, so its grandparent is the app data directory.
        // clearCaches is expected to remove that whole directory, not just the file.
        assertFalse(saved.getParentFile().getParentFile().exists());
    }
}
