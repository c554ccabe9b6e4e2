/*
 * Checks the ways HandlerExecutor runs a command, chosen by its constructor. The no-argument form
 * posts to the main looper. Mode 0 with a Handler posts to that handler's thread. Mode 2 with an
 * Executor hands that executor a WrappedRunnable. The ran list records the looper current when the
 * command runs.
 */
package executor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import concurrent.WrappedRunnable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerExecutorTest {
  final List<Looper> ran = new ArrayList<>();
  final Runnable command = () -> ran.add(Looper.myLooper());

  @Test
  public void defaultRunsOnMainLooper() {
    new HandlerExecutor().execute(command);
    // Nothing runs until the main looper is idled, so execute posts the command rather than
    // running it inline.
    assertTrue(ran.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(List.of(Looper.getMainLooper()), ran);
  }

  @Test
  public void strictModeRunsOnHandlerThreadAndRejectsAfterQuit() {
    HandlerThread thread = new HandlerThread("worker");
    thread.start();
    Handler handler = new Handler(thread.getLooper());
    new HandlerExecutor(0, handler).execute(command);
    shadowOf(thread.getLooper()).idle();
    assertEquals(List.of(thread.getLooper()), ran);
    thread.quit();
    // After the thread quits, execute on its handler is expected to throw
    // RejectedExecutionException.
    assertThrows(RejectedExecutionException.class, () -> new HandlerExecutor(0, handler).execute(command));
  }

  @Test
  public void otherModeWrapsForExecutor() {
    List<Runnable> given = new ArrayList<>();
    new HandlerExecutor(2, (Executor) given::add).execute(command);
    // The executor receives a wrapper, not the command itself. Running the wrapper runs the
    // command once.
    assertTrue(given.get(0) instanceof WrappedRunnable);
    given.get(0).run();
    assertEquals(1, ran.size());
  }
}
