/*
 * Settles StartSoterAuthenticationOptions from FingerprintManager reports. Error codes go through
 * createStartErrorResult, and a settled flag lets only the first report through.
 */
package uts.sdk.modules.DCloudUniAuthentication

import android.hardware.fingerprint.FingerprintManager

/**
 * The FingerprintManager counterpart of AndroidBiometricCallback, used below Android 9; it also
 * settles the options once.
 */
open class AndroidFingerprintCallback(private val options: StartSoterAuthenticationOptions) : FingerprintManager.AuthenticationCallback() {
    private var settled = false

    fun finishWithError(result: IStartSoterAuthenticationFail) {
        if (!settled) {
            settled = true
            rejectStart(options, result.errCode, result.errMsg)
        }
    }

    override fun onAuthenticationSucceeded(result: FingerprintManager.AuthenticationResult?) {
        if (!settled) {
            settled = true
            // FingerprintManager handles fingerprints only, so the mode is fixed rather than taken
            // from the caller's requestAuthModes.
            resolveStartSuccess(options, "fingerPrint")
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        finishWithError(createStartErrorResult(errorCode))
    }

    override fun onAuthenticationFailed() {
        finishWithError(createStartMismatchResult())
    }
}
