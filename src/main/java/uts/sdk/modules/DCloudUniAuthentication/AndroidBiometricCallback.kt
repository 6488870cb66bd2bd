/*
 * Turns BiometricPrompt reports into one fail or success outcome for a
 * StartSoterAuthenticationOptions. createStartErrorResult and createStartMismatchResult build fail
 * results whose errMsg is "startSoterAuthentication:fail " plus the code's message.
 * AndroidBiometricCallback passes those results to rejectStart, or calls resolveStartSuccess with
 * its authMode, and a settled flag lets only the first report through.
 */
package uts.sdk.modules.DCloudUniAuthentication

import android.hardware.biometrics.BiometricPrompt

/**
 * Used for both temporary and permanent lockout, so the script cannot tell the two apart.
 */
val AUTH_ERR_LOCKOUT: Number = 61007

/**
 * Maps a system error to the declared codes. FingerprintManager's error codes have the same
 * values as BiometricPrompt's, so both callbacks use this.
 */
fun createStartErrorResult(errorCode: Int): IStartSoterAuthenticationFail {
    // Any system code not listed below, a timeout for example, falls through to AUTH_ERR_GENERAL.
    val code = when (errorCode) {
        // Pressing the prompt's negative button counts as a cancel, the same as a system or user
        // cancel.
        BiometricPrompt.BIOMETRIC_ERROR_CANCELED, BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON -> AUTH_ERR_CANCEL
        BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS -> AUTH_ERR_NOT_ENROLLED
        BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT, BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE -> AUTH_ERR_NOT_AVAILABLE
        BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT -> AUTH_ERR_LOCKOUT
        else -> AUTH_ERR_GENERAL
    }
    return createStartFailResult(code, "startSoterAuthentication:fail " + getAuthenticationErrorMessage(code))
}

fun createStartMismatchResult(): IStartSoterAuthenticationFail {
    return createStartFailResult(AUTH_ERR_AUTH_FAIL, "startSoterAuthentication:fail " + getAuthenticationErrorMessage(AUTH_ERR_AUTH_FAIL))
}

/**
 * Settles the options of one BiometricPrompt session once; anything the prompt reports later is
 * dropped.
 */
open class AndroidBiometricCallback(private val options: StartSoterAuthenticationOptions, private val authMode: String) : BiometricPrompt.AuthenticationCallback() {
    /**
     * Set by the first report, whichever it is; later errors, failures or a late success are
     * dropped, so the options get at most one outcome from this callback.
     */
    private var settled = false

    fun finishWithError(result: IStartSoterAuthenticationFail) {
        if (!settled) {
            settled = true
            rejectStart(options, result.errCode, result.errMsg)
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        if (!settled) {
            settled = true
            resolveStartSuccess(options, authMode)
        }
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
        finishWithError(createStartErrorResult(errorCode))
    }

    /**
     * A single non-matching attempt settles the call with AUTH_ERR_AUTH_FAIL; any further attempts
     * on the same prompt are dropped by settled.
     */
    override fun onAuthenticationFailed() {
        finishWithError(createStartMismatchResult())
    }
}
