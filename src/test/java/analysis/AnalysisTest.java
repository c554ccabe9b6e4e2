/*
 * Robolectric tests that drive the analytics path through the launched activity and script events.
 * They check that queued events reach a local collection server as one JSON batch when the
 * activity pauses. They check that a failed send returns its events to the pending list until
 * reporting is disabled. They also check that crash and exit events are queued even with reporting
 * off. CollectionServer listens at ReportUrlHolder.url, and the tests read its batches list.
 */
package analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;


import collection.CollectionServer;

import com.cocos.game.AppCcActivity;
import com.cocos.game.JsbBridge;
import com.cocos.game.Script;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import report.ReportUrlHolder;
import tasks.TaskQueue;

@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    @Test
    public void eventsReachTheCollectionServerInOneBatch() throws Exception {
        ActivityController<AppCcActivity> controller = Script.launch(null);
        AnalysisReporter reporter = AnalysisReporter.instance;
        // Waiting here makes appStart the first pending event before the test adds its own, which
        // fixes the order checked below.
        Script.until(() -> reporter.pendingReports.toString().contains("appStart"));
        CollectionServer server = new CollectionServer(ReportUrlHolder.url);
        try {
            Script.raise("ReportMessage", "{\"event\":\"level\",\"n\":3}");
            Script.raise("setReportEnable", "1");
            TaskQueue queue = reporter.taskQueue;
            ScheduledExecutorService scheduler = reporter.scheduler;
            // Enabling twice must keep the same queue and the same scheduler, so a repeated enable
            // starts no second sender.
            Script.raise("setReportEnable", "1");
            assertSame(queue, reporter.taskQueue);
            assertSame(scheduler, reporter.scheduler);

            // Pausing is what sends the batch here, and the batch holds appStart, the level event
            // and appExit in that order.
            controller.pause();
            Script.until(() -> server.batches.size() == 1);
            JSONArray batch = new JSONArray(server.batches.get(0));
            assertEquals(3, batch.length());
            assertEquals("appStart", batch.getJSONObject(0).getString("event"));
            assertEquals(3, batch.getJSONObject(1).getInt("n"));
            JSONObject exit = batch.getJSONObject(2);
            assertEquals("appExit", exit.getString("event"));
            // packageName, versionName and sdkVersion come from AppInfo, which createEvent copies
            // into every event.
            assertEquals("com.cocos.game", exit.getString("packageName"));
            assertEquals("1.0", exit.getString("versionName"));
            assertEquals(35, exit.getInt("sdkVersion"));
            // flush swaps in a new empty array, so after a successful send nothing stays pending.
            assertEquals(0, reporter.pendingReports.length());
        } finally {
            server.stop();
            controller.stop().destroy();
        }
    }

    @Test
    public void aFailedSendKeepsItsEventsUntilDisabled() throws Exception {
        ActivityController<AppCcActivity> controller = Script.launch(null);
        AnalysisReporter reporter = AnalysisReporter.instance;
        Script.raise("setReportEnable", "1");
        Script.raise("ReportMessage", "{\"event\":\"kept\"}");
        Runnable scheduledFlush = new ReportFlushTask(8, reporter);
        // No server is listening yet, so send returns -1 and CallbackHandler puts the event back
        // into pendingReports.
        scheduledFlush.run();
        // flush has already swapped the batch out, so kept is absent until the failed send returns
        // it.
        assertTrue(!reporter.pendingReports.toString().contains("kept"));
        Script.until(() -> reporter.pendingReports.toString().contains("kept"));

        CollectionServer server = new CollectionServer(ReportUrlHolder.url);
        try {
            // The second flush sends the returned event to the server that is now running.
            scheduledFlush.run();
            Script.until(() -> server.batches.size() == 1);
            assertTrue(server.batches.get(0).contains("kept"));
        } finally {
            server.stop();
        }
        ScheduledExecutorService scheduler = reporter.scheduler;
        // Disabling stops the reporter: the task queue is dropped and the scheduler is shut down.
        Script.raise("setReportEnable", "0");
        assertNull(reporter.taskQueue);
        assertTrue(scheduler.isShutdown());
        controller.pause().stop().destroy();
    }

    @Test
    public void crashesAndExitsAreQueuedWithoutReportingEnabled() throws Exception {
        ActivityController<AppCcActivity> controller = Script.launch(null);
        AnalysisReporter reporter = AnalysisReporter.instance;
        JsbBridge.crashReport("boom", "main>load");
        Script.idle();
        JSONObject crash = last(reporter);
        assertEquals("crash", crash.getString("event"));
        assertEquals("boom", crash.getString("error"));
        // The crash event carries the error text and the chain log exactly as they were passed.
        assertEquals("main>load", crash.getString("chainLog"));

        // Destroying the activity still queues appExit even though reporting was never enabled,
        // and it leaves no task queue.
        controller.pause().stop().destroy();
        assertEquals("appExit", last(reporter).getString("event"));
        assertNull(reporter.taskQueue);
    }

    /**
     * Returns the newest pending event, which is the last element of the array.
     */
    private static JSONObject last(AnalysisReporter reporter) throws Exception {
        return reporter.pendingReports.getJSONObject(reporter.pendingReports.length() - 1);
    }
}
