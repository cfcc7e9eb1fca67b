package tasks;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Jobs queued for one worker thread, which takes them one at a time (ClockUpdateTask kind 8 is
 * that thread's loop).
 */
public final class TaskQueueWorker {
    public final LinkedBlockingQueue<QueuedTask> queue = new LinkedBlockingQueue<>();

    /**
     * Runs the task on the calling thread; its exceptions reach the caller.
     */
    public void process(QueuedTask task) {
        task.run();
    }
}
