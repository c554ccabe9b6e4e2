/*
 * Exposes a Handler or another Executor as an Executor and picks how to dispatch from mode. The
 * no-argument constructor posts to the main looper through zza.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.tasks.zza;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import concurrent.WrappedRunnable;

public final class HandlerExecutor implements Executor {
  // 0: strict handler, 1: handler, otherwise: wrapping executor.
  public final int mode;
  public final Object target;

  public HandlerExecutor() {
    this.mode = 1;
    // In modes 0 and 1 the target must be a Handler, or the cast in execute throws.
    this.target = new zza(Looper.getMainLooper());
  }

  public HandlerExecutor(int mode, Object target) {
    this.mode = mode;
    this.target = target;
  }

  @Override
  public final void execute(Runnable command) {
    switch (mode) {
      case 0: {
        Handler handler = (Handler) target;
        // post returns false when the handler's looper is quitting; mode 0 turns that into a
        // rejection.
        if (!handler.post(command)) {
          throw new RejectedExecutionException(handler + " is shutting down");
        }
        return;
      }
      // Mode 1 ignores the result of post, so a task sent to a quitting looper is silently
      // dropped.
      case 1: {
        ((Handler) target).post(command);
        return;
      }
      // Any other mode needs an Executor target, and each task is wrapped in a WrappedRunnable
      // first.
      default:
        ((Executor) target).execute(new WrappedRunnable(command));
        return;
    }
  }
}
