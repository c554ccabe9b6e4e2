/*
 * Shared helper for the game tests. It launches AppCcActivity, raises script events through
 * JsbBridgeWrapper, idles the main looper so posted work runs, and reads back what the activity
 * dispatched to script. Each launch removes bridge listeners before building the activity. sent
 * idles first, so replies posted to the main looper are counted.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.cocos.lib.JsbBridgeWrapper;
import com.google.android.gms.ads.identifier.AdvertisingIdService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Launches the game as the host does and plays the script's side of the bridge. */
public final class Script {
    /**
     * One id service shared by every launch, so tests can compare replies with AD_ID.id.
     */
    public static final AdvertisingIdService AD_ID = new AdvertisingIdService();

    /** Registers the advertising-id stand-in and launches AppCcActivity from the launcher intent. */
    public static ActivityController<AppCcActivity> launch(Bundle extras) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Binding this start intent in the Play services package is routed to AD_ID through the
        // shadow application.
        Intent adId = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(adId,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), AD_ID);
        // Listeners left by earlier activities are removed, so a raised event is handled by the
        // activity built below.
        JsbBridgeWrapper.getInstance().removeAllListeners();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) {
            launcher.putExtras(extras);
        }
        // setup() drives create, start and resume. The idle after it runs work the activity posted
        // during start-up.
        ActivityController<AppCcActivity> controller = Robolectric.buildActivity(AppCcActivity.class, launcher).setup();
        idle();
        return controller;
    }

    public static void raise(String event, String arg) {
        JsbBridgeWrapper.getInstance().raiseScriptEvent(event, arg);
        // Idling after each raise lets handlers that post to the main looper finish before the
        // caller checks results.
        idle();
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of an idle and a 10 ms sleep make up the five-second limit. The condition is
        // checked once more after the loop so the last round counts.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The arguments sent to script under the event, oldest first. */
    public static List<String> sent(String event) {
        idle();
        List<String> args = new ArrayList<>();
        // Each entry holds the event name at index 0 and its argument at index 1.
        for (String[] sent : JsbBridgeWrapper.getInstance().dispatched) {
            if (sent[0].equals(event)) {
                args.add(sent[1]);
            }
        }
        return args;
    }
}
