/*
 * Tests the uni-authentication bridge methods end to end on a Robolectric phone, and tests the
 * FingerprintManager callback directly. Each test either calls the module through the bridge or
 * builds options with UniUTSMethodRegister. Script callbacks record into a shared Calls log, and
 * assertions check the order of callback names and the result object. assertFail clears the log,
 * so several cases can run one after another in one test.
 */
package uts.sdk.modules.DCloudUniAuthentication

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import android.hardware.fingerprint.FingerprintManager
import io.dcloud.uts.IUniError
import io.dcloud.uts._uA
import io.dcloud.uts._uO
import io.dcloud.uts.host.Calls
import io.dcloud.uts.host.call
import io.dcloud.uts.host.idleMain
import io.dcloud.uts.host.startHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {
    private lateinit var activity: Activity
    /**
     * JUnit makes a new instance for each test, so the log starts empty in each test, but within a
     * test it must be cleared between cases.
     */
    private val calls = Calls()

    // A phone as its user has set it up: a fingerprint sensor, the permission, a secure lock
    // screen and an enrolled finger.
    @Before
    fun setUpPhone() {
        activity = startHost()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        shadowOf(activity.application).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(Context.FINGERPRINT_SERVICE)).setHasEnrolledFingerprints(true)
        // The prompt shadow is used through static calls, so its state is reset here to keep one
        // test's prompt out of the next test.
        ShadowBiometricPrompt.reset()
    }

    private fun options(vararg pairs: Pair<String, Any?>) =
        _uO(*pairs, "success" to calls.callback("success"), "fail" to calls.callback("fail"), "complete" to calls.callback("complete"))

    /**
     * Expects fail then complete and nothing else, checks the code, the subject
     * "uni-authentication" and the "<api>:fail " prefix, then empties the log for the next case.
     */
    private fun assertFail(api: String, errCode: Number) {
        assertEquals(listOf("fail", "complete"), calls.names())
        val fail = calls.result("fail") as IUniError
        assertEquals(errCode, fail.errCode)
        assertEquals("uni-authentication", fail.errSubject)
        // errMsg is passed as the assertion message, so a failure shows the actual text.
        assertTrue(fail.errMsg, fail.errMsg.startsWith("$api:fail "))
        calls.log.clear()
    }

    @Test
    fun supportedModesFollowTheHardware() {
        call("uni-authentication", 0, options())
        assertEquals(listOf("success", "complete"), calls.names())
        // With only FEATURE_FINGERPRINT set, supportMode is exactly ["fingerPrint"]; adding
        // FEATURE_FACE appends "facial" after it.
        assertEquals(_uA("fingerPrint"), (calls.result("success") as CheckIsSupportSoterAuthenticationSuccess).supportMode)

        calls.log.clear()
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_FACE, true)
        call("uni-authentication", 0, options())
        assertEquals(_uA("fingerPrint", "facial"), (calls.result("success") as CheckIsSupportSoterAuthenticationSuccess).supportMode)

        calls.log.clear()
        // Without USE_BIOMETRIC the check fails with 61001 instead of returning an empty list.
        shadowOf(activity.application).denyPermissions(Manifest.permission.USE_BIOMETRIC)
        call("uni-authentication", 0, options())
        assertFail("checkIsSupportSoterAuthentication", 61001)
    }

    @Test
    fun enrolmentIsCheckedPerMode() {
        call("uni-authentication", 1, options("checkAuthMode" to "fingerPrint"))
        assertEquals(listOf("success", "complete"), calls.names())
        assertEquals(true, (calls.result("success") as CheckIsSoterEnrolledInDeviceSuccess).isEnrolled)

        calls.log.clear()
        Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(Context.FINGERPRINT_SERVICE)).setHasEnrolledFingerprints(false)
        call("uni-authentication", 1, options("checkAuthMode" to "fingerPrint"))
        // With no enrolled finger, the call still succeeds and reports isEnrolled false; it does
        // not fail.
        assertEquals(false, (calls.result("success") as CheckIsSoterEnrolledInDeviceSuccess).isEnrolled)

        calls.log.clear()
        call("uni-authentication", 1, options("checkAuthMode" to "facial"))
        // facial also succeeds with false, while an unknown mode such as iris is rejected with
        // 61002.
        assertEquals(false, (calls.result("success") as CheckIsSoterEnrolledInDeviceSuccess).isEnrolled)

        calls.log.clear()
        call("uni-authentication", 1, options("checkAuthMode" to "iris"))
        assertFail("checkIsSoterEnrolledInDevice", 61002)
    }

    @Test
    fun aMatchingFingerOnTheSystemPromptSucceeds() {
        call("uni-authentication", 2, options("requestAuthModes" to _uA("fingerPrint"), "authContent" to "Pay"))
        // authContent shows up as the system prompt's title.
        assertEquals("Pay", ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // idleMain runs any pending main-thread work before the log is checked.
        idleMain()
        assertEquals(listOf("success", "complete"), calls.names())
        val success = calls.result("success") as StartSoterAuthenticationSuccess
        // On success, errCode is 0, authMode echoes the requested mode and errMsg is
        // "startSoterAuthentication:ok".
        assertEquals(listOf(0, "fingerPrint", "startSoterAuthentication:ok"), listOf(success.errCode, success.authMode, success.errMsg))
    }

    @Test
    fun startFailsWithTheDeclaredCodes() {
        call("uni-authentication", 2, options("requestAuthModes" to _uA("fingerPrint")))
        // A user cancel maps to AUTH_ERR_CANCEL in createStartErrorResult, which the script sees
        // as 61005.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
        idleMain()
        assertFail("startSoterAuthentication", 61005)

        call("uni-authentication", 2, options("requestAuthModes" to _uA("fingerPrint")))
        // A single failed attempt already ends the call with 61006 through onAuthenticationFailed.
        ShadowBiometricPrompt.failCurrentSessionOnce()
        idleMain()
        assertFail("startSoterAuthentication", 61006)

        call("uni-authentication", 2, options("requestAuthModes" to _uA("facial")))
        // An unsupported mode fails at once with 61002; no idleMain is needed before checking.
        assertFail("startSoterAuthentication", 61002)

        // An insecure lock screen gives 71002, a code outside the 610xx range the other cases use.
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(false)
        call("uni-authentication", 2, options("requestAuthModes" to _uA("fingerPrint")))
        assertFail("startSoterAuthentication", 71002)
    }

    // Below Android 9 the FingerprintManager callback is used; each system report maps to one
    // declared code, and only the first report settles the call.
    @Test
    fun fingerprintReportsMapToTheDeclaredCodesOnce() {
        // Each pair is a FingerprintManager code and the errCode the script must see; a timeout
        // falls to the general code, 61004.
        val cases = listOf(
            FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED to 61005,
            FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS to 61008,
            FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT to 61002,
            FingerprintManager.FINGERPRINT_ERROR_LOCKOUT to 61007,
            FingerprintManager.FINGERPRINT_ERROR_TIMEOUT to 61004,
        )
        for ((systemCode, errCode) in cases) {
            // The callback is driven directly, without the bridge or a prompt; the options come
            // from the register's converter, so the callbacks still write to calls.
            val callback = AndroidFingerprintCallback(createUTSStartSoterAuthenticationOptions())
            callback.onAuthenticationError(systemCode, "system message")
            // A success after the error must be ignored, or assertFail would find extra names in
            // the log.
            callback.onAuthenticationSucceeded(null)
            assertFail("startSoterAuthentication", errCode)
        }
        val callback = AndroidFingerprintCallback(createUTSStartSoterAuthenticationOptions())
        // A failure first, then an error: only the mismatch, 61006, is reported.
        callback.onAuthenticationFailed()
        callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_CANCELED, "system message")
        assertFail("startSoterAuthentication", 61006)

        // A success with null result is enough; authMode is the fixed "fingerPrint".
        AndroidFingerprintCallback(createUTSStartSoterAuthenticationOptions()).onAuthenticationSucceeded(null)
        assertEquals(listOf("success", "complete"), calls.names())
        assertEquals("fingerPrint", (calls.result("success") as StartSoterAuthenticationSuccess).authMode)
    }

    /**
     * Uses the same options() as the bridge calls, so its callbacks write to calls.
     */
    private fun createUTSStartSoterAuthenticationOptions() =
        UniUTSMethodRegister.createUTSStartSoterAuthenticationOptions(options("requestAuthModes" to _uA("fingerPrint")))
}
