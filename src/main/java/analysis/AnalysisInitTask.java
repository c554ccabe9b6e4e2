/*
 * Queues one appStart event on the shared reporter when run; createEvent stamps it with the
 * current time and the AppInfo fields, and a JSON failure is only printed.
 */
package analysis;

import android.content.Context;

import org.json.JSONException;

/**
 * Queues the appStart event when the app starts.
 */
public class AnalysisInitTask implements Runnable {
    private final AnalysisReporter reporter;

    public AnalysisInitTask(AnalysisReporter reporter, Context context) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        try {
            reporter.report(AnalysisReporter.createEvent("appStart").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
