package androidx.print;

import android.os.CancellationSignal;

/**
 * Cancel hook that clears the helper's decode options and then cancels task a.
 */
public final class c_2 implements CancellationSignal.OnCancelListener {
  public final d_2 a;

  public c_2(d_2 task) {
    this.a = task;
  }

  @Override
  public final void onCancel() {
    PrintHelper helper = a.e.h;
    // Drop any pending decode options.
    synchronized (helper.mLock) {
      if (helper.mDecodeOptions != null) {
        helper.mDecodeOptions = null;
      }
    }
    // false lets a running decode finish instead of interrupting it.
    a.cancel(false);
  }
}
