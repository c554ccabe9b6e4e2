package androidx.customview.widget;

import analysis.AnalysisReporter;

/**
 * Task whose behaviour depends on mode: 8 flushes the analytics reporter.
 */
public class e implements Runnable {
    private final int mode;
    private final Object target;

    public e(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        if (mode == 8) {
            ((AnalysisReporter) target).flush();
        }
    }
}
