/*
 * Connects the platform gravity sensor to a list of GravityListener callbacks. The sensor is
 * registered only while at least one listener is attached. Each sensor event is copied into one
 * shared three-element array, which is passed to every listener in the order they were added.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import java.util.ArrayList;

public final class GravityMonitor implements SensorEventListener {

    /**
     * Never set in this class.
     */
    public static GravityMonitor instance;
    public final SensorManager sensorManager;
    public final Sensor gravitySensor;
    public final ArrayList<GravityListener> listeners = new ArrayList<>();
    public boolean registered = false;
    /**
     * The same array is overwritten on every event, so a listener that keeps the reference will
     * see later readings.
     */
    public final float[] gravity = new float[3];

    public GravityMonitor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This is null on devices without a gravity sensor. In that case addListener and
        // removeListener never register.
        gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);

        if (gravitySensor == null) {
            // Any failure from showing the toast is swallowed, so construction does not fail
            // because of it.
            try {
                Toast.makeText(context,
                        "Sorry! This device does not support gravity Sensor.", Toast.LENGTH_LONG).show();
            } catch (Exception e) { }
        }
    }
    public final void addListener(GravityListener listener) {
        // Ignores null and duplicates, so each listener is notified at most once per event.
        if (listener != null && !listeners.contains(listener))
            listeners.add(listener);
        // Registers only on the change from zero listeners to some, at SENSOR_DELAY_UI rate.
        if (!registered && listeners.size() != 0 && gravitySensor != null) {
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
            registered = true;
        }
    }
    public final void removeListener(GravityListener listener) {
        listeners.remove(listener);
        // Unregisters when the last listener is removed; removing a listener that was never added
        // changes nothing.
        if (registered && listeners.size() == 0 && gravitySensor != null) {
            sensorManager.unregisterListener(this);
            registered = false;
        }
    }
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Checks the event type because this object is the SensorEventListener for every
        // registration it makes.
        if(event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravity[0] = event.values[0];
            gravity[1] = event.values[1];
            gravity[2] = event.values[2];
            for (GravityListener listener : listeners)
                listener.onGravityChanged(gravity);
        }
    }
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) { }
}
