/*
 * Launches the game through Script and checks the attribution replies sent back to script. It
 * covers the advertising id (GID) with the AppsFlyer id, an empty GID when the id service cannot
 * be bound, and the deep link taken either from conversion data or from launch extras. Each test
 * reads replies by event name through Script.sent, so replies from earlier raises in the same test
 * come first in the list.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
    @Test
    public void afidAndGidEventsGiveTheAdvertisingIdAndAppsFlyerId() throws Exception {
        AppCcActivity activity = Script.launch(null).get();
        // The GID comes from the bound advertising-id service, so the raises wait until mGid
        // equals the id that service returns before the reply is checked.
        Script.until(() -> Script.AD_ID.id.equals(activity.mGid));
        Script.raise("GetAFIDStrFun", "");
        Script.raise("GetGIDStrFun", "");
        String expected = "{\"GID\":\"" + Script.AD_ID.id + "\",\"AppflyerID\":\""
                + AppsFlyerLib.getInstance().getAppsFlyerUID(activity) + "\",\"packageName\":\"com.cocos.game\"}";
        // Both events answer on the same GetAFIDCallBack event with identical JSON, so the list
        // holds the expected string twice, in raise order.
        assertEquals(java.util.Arrays.asList(expected, expected), Script.sent("GetAFIDCallBack"));
    }

    @Test
    public void aFailedBindingLeavesGidEmpty() throws Exception {
        // With the start action unbindable, the id lookup cannot bind. The activity is still
        // expected to log a line starting with ##GID under TAG_AF, and that line is the signal
        // waited for before reading mGid.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        AppCcActivity activity = Script.launch(null).get();
        Script.until(() -> ShadowLog.getLogsForTag("TAG_AF").stream().anyMatch(log -> log.msg.startsWith("##GID")));
        assertEquals("", activity.mGid);
    }

    @Test
    public void conversionDataGivesTheDeepLink() throws Exception {
        AppCcActivity activity = Script.launch(null).get();
        Map<String, Object> data = new HashMap<>();
        data.put("deep_link_value", "fb123");
        data.put("af_android_url", "game://open");
        data.put("af_sub3", "s3");
        data.put("af_sub4", "s4");
        data.put("af_sub5", "s5");
        // AppsFlyer keeps the listener of its first init in the process, so the test builds its own.
        new AppsFlyerInitCallback(activity).onConversionDataSuccess(data);

        Script.raise("GetDeepLinkIDStrFun", "");
        // The reply is parsed as JSON rather than compared as a string, so key order does not
        // matter here. The json field is expected to carry the conversion map itself, and fb_key
        // the same value getChannelByKey gives in BridgeTest.
        JSONObject sent = new JSONObject(Script.sent("GetdeepLinkIDCallBack").get(0));
        assertEquals("fb123", sent.getString("FBID"));
        assertEquals("game://open", sent.getString("deepLinkStr"));
        assertEquals("s3", sent.getString("af_sub3"));
        assertEquals("s5", sent.getString("af_sub5"));
        assertEquals("YOUR_FB_KEY", sent.getString("fb_key"));
        assertEquals("fb123", new JSONObject(sent.getString("json")).getString("deep_link_value"));

        Script.raise("GetdeepLinkStrFun", "");
        // GetdeepLinkStrFun answers on the same GetdeepLinkIDCallBack event, so its reply is at
        // index 1. It carries only FBID and deepLinkStr, and the expected string has the slashes
        // escaped as \/.
        assertEquals("{\"FBID\":\"fb123\",\"deepLinkStr\":\"game:\\/\\/open\"}", Script.sent("GetdeepLinkIDCallBack").get(1));
    }

    @Test
    public void afGoogleTakesTheDeepLinkFromTheLaunchExtras() throws Exception {
        Bundle extras = new Bundle();
        // With af_google set, the deep link is expected from these extras alone, since no
        // conversion callback is invoked in this test.
        extras.putBoolean("af_google", true);
        extras.putString("deep_link_value", "fb456");
        extras.putString("af_android_url", "game://google");
        extras.putString("af_sub4", "g4");
        Script.launch(extras);
        Script.raise("GetDeepLinkIDStrFun", "");
        JSONObject sent = new JSONObject(Script.sent("GetdeepLinkIDCallBack").get(0));
        assertEquals("fb456", sent.getString("FBID"));
        assertEquals("game://google", sent.getString("deepLinkStr"));
        assertEquals("g4", sent.getString("af_sub4"));
    }
}
