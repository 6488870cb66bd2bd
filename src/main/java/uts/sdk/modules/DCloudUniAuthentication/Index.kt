/*
 * Implements the Android side of a biometric authentication module with three entry points:
 * checking supported modes, checking enrollment and starting authentication. Each entry lambda
 * first requires a host activity and the biometric permission, then queries system services
 * through small helpers that return null or false when the activity or API level is missing.
 * Results go back through the caller's option callbacks: success or fail first, then complete,
 * always with the same result object. Authentication uses BiometricPrompt on Android 9 and above
 * and the older FingerprintManager below that. Prompt text is localized from the default locale
 * unless the caller supplies its own.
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
import android.os.Build
import android.os.CancellationSignal
import io.dcloud.uts.Map
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.toLowerCase
import java.util.Locale

val AuthenticationUniErrorSubject = "uni-authentication"
/**
 * Pairs each numeric error code with its English message. Lookups by code go through
 * getAuthenticationErrorMessage.
 */
val AuthenticationUniErrors: Map<Number, String> = Map(
    _uA(
        _uA(61001, "permission denied"),
        _uA(61002, "biometric authentication is unavailable"),
        _uA(61003, "invalid parameter"),
        _uA(61004, "unknown error"),
        _uA(61005, "user cancelled"),
        _uA(61006, "authentication failed"),
        _uA(61007, "biometric service locked or busy"),
        _uA(61008, "biometric info not enrolled"),
        _uA(61009, "screen lock credential expired"),
        _uA(71001, "android activity is unavailable"),
        _uA(71002, "android secure lock screen is disabled"),
        _uA(71003, "android system version does not support the requested biometric mode"),
        _uA(81001, "ios authentication context is invalid"),
        _uA(51001, "harmony biometric authentication timed out"),
        _uA(51002, "harmony authentication switched to system widget flow"),
    )
)
/**
 * These are the codes the entry points below actually report; the other codes in the table are not
 * used in this file.
 */
val AUTH_ERR_PERMISSION_DENIED: Number = 61001
val AUTH_ERR_NOT_AVAILABLE: Number = 61002
val AUTH_ERR_GENERAL: Number = 61004
val AUTH_ERR_CANCEL: Number = 61005
val AUTH_ERR_AUTH_FAIL: Number = 61006
val AUTH_ERR_NOT_ENROLLED: Number = 61008
val AUTH_ERR_ANDROID_ACTIVITY_UNAVAILABLE: Number = 71001
val AUTH_ERR_ANDROID_SECURE_LOCK_DISABLED: Number = 71002
val AUTH_ERR_ANDROID_OS_VERSION_UNSUPPORTED: Number = 71003
/**
 * Permission checked below Android 9, where USE_BIOMETRIC does not exist yet.
 */
val LEGACY_USE_FINGERPRINT_PERMISSION = "android.permission.USE_FINGERPRINT"

fun getAuthenticationErrorMessage(errCode: Number): String {
    // A code that is not in the table gives an empty string rather than null.
    return AuthenticationUniErrors[errCode] ?: ""
}

fun createStartSoterAuthenticationFail(errCode: Number, errMsg: String? = null): StartSoterAuthenticationFailImpl {
    // The message is only overwritten when one is given; otherwise whatever the constructor set is
    // kept. The two factories below follow the same rule.
    val impl = StartSoterAuthenticationFailImpl(errCode)
    if (errMsg != null) {
        impl.errMsg = errMsg
    }
    return impl
}

fun createCheckIsSupportSoterAuthenticationFail(errCode: Number, errMsg: String? = null): CheckIsSupportSoterAuthenticationFailImpl {
    val impl = CheckIsSupportSoterAuthenticationFailImpl(errCode)
    if (errMsg != null) {
        impl.errMsg = errMsg
    }
    return impl
}

fun createCheckIsSoterEnrolledInDeviceFail(errCode: Number, errMsg: String? = null): CheckIsSoterEnrolledInDeviceFailImpl {
    val impl = CheckIsSoterEnrolledInDeviceFailImpl(errCode)
    if (errMsg != null) {
        impl.errMsg = errMsg
    }
    return impl
}

fun getCurrentLocale(): String {
    return Locale.getDefault().toLanguageTag()
}

