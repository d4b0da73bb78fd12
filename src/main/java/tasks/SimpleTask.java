package tasks;

/**
 * A unit of work run on the caller's thread.
 */
public abstract class SimpleTask {
    /**
     * Has no threading of its own; the caller chooses where it runs.
     */
    public abstract void execute();
}
