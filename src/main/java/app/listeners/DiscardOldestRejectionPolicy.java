/*
 * Rejection handler for a ThreadPoolExecutor. Whatever policyType holds, it defers to
 * DiscardOldestPolicy, which drops the oldest queued task and retries the rejected one, or drops
 * the new task if the executor is shut down.
 */
package app.listeners;

import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardOldestRejectionPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {

    public final int policyType;

    public DiscardOldestRejectionPolicy(int policyType) {
        this.policyType = policyType;
    }

    @Override
    public final void rejectedExecution(Runnable r,
                                  ThreadPoolExecutor executor) {
        switch (policyType) {
            case 0: {
                super.rejectedExecution(r, executor);
                break;
            }
            default: {
                super.rejectedExecution(r, executor);
                break;
            }
        }
    }
}
