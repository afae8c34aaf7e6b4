/* Stand-in for com.pro100svitlo.fingerprintAuthHelper.FingerprintAuthHelper, not served by the registry: a fingerprint sensor.
   There is none here unless a test's own call to setDevice says so; touch(...) is a finger on the sensor while a helper listens. */
package com.pro100svitlo.fingerprintAuthHelper;

import android.content.Context;

public class FingerprintAuthHelper {

    /** Error types as the callers read them. */
    public static final int NO_FINGERPRINTS = -102, AUTH_NOT_RECOGNIZED = 208;

    private static boolean hardware, enrolled;
    private static FingerprintAuthHelper listening;
    private final FahListener listener;

    private FingerprintAuthHelper(FahListener listener) {
        this.listener = listener;
    }

    /** For tests: whether the device has a sensor and an enrolled fingerprint (default: neither). */
    public static void setDevice(boolean hasHardware, boolean hasFingerprint) {
        hardware = hasHardware;
        enrolled = hasFingerprint;
        listening = null;
    }

    /** For tests: a finger, enrolled or not, touches the sensor. */
    public static void touch(boolean recognized) {
        if (listening != null) {
            listening.listener.onFingerprintStatus(recognized, recognized ? 0 : AUTH_NOT_RECOGNIZED,
                    recognized ? "" : "Fingerprint not recognized");
        }
    }

    public boolean isHardwareEnable() {
        return hardware;
    }

    public boolean canListenByUser() {
        return hardware && enrolled;
    }

    public void startListening() {
        if (!canListenByUser()) {
            listener.onFingerprintStatus(false, NO_FINGERPRINTS, "No fingerprints enrolled");
            return;
        }
        listening = this;
        listener.onFingerprintListening(true, 0);
    }

    public void stopListening() {
        if (listening == this) {
            listening = null;
        }
    }

    public void onDestroy() {
        stopListening();
    }

    public static class Builder {

        private final FahListener listener;

        public Builder(Context context, FahListener listener) {
            this.listener = listener;
        }

        public FingerprintAuthHelper build() {
            return new FingerprintAuthHelper(listener);
        }
    }
}
