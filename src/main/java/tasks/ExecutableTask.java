package tasks;

import java.io.IOException;

/**
 * Runs execute() off the main thread, then onCompleted() on it; a failure is logged and
 * onCompleted is skipped.
 */
public abstract class ExecutableTask {
    public abstract void execute() throws IOException;

    public abstract void onCompleted();

    public void start() {
        new Thread() {
            @Override
            public void run() {
                try {
                    execute();
                } catch (Exception e) {
                    androidx.activity.c_2.j("ExecutableTask", "failed: " + e);
                    return;
                }
                Dispatcher.instance.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        onCompleted();
                    }
                });
            }
        }.start();
    }
}
