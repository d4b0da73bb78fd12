package tasks;

import java.util.concurrent.Executor;

/**
 * Holds the executor that runs work on the main thread.
 */
public final class Dispatcher {
    /**
     * Null until assigned, as PlayerActivity.prepare does; it must be set before any task
     * completes.
     */
    public static Dispatcher instance;
    public final Executor executor;

    public Dispatcher(Executor executor) {
        this.executor = executor;
    }
}
