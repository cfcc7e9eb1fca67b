/*
 * Receives each new three-value gravity reading from GravityMonitor.
 */
package sensor;

public interface GravityListener {

    void onGravityChanged(float[] gravity);
}
