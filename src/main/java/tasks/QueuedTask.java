package tasks;

/** A job waiting in a TaskQueueWorker's queue. */
public interface QueuedTask extends Runnable {
}
