/*
 * Hook a pool runs on an object before storing it again.
 */
package pool;

public interface Resetter {
    void reset(Object obj);
}
