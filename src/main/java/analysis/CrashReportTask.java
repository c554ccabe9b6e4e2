package analysis;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task whose behaviour depends on mode: 3 queues a crash event with the error and the chain log.
 */
public class CrashReportTask implements Runnable {
    private final int mode;
    private final String error;
    private final String chainLog;

    public CrashReportTask(int mode, String error, String chainLog) {
        this.mode = mode;
        this.error = error;
        this.chainLog = chainLog;
    }

    @Override
    public void run() {
        // Any other mode does nothing. The event goes through AnalysisReporter.instance, so that
        // must be set before this runs.
        if (mode == 3) {
            try {
                JSONObject event = AnalysisReporter.createEvent("crash");
                event.put("error", error);
                event.put("chainLog", chainLog);
                AnalysisReporter.instance.report(event.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
