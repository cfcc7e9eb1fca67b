/*
 * One shared pool for background Runnables, built once when the class loads.
 */
package app.listeners;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {

	public static final ThreadPoolExecutor executor;
  static {
    // Above five threads, new ones start only when the 300-slot queue is full; beyond fifty, the
    // oldest queued task is dropped.
    executor = new ThreadPoolExecutor(
      5, 50,
      5L, TimeUnit.SECONDS,
      new ArrayBlockingQueue<>(300),
      new PoolThreadFactory(0),
      new DiscardOldestRejectionPolicy(0));
  }
	
	public static void execute(Runnable runnable) {
    executor.execute(runnable);
  }
}
