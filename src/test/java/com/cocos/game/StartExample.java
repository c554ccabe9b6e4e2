/*
 * Runs one scripted session and prints the bridge traffic and the batches the collection server
 * received, for inspection rather than assertion. The events property is a semicolon-separated
 * list. Each entry is split at the first '=' into event name and argument, so an argument may
 * itself contain '='. A PNG is written first so the picture events have a real file.
 */
package com.cocos.game;

import android.graphics.Bitmap;

import analysis.AnalysisReporter;
import collection.CollectionServer;

import com.cocos.lib.JsbBridgeWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start example, outside the default test run: mvn -q test -Dtest=StartExample
 * [-Devents='Event=arg;Event;...']. It starts the collection stand-in at channel.json's data_url,
 * launches the game with the advertising-id stand-in registered, plays the script's events, pauses
 * the game and prints what came back to script and what the collection stand-in received.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "example.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // By default each listed bridge event is raised once, including both picture events on the
        // example PNG, a report message, and then enabling reporting.
        String events = System.getProperty("events", "GetDeviceIDFun;GetdeepLinkStrFun;GetAFIDStrFun;"
                + "GetPkgPackNameFun;GetGIDStrFun;GetDeepLinkIDStrFun;SavePic=" + picture + ";saveKBPPic=" + picture
                + ";SetOrientation=landscape;GetMediaVolume;GetFCMToken;GetNotifyPushId;"
                + "ReportMessage={\"event\":\"example\"};setReportEnable=1");
        String channel;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("channel.json")) {
            channel = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The server listens at the data_url read from the bundled channel.json.
        CollectionServer server = new CollectionServer(new JSONObject(channel).getString("data_url"));
        try {
            ActivityController<AppCcActivity> controller = Script.launch(null);
            // Events are raised only after the GID has arrived, so the GID replies carry a value.
            Script.until(() -> !controller.get().mGid.isEmpty());
            for (String event : events.split(";")) {
                // Limit 2 keeps everything after the first '=' as the argument. An entry without
                // '=' gets an empty argument.
                String[] nameAndArg = event.split("=", 2);
                Script.raise(nameAndArg[0], nameAndArg.length > 1 ? nameAndArg[1] : "");
            }
            // Pausing comes before the wait for a batch. When the reporter has no task queue, no
            // batch is awaited.
            controller.pause();
            if (AnalysisReporter.instance.taskQueue != null) {
                Script.until(() -> !server.batches.isEmpty());
            }
            for (String[] sent : JsbBridgeWrapper.getInstance().dispatched) {
                System.out.println("to script: " + sent[0] + " " + sent[1]);
            }
            for (String batch : server.batches) {
                System.out.println("collection stand-in received: " + batch);
            }
            controller.stop().destroy();
        } finally {
            // The server is stopped even when launch or an event throws.
            server.stop();
        }
    }
}
