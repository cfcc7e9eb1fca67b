/*
 * Creates pool threads named with a prefix and a per-factory counter starting at 0. Type 0 gives
 * L-Pools-0, L-Pools-1 and so on; every other type uses the myThreadPool thread: prefix.
 */
package app.listeners;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class PoolThreadFactory implements ThreadFactory {

  /**
   * getAndIncrement keeps numbers unique when threads are created concurrently.
   */
  public final AtomicInteger threadNumber;

  public final int poolType;

  public PoolThreadFactory(int poolType) {
    this.poolType = poolType;
    switch (poolType) {
      case 0: {
        threadNumber = new AtomicInteger();
        break;
      }
      case 1: {
        threadNumber = new AtomicInteger();
        break;
      }
      default: {
        threadNumber = new AtomicInteger();
        break;
      }
    }
  }

  @Override
  public final Thread newThread(Runnable r) {
    switch(poolType) {
      case 0: {
        Thread newThread = new Thread(r, "L-Pools-" + threadNumber.getAndIncrement());
        newThread.getName();
        return newThread;
      }
      default: {
        return new Thread(r, "myThreadPool thread:" + threadNumber.getAndIncrement());
      }
    }
  }
}