/**
 * Matches on lowercase prefixes, so "zh-TW" becomes "zh-Hant", "zh-CN" becomes "zh-Hans" and
 * "fr-CA" becomes "fr". The Traditional Chinese prefixes must be tested before the bare "zh"
 * check, or "zh-Hant-TW" would fall into Simplified. Any locale that matches none of the prefixes
 * gets "en".
 */
fun normalizeLocale(locale: String): String {
    val normalized = locale.toLowerCase()
    if (normalized.startsWith("zh-hant") || normalized.startsWith("zh-tw") || normalized.startsWith("zh-hk") || normalized.startsWith("zh-mo")) {
        return "zh-Hant"
    }
    if (normalized.startsWith("zh")) {
        return "zh-Hans"
    }
    if (normalized.startsWith("fr")) {
        return "fr"
    }
    if (normalized.startsWith("la")) {
        return "la"
    }
    return "en"
}

/**
 * The arguments must follow the fixed order Simplified, Traditional, French, Latin, English. Every
 * prompt-text helper relies on this order.
 */
fun resolveText(locale: String, zhHans: String, zhHant: String, fr: String, la: String, en: String): String {
    val normalizedLocale = normalizeLocale(locale)
    return when (normalizedLocale) {
        "zh-Hans" -> zhHans
        "zh-Hant" -> zhHant
        "fr" -> fr
        "la" -> la
        else -> en
    }
}

// A non-empty caller-supplied text takes precedence over the localized default.
fun getBiometricPromptTitle(locale: String, authContent: String? = null): String {
    if (authContent != null && authContent.length > 0) {
        return authContent
    }
    return resolveText(
        locale,
        "请完成生物认证",
        "請完成生物認證",
        "Veuillez terminer l'authentification biométrique",
        "Perage authenticationem biometricam",
        "Biometric Authentication Required",
    )
}

/**
 * Same rule as the title: a non-empty challenge replaces the localized default description.
 */
fun getBiometricPromptDescription(locale: String, challenge: String? = null): String {
    if (challenge != null && challenge.length > 0) {
        return challenge
    }
    return resolveText(
        locale,
        "请验证设备已录入的生物信息",
        "請驗證裝置已錄入的生物資訊",
        "Veuillez verifier les donnees biometriques enregistrees sur cet appareil",
        "Quaeso notitias biometricae in hoc artificio iam inscriptas verifica",
        "Verify with stored biometrics",
    )
}

fun getBiometricPromptCancelText(locale: String): String {
    return resolveText(locale, "取消", "取消", "Annuler", "Cancella", "Cancel")
}

fun getActivity(): Activity? {
    return UTSAndroid.getUniActivity()
}

fun isAndroidVersionAtLeast(targetSdk: Number): Boolean {
    // Compares against the running device's API level. For example, Q is 29, so an Android 9
    // device (API 28) returns false.
    return Build.VERSION.SDK_INT >= targetSdk.toInt()
}

fun hasFingerprintHardware(): Boolean {
    val activity = getActivity() ?: return false
    // Fingerprint hardware is only reported from Android 6; older devices count as having none.
    if (!isAndroidVersionAtLeast(Build.VERSION_CODES.M)) {
        return false
    }
    return activity.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
}

fun hasFaceHardware(): Boolean {
    val activity = getActivity() ?: return false
    // The face feature flag is only consulted from Android 10, so face hardware on older devices
    // is reported as absent.
    if (!isAndroidVersionAtLeast(Build.VERSION_CODES.Q)) {
        return false
    }
    return activity.packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
}

fun getBiometricManager(): BiometricManager? {
    val activity = getActivity() ?: return null
    // BiometricManager exists only from Android 10, so below that the enrollment checks built on
    // it return false.
    if (!isAndroidVersionAtLeast(Build.VERSION_CODES.Q)) {
        return null
    }
    return activity.getSystemService(Context.BIOMETRIC_SERVICE) as BiometricManager
}

fun getFingerprintManager(): FingerprintManager? {
    val activity = getActivity() ?: return null
    if (!isAndroidVersionAtLeast(Build.VERSION_CODES.M)) {
        return null
    }
    // Without fingerprint hardware the service is null.
    return activity.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager?
}

