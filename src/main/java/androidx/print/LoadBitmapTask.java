/*
 * Decodes the adapter's photo off the main thread for a layout that had no bitmap yet, then
 * answers that layout's callback. onPreExecute ties the layout's cancellation signal to this task,
 * and doInBackground turns a missing file into a null bitmap. AsyncTask then runs either
 * onPostExecute or onCancelled, and each one answers the callback and clears adapter.loadTask, so
 * the adapter stops holding a finished task.
 */
package androidx.print;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileNotFoundException;

/**
 * Loads the adapter's photo in the background, then finishes or fails its layout.
 */
public final class LoadBitmapTask extends AsyncTask<Uri, Boolean, Bitmap> {
  public final PrintUriAdapter adapter;
  public final CancellationSignal cancellationSignal;
  public final PrintAttributes newPrintAttributes;
  public final PrintAttributes oldPrintAttributes;
  public final PrintDocumentAdapter.LayoutResultCallback layoutResultCallback;

  public LoadBitmapTask(PrintUriAdapter adapter, CancellationSignal cancellationSignal, PrintAttributes newPrintAttributes, PrintAttributes oldPrintAttributes, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback) {
    this.adapter = adapter;
    this.cancellationSignal = cancellationSignal;
    this.newPrintAttributes = newPrintAttributes;
    this.oldPrintAttributes = oldPrintAttributes;
    this.layoutResultCallback = layoutResultCallback;
  }

  @Override
  protected final void onPreExecute() {
    // Cancelling the layout cancels this load through LoadCancelListener.
    cancellationSignal.setOnCancelListener(new LoadCancelListener(this));
  }

  @Override
  protected final Bitmap doInBackground(Uri... uris) {
    try {
      // The uris argument is ignored because the Uri comes from the adapter, so execute can be
      // given an empty array.
      return adapter.printHelper.loadConstrainedBitmap(adapter.uri);
    } catch (FileNotFoundException ex) {
      return null;
    }
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    super.onPostExecute(bitmap);
    // Stored even when null, so a failed load leaves the adapter without a bitmap and the next
    // onLayout starts a new load.
    adapter.bitmap = bitmap;
    if (bitmap != null) {
      // The same one-photo page as the adapter's onLayout gives for a bitmap it already has.
      PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder(adapter.documentName).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
      // changed is true when the attributes differ: default old attributes against new A4 ones
      // give true, and two equal attribute sets give false.
      layoutResultCallback.onLayoutFinished(documentInfo, !newPrintAttributes.equals(oldPrintAttributes));
    } else {
      layoutResultCallback.onLayoutFailed(null);
    }
    adapter.loadTask = null;
  }

  @Override
  protected final void onCancelled(Bitmap bitmap) {
    layoutResultCallback.onLayoutCancelled();
    adapter.loadTask = null;
  }
}
