package androidx.print;

import android.os.CancellationSignal;

/**
 * Cancel hook that clears the helper's decode options and then cancels the load task.
 */
public final class LoadCancelListener implements CancellationSignal.OnCancelListener {
  public final LoadBitmapTask task;

  public LoadCancelListener(LoadBitmapTask task) {
    this.task = task;
  }

  @Override
  public final void onCancel() {
    // The options are cleared under the helper's lock, the same lock the adapter's onFinish takes
    // to clear them.
    PrintHelper helper = task.adapter.printHelper;
    // Drop any pending decode options.
    synchronized (helper.mLock) {
      if (helper.mDecodeOptions != null) {
        helper.mDecodeOptions = null;
      }
    }
    // false lets a running decode finish instead of interrupting it.
    task.cancel(false);
  }
}
