package tasks;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Runs queued tasks one at a time on the thread that runs it, until stopped.
 */
public class TaskQueue implements Runnable {
    private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
    private volatile boolean running = true;

    public void add(Runnable task) {
        tasks.add(task);
    }

    /**
     * The loop ends after the current task; tasks still queued are never run.
     */
    public void stop() {
        running = false;
        // Wakes the thread if it is waiting for a task.
        tasks.add(() -> { });
    }

    @Override
    public void run() {
        while (running) {
            try {
                // An exception thrown by a task ends the loop, and with it the thread.
                tasks.take().run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
