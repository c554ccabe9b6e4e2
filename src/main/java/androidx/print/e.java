package androidx.print;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

/**
 * Print adapter for a single photo page; the bitmap in g is decoded once and reused across
 * layouts.
 */
public final class e extends PrintDocumentAdapter {
  public final String a;
  public final Uri b;
  public final PrintHelper.OnPrintFinishCallback c;
  public final int d;
  public final PrintHelper h;
  public Bitmap g;
  public PrintAttributes e;
  public AsyncTask f;

  public e(PrintHelper printHelper, String documentName, Uri uri, PrintHelper.OnPrintFinishCallback finishCallback, int scaleMode) {
    h = printHelper;
    this.a = documentName;
    this.b = uri;
    this.c = finishCallback;
    this.d = scaleMode;
    g = null;
  }

  @Override
  public final void onFinish() {
    // Clean-up order: clear decode options, cancel the task, tell the callback, then free the
    // bitmap.
    super.onFinish();
    // Drop any pending decode options.
    synchronized (h.mLock) {
      if (h.mDecodeOptions != null) {
        h.mDecodeOptions = null;
      }
    }
    // true interrupts a decode that is still running.
    if (f != null) f.cancel(true);
    if (c != null) c.onFinish();
    if (g != null) {
      // The bitmap is recycled and cleared, so it can no longer be drawn after this.
      g.recycle();
      g = null;
    }
  }

  @Override
  public final void onLayout(final PrintAttributes oldPrintAttributes, final PrintAttributes newPrintAttributes, final CancellationSignal cancellationSignal, final LayoutResultCallback layoutResultCallback, Bundle bundle) {
    synchronized (this) {
      // Attributes are stored under this object's lock so a later onWrite reads the newest ones.
      this.e = newPrintAttributes;
    }
    if (cancellationSignal.isCanceled()) {
      layoutResultCallback.onLayoutCancelled();
      return;
    }
    // With a decoded bitmap, layout finishes at once as one photo page; it is reported changed
    // only when the attributes differ from the old ones.
    if (this.g != null) {
      final PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder(this.a).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
      final boolean changed = !newPrintAttributes.equals(oldPrintAttributes);
      layoutResultCallback.onLayoutFinished(documentInfo, changed);
    } else {
      // Without a bitmap, task d_2 is started and kept in f so onFinish can cancel it.
      this.f = new d_2(this, cancellationSignal, newPrintAttributes, oldPrintAttributes, layoutResultCallback).execute(new Uri[0]);
    }
  }

  @Override
  public final void onWrite(PageRange[] pages, ParcelFileDescriptor file, CancellationSignal cancellationSignal, WriteResultCallback callback) {
    // Writes with the last attributes from onLayout, the scale mode in d, and the bitmap in g.
    h.writeBitmap(e, d, g, file, cancellationSignal, callback);
  }
}
