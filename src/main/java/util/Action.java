package util;

import tasks.SimpleTask;

/**
 * A task run later on the main thread, such as a retry after a confirm.
 */
public abstract class Action extends SimpleTask {
}
