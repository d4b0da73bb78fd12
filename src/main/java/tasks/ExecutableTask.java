package tasks;

import java.io.IOException;

import android.util.Log;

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
                    Log.d("ExecutableTask", "failed: " + e);
                    // Returning here skips onCompleted, so callers get no signal on failure.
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
