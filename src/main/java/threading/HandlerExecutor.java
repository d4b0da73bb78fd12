package threading;

import java.util.concurrent.Executor;

import android.os.Handler;

/**
 * Runs work by posting it to a handler.
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // Posts rather than runs, so a command runs later even when called from the handler's
        // thread.
        handler.post(command);
    }
}
