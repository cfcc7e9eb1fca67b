/*
 * A Runnable that, when run, reads the receiver's field b and, if it is non-null, calls its a
 * method with the receiver's field c. Both fields are read at run time rather than at
 * construction, so the values current at that moment are used.
 */
package app.network;

import com.ironsource.environment.NetworkStateReceiver;
import com.ironsource.s9_2;

public final class NetworkStateNotifier implements Runnable {
    public final NetworkStateReceiver receiver;

    public NetworkStateNotifier(NetworkStateReceiver networkStateReceiver) {
        this.receiver = networkStateReceiver;
    }

    @Override // java.lang.Runnable
    public void run() {
        NetworkStateReceiver networkStateReceiver = this.receiver;
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        s9_2 listener = networkStateReceiver.b;
        if (listener != null) {
            listener.a(networkStateReceiver.c);
        }
    }
}