fun getKeyguardManager(): KeyguardManager? {
    val activity = getActivity() ?: return null
    return activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
}

fun hasPermission(permission: String): Boolean {
    val activity = getActivity() ?: return false
    return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun hasBiometricPermission(): Boolean {
    // USE_BIOMETRIC applies from Android 9; older releases need the fingerprint permission
    // instead. Without an activity the check returns false.
    if (isAndroidVersionAtLeast(Build.VERSION_CODES.P)) {
        return hasPermission(Manifest.permission.USE_BIOMETRIC)
    }
    return hasPermission(LEGACY_USE_FINGERPRINT_PERMISSION)
}

fun isFingerprintEnrolled(): Boolean {
    // Returns false when the fingerprint service is missing, as well as when no fingerprint is
    // enrolled.
    val fingerprintManager = getFingerprintManager() ?: return false
    return fingerprintManager.hasEnrolledFingerprints()
}

/**
 * Fingerprint is listed before facial. A device with neither returns an empty array, and the
 * caller receives that as a success, not a failure.
 */
fun getSupportedModes(): UTSArray<String> {
    val supportMode = UTSArray<String>()
    if (hasFingerprintHardware()) {
        supportMode.push("fingerPrint")
    }
    if (hasFaceHardware()) {
        supportMode.push("facial")
    }
    return supportMode
}

// Returns the first requested mode that the device hardware supports.
fun resolveRequestedAuthMode(requestAuthModes: UTSArray<String>): String? {
    // The caller's order decides priority. For example, ["facial", "fingerPrint"] on a device with
    // both returns "facial". Unknown strings are skipped, and an empty list yields null.
    for (authMode in requestAuthModes) {
        if (authMode == "fingerPrint" && hasFingerprintHardware()) {
            return authMode
        }
        if (authMode == "facial" && hasFaceHardware()) {
            return authMode
        }
    }
    return null
}

fun isGenericBiometricEnrolled(): Boolean {
    val biometricManager = getBiometricManager() ?: return false
    // The argument-free canAuthenticate reports whether any enrolled biometric is usable. It does
    // not check for a face specifically.
    return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
}

// Returns false when there is no activity or BiometricPrompt is not available (below Android 9).
fun startBiometricPrompt(options: StartSoterAuthenticationOptions, authMode: String): Boolean {
    val activity = getActivity() ?: return false
    if (!isAndroidVersionAtLeast(Build.VERSION_CODES.P)) {
        return false
    }
    // The main executor makes the prompt buttons and the authentication callbacks run on the main
    // thread.
    val executor = activity.mainExecutor
    val callback = AndroidBiometricCallback(options, authMode)
    val locale = getCurrentLocale()
    val prompt = BiometricPrompt.Builder(activity)
        .setTitle(getBiometricPromptTitle(locale, options.authContent))
        .setDescription(getBiometricPromptDescription(locale, options.challenge))
        .setNegativeButton(getBiometricPromptCancelText(locale), executor) { _, _ ->
            callback.finishWithError(createStartFailResult(AUTH_ERR_CANCEL, "startSoterAuthentication:fail cancel"))
        }
        .build()
    prompt.authenticate(CancellationSignal(), executor, callback)
    // True only means the prompt was shown. The outcome arrives later through
    // AndroidBiometricCallback, not through this return value.
    return true
}

fun createStartFailResult(code: Number, errMsg: String): IStartSoterAuthenticationFail {
    return createStartSoterAuthenticationFail(code, errMsg)
}

fun createSupportFailResult(code: Number, errMsg: String): ICheckIsSupportSoterAuthenticationFail {
    return createCheckIsSupportSoterAuthenticationFail(code, errMsg)
}

fun createEnrollFailResult(code: Number, errMsg: String): ICheckIsSoterEnrolledInDeviceFail {
    return createCheckIsSoterEnrolledInDeviceFail(code, errMsg)
}

/**
 * Calls success first, then complete, with the same result object. Either callback may be absent.
 * The other resolve and reject helpers follow the same order.
 */
fun resolveStartSuccess(options: StartSoterAuthenticationOptions, authMode: String) {
    val complete = options.complete
    val success = options.success
    val successRes = StartSoterAuthenticationSuccess(
        errCode = 0,
        authMode = authMode,
        errMsg = "startSoterAuthentication:ok"
    )
    if (success != null) {
        success(successRes)
    }
    if (complete != null) {
        complete(successRes)
    }
}

fun rejectStart(options: StartSoterAuthenticationOptions, code: Number, errMsg: String) {
    val failRes = createStartFailResult(code, errMsg)
    val fail = options.fail
    val complete = options.complete
    if (fail != null) {
        fail(failRes)
    }
    if (complete != null) {
        complete(failRes)
    }
}

fun resolveSupportSuccess(options: CheckIsSupportSoterAuthenticationOptions, supportMode: UTSArray<String>) {
    val complete = options.complete
    val success = options.success
    val successRes = CheckIsSupportSoterAuthenticationSuccess(
        supportMode = supportMode,
        errMsg = "checkIsSupportSoterAuthentication:ok"
    )
    if (success != null) {
        success(successRes)
    }
    if (complete != null) {
        complete(successRes)
    }
}

fun rejectSupport(options: CheckIsSupportSoterAuthenticationOptions, code: Number, errMsg: String) {
    val failRes = createSupportFailResult(code, errMsg)
    val fail = options.fail
    val complete = options.complete
    if (fail != null) {
        fail(failRes)
    }
    if (complete != null) {
        complete(failRes)
    }
}

fun resolveEnrollSuccess(options: CheckIsSoterEnrolledInDeviceOptions, isEnrolled: Boolean) {
    val complete = options.complete
    val success = options.success
    val successRes = CheckIsSoterEnrolledInDeviceSuccess(
        isEnrolled = isEnrolled,
        errMsg = "checkIsSoterEnrolledInDevice:ok"
    )
    if (success != null) {
        success(successRes)
    }
    if (complete != null) {
        complete(successRes)
    }
}

fun rejectEnroll(options: CheckIsSoterEnrolledInDeviceOptions, code: Number, errMsg: String) {
    val failRes = createEnrollFailResult(code, errMsg)
    val fail = options.fail
    val complete = options.complete
    if (fail != null) {
        fail(failRes)
    }
    if (complete != null) {
        complete(failRes)
    }
}

/**
 * The checks run in a fixed order: activity, then permission, then querying the hardware. Each
 * failing step reports its own code, so a missing activity is always reported as 71001 even when
 * the permission is also missing.
 */
val checkIsSupportSoterAuthentication = { _options: CheckIsSupportSoterAuthenticationOptions ->
    if (getActivity() == null) {
        rejectSupport(_options, AUTH_ERR_ANDROID_ACTIVITY_UNAVAILABLE, "checkIsSupportSoterAuthentication:fail activity is null")
    } else if (!hasBiometricPermission()) {
        rejectSupport(_options, AUTH_ERR_PERMISSION_DENIED, "checkIsSupportSoterAuthentication:fail missing biometric permission, please rebuild custom debug base or package")
    } else {
        try {
            resolveSupportSuccess(_options, getSupportedModes())
        } catch (e: Throwable) {
            rejectSupport(_options, AUTH_ERR_GENERAL, "checkIsSupportSoterAuthentication:fail biometric service error")
        }
    }
}
val checkIsSoterEnrolledInDevice = { _options: CheckIsSoterEnrolledInDeviceOptions ->
    if (getActivity() == null) {
        rejectEnroll(_options, AUTH_ERR_ANDROID_ACTIVITY_UNAVAILABLE, "checkIsSoterEnrolledInDevice:fail activity is null")
    } else if (!hasBiometricPermission()) {
        rejectEnroll(_options, AUTH_ERR_PERMISSION_DENIED, "checkIsSoterEnrolledInDevice:fail missing biometric permission, please rebuild custom debug base or package")
    } else {
        try {
            // Only "fingerPrint" is actually looked up. "facial" reports not enrolled, and any
            // other value fails with 61002.
            if (_options.checkAuthMode == "fingerPrint") {
                    if (isAndroidVersionAtLeast(Build.VERSION_CODES.Q)) {
                        // From Android 10, canAuthenticate() reports whether any enrolled
                        // biometric is usable, not fingerprints alone, so the fingerprints
                        // themselves are asked for.
                        resolveEnrollSuccess(_options, hasFingerprintHardware() && isFingerprintEnrolled())
                    } else {
                        // Below Android 10 the result depends only on FingerprintManager. It is
                        // false when that service is missing, including on devices below Android
                        // 6.
                        resolveEnrollSuccess(_options, isFingerprintEnrolled())
                    }
                } else if (_options.checkAuthMode == "facial") {
                    resolveEnrollSuccess(_options, false)
                } else {
                    rejectEnroll(_options, AUTH_ERR_NOT_AVAILABLE, "checkIsSoterEnrolledInDevice:fail unsupported auth mode")
                }
        } catch (e: Throwable) {
            rejectEnroll(_options, AUTH_ERR_GENERAL, "checkIsSoterEnrolledInDevice:fail biometric service error")
        }
    }
}
val startSoterAuthentication = { _options: StartSoterAuthenticationOptions ->
    if (getActivity() == null) {
        rejectStart(_options, AUTH_ERR_ANDROID_ACTIVITY_UNAVAILABLE, "startSoterAuthentication:fail activity is null")
    } else if (!hasBiometricPermission()) {
        rejectStart(_options, AUTH_ERR_PERMISSION_DENIED, "startSoterAuthentication:fail missing biometric permission, please rebuild custom debug base or package")
    } else {
        try {
            // Resolves the first requested mode that the hardware supports. If none is supported,
            // including when the list is empty, the call fails with 61002 before the lock screen
            // is checked.
            val authMode = resolveRequestedAuthMode(_options.requestAuthModes)
                if (authMode == null) {
                    rejectStart(_options, AUTH_ERR_NOT_AVAILABLE, "startSoterAuthentication:fail unsupported auth mode")
                } else {
                    // A missing keyguard service does not block authentication; only a keyguard
                    // that reports no secure lock stops it with 71002.
                    val keyguardManager = getKeyguardManager()
                    if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
                        rejectStart(_options, AUTH_ERR_ANDROID_SECURE_LOCK_DISABLED, "startSoterAuthentication:fail secure lock screen is disabled")
                    } else if (authMode == "facial") {
                            if (!hasFaceHardware()) {
                                rejectStart(_options, AUTH_ERR_NOT_AVAILABLE, "startSoterAuthentication:fail facial recognition is unavailable")
                            } else if (!isGenericBiometricEnrolled()) {
                                rejectStart(_options, AUTH_ERR_NOT_ENROLLED, "startSoterAuthentication:fail facial biometric not enrolled")
                            } else if (!startBiometricPrompt(_options, authMode)) {
                                rejectStart(_options, AUTH_ERR_ANDROID_OS_VERSION_UNSUPPORTED, "startSoterAuthentication:fail facial recognition requires Android 9 or above")
                            }
                        } else if (!(isAndroidVersionAtLeast(Build.VERSION_CODES.P) && startBiometricPrompt(_options, authMode))) {
                                // Fall back to the legacy FingerprintManager when BiometricPrompt is not used
                                if (!isFingerprintEnrolled()) {
                                    // On Android 9 and above the fingerprint mode usually leaves
                                    // through the BiometricPrompt branch, so this enrollment check
                                    // mostly runs on older devices. It also runs when the prompt
                                    // could not be shown because the activity has gone.
                                    rejectStart(_options, AUTH_ERR_NOT_ENROLLED, "startSoterAuthentication:fail fingerprint not enrolled")
                                } else {
                                    val fingerprintManager = getFingerprintManager()
                                    if (fingerprintManager == null) {
                                        rejectStart(_options, AUTH_ERR_NOT_AVAILABLE, "startSoterAuthentication:fail fingerprint service unavailable")
                                    } else {
                                        // Passes no crypto object and flags 0. With a null
                                        // handler, the results reach AndroidFingerprintCallback on
                                        // the main looper.
                                        fingerprintManager.authenticate(null, CancellationSignal(), 0, AndroidFingerprintCallback(_options), null)
                                    }
                                }
                            }
                }
        } catch (e: Throwable) {
            // The exception is not passed on. The caller only sees code 61004 with a generic
            // message.
            rejectStart(_options, AUTH_ERR_GENERAL, "startSoterAuthentication:fail biometric service error")
        }
    }
}
