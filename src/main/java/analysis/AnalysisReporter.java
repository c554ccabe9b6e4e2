package analysis;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ScheduledExecutorService;

import appinfo.AppInfo;
import report.ReportUrlHolder;
import tasks.CallbackHandler;
import tasks.TaskQueue;

/**
 * Collects analytics events and sends them in batches: flush queues the send on the task queue,
 * and the outcome comes back through handler to the callback handler.
 */
public class AnalysisReporter {
    public static AnalysisReporter instance;
    public static Handler handler;

    public ReportUrlHolder reportUrl;
    public CallbackHandler callbackHandler;
    public JSONArray pendingReports;
    public TaskQueue taskQueue;
    public ScheduledExecutorService scheduler;

    /**
     * Every event carries the time in epoch milliseconds and the AppInfo fields as they stand at
     * the moment of this call.
     */
    public static JSONObject createEvent(String name) throws JSONException {
        JSONObject event = new JSONObject();
        event.put("event", name);
        event.put("time", System.currentTimeMillis());
        event.put("appKey", AppInfo.appKey);
        event.put("versionName", AppInfo.versionName);
        event.put("deviceModel", AppInfo.deviceModel);
        event.put("packageName", AppInfo.packageName);
        event.put("timeZone", AppInfo.timeZone);
        event.put("networkType", AppInfo.networkType);
        event.put("sdkVersion", AppInfo.sdkVersion);
        return event;
    }

    // An event that is not a JSON object is kept as the string it came as.
    public synchronized void report(String msg) {
        try {
            pendingReports.put(new JSONObject(msg));
        } catch (JSONException e) {
            pendingReports.put(msg);
        }
    }

    /**
     * An empty queue sends nothing. Under the lock, the pending array is swapped for an empty one,
     * so reports made during the send go into the new array.
     */
    public void flush() {
        final JSONArray batch;
        synchronized (this) {
            if (pendingReports.length() == 0) {
                return;
            }
            batch = pendingReports;
            pendingReports = new JSONArray();
        }
        // The send runs on the task queue's thread. Its HTTP status becomes the message's what and
        // the batch becomes its obj, for the callback handler.
        taskQueue.add(() -> handler.obtainMessage(reportUrl.send(batch), batch).sendToTarget());
    }

    /**
     * Each part is stopped and set to null, so a repeated call finds both null and does nothing.
     */
    public void stop() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        if (taskQueue != null) {
            taskQueue.stop();
            taskQueue = null;
        }
    }
}
