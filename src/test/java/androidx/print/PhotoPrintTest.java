/*
 * Robolectric tests of PrintUriAdapter and LoadBitmapTask, using a layout callback that records
 * each answer as a string in calls. The adapter helper writes a 40×20 PNG into the cache directory
 * for photo.png and writes nothing for any other name, so missing.png exercises a failed load. The
 * finish callback records printed.
 */
package androidx.print;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CancellationSignal;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PhotoPrintTest {
  final Context ctx = RuntimeEnvironment.getApplication();
  final List<String> calls = new ArrayList<>();
  /**
   * Each entry holds the changed flag, the name, the page count and whether the type is photo, so
   * a single string comparison checks the whole result.
   */
  final LayoutResultCallback layout = new LayoutResultCallback() {
    @Override public void onLayoutFinished(PrintDocumentInfo i, boolean changed) {
      calls.add("finished " + changed + " " + i.getName() + " pages=" + i.getPageCount() + " photo=" + (i.getContentType() == PrintDocumentInfo.CONTENT_TYPE_PHOTO));
    }
    @Override public void onLayoutFailed(CharSequence error) { calls.add("failed"); }
    @Override public void onLayoutCancelled() { calls.add("cancelled"); }
  };
  final PrintAttributes oldAttrs = new PrintAttributes.Builder().build();
  final PrintAttributes attrs = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build();

  PrintUriAdapter adapter(String file) throws Exception {
    File f = new File(ctx.getCacheDir(), file);
    if (file.equals("photo.png")) {
      try (FileOutputStream out = new FileOutputStream(f)) {
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
      }
    }
    return new PrintUriAdapter(new PrintHelper(ctx), "photo", Uri.fromFile(f), () -> calls.add("printed"), PrintHelper.SCALE_MODE_FIT);
  }

  @Test
  public void layoutLoadsPhotoOnceAndFinishRecyclesIt() throws Exception {
    PrintUriAdapter adapter = adapter("photo.png");
    adapter.onLayout(oldAttrs, attrs, new CancellationSignal(), layout, null);
    assertTrue(adapter.loadTask instanceof LoadBitmapTask);
    // get waits for the background decode; idling the main looper then runs onPostExecute.
    adapter.loadTask.get();
    shadowOf(Looper.getMainLooper()).idle();
    // changed is true here because the default old attributes differ from the A4 ones.
    assertEquals(List.of("finished true photo pages=1 photo=true"), calls);
    Bitmap bitmap = adapter.bitmap;
    assertEquals(40, bitmap.getWidth());
    assertNull(adapter.loadTask);

    // The same attributes are passed twice and a bitmap is already held, so the adapter answers at
    // once with changed false and starts no load.
    adapter.onLayout(attrs, attrs, new CancellationSignal(), layout, null);
    assertEquals("finished false photo pages=1 photo=true", calls.get(1));

    // onFinish recycles the bitmap and calls the finish callback, which records printed as the
    // third entry.
    adapter.onFinish();
    assertNull(adapter.bitmap);
    assertTrue(bitmap.isRecycled());
    assertEquals("printed", calls.get(2));
  }

  @Test
  public void cancellingTheSignalCancelsTheLoad() throws Exception {
    List<Runnable> held = new ArrayList<>(); // holds the load until after cancel, so this is deterministic
    // Queued work goes into held instead of running, so the cancel below happens before
    // doInBackground starts.
    ShadowPausedAsyncTask.overrideExecutor(held::add);
    PrintUriAdapter adapter = adapter("photo.png");
    CancellationSignal signal = new CancellationSignal();
    adapter.onLayout(oldAttrs, attrs, signal, layout, null);
    AsyncTask task = adapter.loadTask;
    // The cancel reaches the task through the listener set in onPreExecute, so isCancelled is
    // already true on the next line.
    signal.cancel();
    assertTrue(task.isCancelled());
    // Running the held work now ends in onCancelled, which records cancelled and clears loadTask
    // instead of finishing the layout.
    held.forEach(Runnable::run);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("cancelled"), calls);
    assertNull(adapter.loadTask);
  }

  @Test
  public void missingFileFailsLayout() throws Exception {
    PrintUriAdapter adapter = adapter("missing.png");
    adapter.onLayout(oldAttrs, attrs, new CancellationSignal(), layout, null);
    // Decoding throws FileNotFoundException; doInBackground turns it into null, and onPostExecute
    // then calls onLayoutFailed.
    adapter.loadTask.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of("failed"), calls);
  }
}
