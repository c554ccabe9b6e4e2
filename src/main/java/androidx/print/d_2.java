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
 * Loads the photo of adapter e in the background, then finishes or fails e's layout.
 */
public final class d_2 extends AsyncTask<Uri, Boolean, Bitmap> {
  public final e e;
  public final CancellationSignal a;
  public final PrintAttributes b;
  public final PrintAttributes c;
  public final PrintDocumentAdapter.LayoutResultCallback d;

  public d_2(e adapter, CancellationSignal cancellationSignal, PrintAttributes newPrintAttributes, PrintAttributes oldPrintAttributes, PrintDocumentAdapter.LayoutResultCallback layoutResultCallback) {
    this.e = adapter;
    this.a = cancellationSignal;
    this.b = newPrintAttributes;
    this.c = oldPrintAttributes;
    this.d = layoutResultCallback;
  }

  @Override
  protected final void onPreExecute() {
    // Cancelling the layout cancels this load through c_2.
    a.setOnCancelListener(new c_2(this));
  }

  @Override
  protected final Bitmap doInBackground(Uri... uris) {
    try {
      return e.h.loadConstrainedBitmap(e.b);
    } catch (FileNotFoundException ex) {
      return null;
    }
  }

  @Override
  protected final void onPostExecute(Bitmap bitmap) {
    super.onPostExecute(bitmap);
    e.g = bitmap;
    if (bitmap != null) {
      // The same one-photo page as e.onLayout gives for a bitmap it already has.
      PrintDocumentInfo documentInfo = new PrintDocumentInfo.Builder(e.a).setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO).setPageCount(1).build();
      d.onLayoutFinished(documentInfo, !b.equals(c));
    } else {
      d.onLayoutFailed(null);
    }
    e.f = null;
  }

  @Override
  protected final void onCancelled(Bitmap bitmap) {
    d.onLayoutCancelled();
    e.f = null;
  }
}
