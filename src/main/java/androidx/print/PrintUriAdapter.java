/*
 * Print adapter for one photo page built from a Uri. onLayout answers at once when a bitmap is
 * already decoded; otherwise it starts a LoadBitmapTask, which stores the bitmap back here and
 * answers the same callback. onWrite passes the bitmap, the attributes saved by the last onLayout
 * and the scale mode to PrintHelper.writeBitmap. onFinish ends the job: it clears the helper's
 * decode options, cancels a pending load, calls the finish callback and recycles the bitmap.
 */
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
 * Print adapter for a single photo page; the bitmap is decoded once and reused across
 * layouts.
 */
public final class PrintUriAdapter extends PrintDocumentAdapter {
  public final String documentName;
  public final Uri uri;
  public final PrintHelper.OnPrintFinishCallback finishCallback;
  public final int scaleMode;
  public final PrintHelper printHelper;
  /**
   * Set by LoadBitmapTask.onPostExecute and cleared by onFinish; while it is null, each onLayout
   * starts a new decode.
   */
  public Bitmap bitmap;
  public PrintAttributes attributes;
  /**
   * The load that is running, or null once LoadBitmapTask has completed or been cancelled.
   */
  public AsyncTask loadTask;

  public PrintUriAdapter(PrintHelper printHelper, String documentName, Uri uri, PrintHelper.OnPrintFinishCallback finishCallback, int scaleMode) {
    this.printHelper = printHelper;
    this.documentName = documentName;
    this.uri = uri;
    this.finishCallback = finishCallback;
    this.scaleMode = scaleMode;
    bitmap = null;
  }

  @Override
  public final void onFinish() {
    super.onFinish();
    // Drop any pending decode options.
    synchronized (printHelper.mLock) {
      if (printHelper.mDecodeOptions != null) {
        printHelper.mDecodeOptions = null;
      }
    }
    // Cancelling the running load makes it end in onCancelled, which answers its layout with
    // onLayoutCancelled.
    if (loadTask != null) loadTask.cancel(true);
    if (finishCallback != null) finishCallback.onFinish();
    if (bitmap != null) {
      // Recycled after the finish callback has run; the bitmap cannot be drawn after this call.
      bitmap.recycle();
      bitmap = null;
    }
  }

  @Override
  public final void onLayout(final PrintAttributes oldPrintAttributes, final PrintAttributes newPrintAttributes, final CancellationSignal cancellationSignal, final LayoutResultCallback layoutResultCallback, Bundle bundle) {
    // Saved before the cancellation check, so onWrite uses the newest attributes even when this
    // layout is cancelled.
    synchronized (this) {
      this.attributes = newPrintAttributes;
    }
    if (cancellationSignal.isCanceled()) {
      layoutResultCallback.onLayoutCancelled();
      return;
    }
    if (this.bitmap != null) {
      final PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder(this.documentName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
      // The print framework uses this flag to tell whether the layout differs from the last one;
      // passing the same attributes twice gives false.
      final boolean changed = !newPrintAttributes.equals(oldPrintAttributes);
      layoutResultCallback.onLayoutFinished(documentInfo, changed);
    } else {
      // Without a bitmap, a LoadBitmapTask is started and kept so onFinish can cancel it.
      this.loadTask = new LoadBitmapTask(this, cancellationSignal, newPrintAttributes, oldPrintAttributes, layoutResultCallback).execute(new Uri[0]);
    }
  }

  @Override
  public final void onWrite(PageRange[] pages, ParcelFileDescriptor file, CancellationSignal cancellationSignal, WriteResultCallback callback) {
    // Writes with the last attributes from onLayout, the scale mode and the bitmap.
    printHelper.writeBitmap(attributes, scaleMode, bitmap, file, cancellationSignal, callback);
  }
}
