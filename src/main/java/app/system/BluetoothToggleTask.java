/*
 * Turns the given Bluetooth adapter on when mode is 1 and off for any other value, when run.
 */
package app.system;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothToggleTask implements Runnable {
    public final int mode;
    public final BluetoothAdapter adapter;

    public BluetoothToggleTask(int adapterState, BluetoothAdapter adapter) {
        this.mode = adapterState;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        // 1 turns the adapter on, any other value turns it off
        if (mode == 1) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }
}
