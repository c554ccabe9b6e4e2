package tasks;

import android.os.Handler;
import android.os.Message;

import com.cocos.game.AppCcActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;

import analysis.AnalysisReporter;

/**
 * Completion callbacks whose behaviour depends on mode: 2 takes the FCM token task for the
 * activity, 0 takes the outcome of an analytics send for the reporter.
 */
public class CallbackHandler implements OnCompleteListener<String>, Handler.Callback {
    public static CallbackHandler instance;
    private final int mode;
    private final Object target;

    public CallbackHandler(int mode) {
        this(mode, null);
    }

    public CallbackHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onComplete(Task<String> task) {
        // A failed task leaves the token unset; with mode 2, target must be the activity.
        if (mode == 2 && task.isSuccessful()) {
            ((AppCcActivity) target).setFCMToken(task.getResult());
        }
    }

    /**
     * msg.what is the HTTP status of the send (-1 when none) and msg.obj its batch; a batch that
     * was not taken is kept for the next flush.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for other modes and for any 2xx status drops the batch. A status of -1
        // or any non-2xx status puts its events back.
        if (mode != 0 || (msg.what >= 200 && msg.what < 300)) {
            return false;
        }
        AnalysisReporter reporter = AnalysisReporter.instance;
        JSONArray batch = (JSONArray) msg.obj;
        // This is the same lock that report and flush use, so a concurrent swap cannot lose the
        // re-queued events. They go after anything reported since.
        synchronized (reporter) {
            for (int i = 0; i < batch.length(); i++) {
                reporter.pendingReports.put(batch.opt(i));
            }
        }
        return true;
    }
}
