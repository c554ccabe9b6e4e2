/*
 * Calls run on the wrapped command in whatever thread calls it and adds nothing; any exception
 * from the command passes straight through.
 */
package concurrent;

/**
 * Runs the command it wraps.
 */
public class WrappedRunnable implements Runnable {
    private final Runnable command;

    public WrappedRunnable(Runnable command) {
        this.command = command;
    }

    @Override
    public void run() {
        command.run();
    }
}
