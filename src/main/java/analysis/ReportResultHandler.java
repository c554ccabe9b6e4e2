package analysis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose behaviour depends on mode: 2 hands the outcome of an analytics send to the
 * reporter's callback handler on this handler's thread.
 */
public class ReportResultHandler extends Handler {
    private final Object target;
    private final int mode;

    public ReportResultHandler(Object target, Looper looper, int mode) {
        super(looper);
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other modes drop the message. With mode 2, target must be an AnalysisReporter, and a
        // message that arrives while its callback handler is null is dropped.
        if (mode == 2) {
            AnalysisReporter reporter = (AnalysisReporter) target;
            if (reporter.callbackHandler != null) {
                reporter.callbackHandler.handleMessage(msg);
            }
        }
    }
}
