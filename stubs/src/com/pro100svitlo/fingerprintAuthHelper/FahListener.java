/* Stand-in for com.pro100svitlo.fingerprintAuthHelper.FahListener, not served by the registry. */
package com.pro100svitlo.fingerprintAuthHelper;

public interface FahListener {

    void onFingerprintStatus(boolean authSuccessful, int errorType, CharSequence errorMess);

    void onFingerprintListening(boolean listening, long milliseconds);
}
