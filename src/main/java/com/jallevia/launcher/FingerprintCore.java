package com.jallevia.launcher;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * Listens for an enrolled fingerprint while an unlock screen is open and reports the outcome.
 */
public class FingerprintCore {

    public interface IFingerprintResultListener {
        void onAuthenticateSuccess();

        /** helpId 0 is a finger that did not match; other values are the system's error codes. */
        void onAuthenticateFailed(int helpId);
    }

    private final FingerprintManagerCompat mManager;
    private CancellationSignal mCancellationSignal;
    private IFingerprintResultListener mListener;

    public FingerprintCore(Context context) {
        mManager = FingerprintManagerCompat.from(context);
    }

    /** Starts listening when the device has fingerprint hardware with an enrolled finger. */
    public void setFingerprintManager(IFingerprintResultListener listener) {
        // The listener is stored even when nothing will be reported, so onDestroy has something to
        // clear.
        mListener = listener;
        try {
            // Without hardware or an enrolled finger, nothing listens and the listener is never
            // called.
            if (!mManager.isHardwareDetected() || !mManager.hasEnrolledFingerprints()) {
                return;
            }
            // A new signal for each start; onDestroy cancels it to stop listening.
            mCancellationSignal = new CancellationSignal();
            // No crypto object and flags 0: any enrolled finger unlocks.
            mManager.authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    if (mListener != null) {
                        mListener.onAuthenticateSuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (mListener != null) {
                        // 0 marks a finger that did not match, as opposed to a system error code.
                        mListener.onAuthenticateFailed(0);
                    }
                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (mListener != null) {
                        // The system's error code is handed on as helpId. After an error the
                        // sensor stops listening.
                        mListener.onAuthenticateFailed(errMsgId);
                    }
                }
            }, null);
        } catch (SecurityException e) {
            // Without the fingerprint permission only the pattern unlocks.
        }
    }

    public void onDestroy() {
        // The listener is cleared before cancelling, so a callback that comes in during the cancel
        // reaches no one.
        mListener = null;
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }
}
