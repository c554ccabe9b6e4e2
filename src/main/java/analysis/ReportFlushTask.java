package analysis;

/**
 * Task whose behaviour depends on mode: 8 flushes the analytics reporter.
 */
public class ReportFlushTask implements Runnable {
    private final int mode;
    private final Object target;

    public ReportFlushTask(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other mode does nothing; with mode 8, target must be an AnalysisReporter.
        if (mode == 8) {
            ((AnalysisReporter) target).flush();
        }
    }
}
