/*
 * Drives the program from end to end under Robolectric. It fakes the phone's sensors, permissions
 * and Android ID through shadows. It then calls the apex-gu-cheng, uni-authentication and
 * _uni-live-pusher bridge methods by id and prints each result. Script callbacks are UTSCallbacks
 * that print their first argument, and describe renders result objects by reading their fields
 * through reflection. Steps whose callbacks come later are followed by idleMain, which runs
 * pending main-looper work before the next step.
 */
package io.dcloud.uts.host

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import io.dcloud.uniapp.extapi.UniPage
import io.dcloud.uniapp.extapi.getCurrentPages
import io.dcloud.uniappxv.runtime.ExtElementRegister
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uniappxv.runtime.UniViewElementImpl
import io.dcloud.uniappxv.runtime.UniCustomEvent
import io.dcloud.uts.IUniError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject
import io.dcloud.uts._uA
import io.dcloud.uts._uO
import org.junit.Test
import java.lang.reflect.Modifier
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowFingerprintManager
import uts.sdk.modules.DCloudUniCreateInnerAudioContext.CacheManager as InnerAudioCache
import uts.sdk.modules.DCloudUniGetBackgroundAudioManager.CacheManager as BackgroundAudioCache

// The program's start, not a test: the host's part on a phone under Robolectric. It starts the
// host activity, lays out a page with a live-pusher, and calls each module through UTSBridge as
// the app's script side would, printing what comes back.
@RunWith(RobolectricTestRunner::class)
class HostExample {
    private fun print(label: String, value: Any?) = println("$label -> ${describe(value)}")

    /**
     * UTS objects and errors are shown by walking their class chain up to Any and listing each
     * non-static field, recursing into the field values; plain values use toString, and anything
     * else shows only its class name.
     */
    private fun describe(value: Any?): String = when (value) {
        is UniCustomEvent<*> -> "${value.type} ${describe(value.detail)}"
        is UTSObject, is IUniError -> {
            // Superclasses are included, so inherited fields are listed along with the class's own
            // fields.
            val fields = generateSequence<Class<*>>(value.javaClass) { it.superclass }.takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }.filter { !Modifier.isStatic(it.modifiers) }
            // isAccessible is set so that private fields can be read too; each field shows as
            // name=value inside parentheses after the class's simple name.
            value.javaClass.simpleName + fields.joinToString(", ", "(", ")") { field ->
                field.isAccessible = true
                "${field.name}=${describe(field.get(value))}"
            }
        }
        null, is String, is Number, is Boolean, is UTSJSONObject, is List<*> -> value.toString()
        else -> value.javaClass.simpleName
    }

    /**
     * A script callback that prints only its first argument, under the given label.
     */
    private fun logged(label: String) = io.dcloud.uts.UTSCallback { args -> print(label, args.firstOrNull()) }

    /**
     * Appends success, fail and complete printers after the given pairs, so every outcome of a
     * call is labelled in the output.
     */
    private fun options(vararg pairs: Pair<String, Any?>) =
        _uO(*pairs, "success" to logged("  success"), "fail" to logged("  fail"), "complete" to logged("  complete"))

    @Test
    fun run() {
        // Starting the host activity registers the modules, as StartTest checks; every bridge call
        // below depends on it.
        val activity = startHost()
        println("host started; modules registered")

        // The phone: its Android ID, a fingerprint sensor with an enrolled finger, a secure lock
        // screen, and the permissions its user grants.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // The authentication test shows these values are read at each call; for example, adding
        // FEATURE_FACE adds "facial" to supportMode.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(Context.FINGERPRINT_SERVICE)).setHasEnrolledFingerprints(true)
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(activity.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(activity.application).grantPermissions(Manifest.permission.USE_BIOMETRIC, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        // withIndex pairs each name with its index, 0 to 3, which is used as the method id, so the
        // names only label the output.
        for ((id, name) in listOf("getDeviceUniqueId", "getDeviceUniqueIdInfo", "getAndroidIdSync", "getAndroidIdAsync").withIndex()) {
            print("apex-gu-cheng $name", call("apex-gu-cheng", id))
        }

        println("uni-authentication checkIsSupportSoterAuthentication")
        call("uni-authentication", 0, options())
        println("uni-authentication checkIsSoterEnrolledInDevice fingerPrint")
        call("uni-authentication", 1, options("checkAuthMode" to "fingerPrint"))
        println("uni-authentication startSoterAuthentication; the user touches the sensor")
        // authContent becomes the prompt's title, as the authentication test checks with "Pay".
        call("uni-authentication", 2, options("requestAuthModes" to _uA("fingerPrint"), "authContent" to "Confirm it is you"))
        // Simulates a recognised finger on the current prompt; idleMain then runs any main-thread
        // work still pending before the next step.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleMain()

        // <live-pusher id="pusher"> with its native view, on the page on top.
        val pusher = ExtElementRegister.createElement("live-pusher")!!
        // The same "pusher" string is passed to id 38 below.
        pusher.id = "pusher"
        val nativeView = UniNativeViewElement()
        pusher.appendChild(nativeView)
        val body = UniViewElementImpl()
        body.appendChild(pusher)
        getCurrentPages().push(UniPage(body))

        // Gives all 22 fields of LivePusherContextSettings, under the same names.
        val settings = UTSJSONObject(
            "url" to "rtmp://localhost/live/example", "devicePosition" to "front", "mode" to "SD", "localMirror" to "auto",
            "remoteMirror" to false, "autoFocus" to true, "muted" to false, "orientation" to "vertical", "beauty" to 3,
            "whiten" to 2, "enableCamera" to true, "enableMic" to true, "audioQuality" to "high", "minBitrate" to 200,
            "maxBitrate" to 1000, "audioVolumeType" to "media", "aspect" to "9:16", "backgroundMute" to false,
            "waitingImage" to "", "zoom" to 1, "videoWidth" to 0, "videoHeight" to 0,
        )
        // The value returned for id 2 is kept and passed as the first argument to the later calls
        // with ids 0, 3 to 5 and 21.
        val impl = call("_uni-live-pusher", 2, nativeView, settings)
        call("_uni-live-pusher", 3, impl, logged("  netstatus"))
        call("_uni-live-pusher", 4, impl, logged("  error"))
        call("_uni-live-pusher", 5, impl, logged("  statechange"))
        idleMain()
        print("_uni-live-pusher currentState", call("_uni-live-pusher", 0, impl))
        val context = call("_uni-live-pusher", 38, "pusher")
        // Pairs are method id to label and are not in id order: pause (43) and resume (44) run
        // after snapshot (49), and idleMain after each lets its callbacks print before the next
        // label.
        for ((id, name) in listOf(39 to "start", 41 to "switchCamera", 42 to "toggleTorch", 45 to "getMaxZoom", 49 to "snapshot", 43 to "pause", 44 to "resume")) {
            println("_uni-live-pusher $name")
            call("_uni-live-pusher", id, context, options())
            idleMain()
        }
        println("_uni-live-pusher sendMessage")
        call("_uni-live-pusher", 50, context, "hello", options())
        println("_uni-live-pusher switchMode HD")
        // Takes a two-argument Kotlin lambda rather than a UTSCallback, and prints the error if
        // there is one, otherwise the result.
        call("_uni-live-pusher", 21, impl, { res: Any?, err: Any? -> print("  switchMode", err ?: res) }, "HD")
        println("_uni-live-pusher stop")
        // stop runs last among the live-pusher calls, and no idleMain follows it.
        call("_uni-live-pusher", 40, context, options())

        // Prints both audio modules' caches; releaseCache then runs only for the inner audio one.
        print("inner audio cache", InnerAudioCache.getSimpleCache())
        print("background audio cache", BackgroundAudioCache.getSimpleCache())
        InnerAudioCache.releaseCache()
    }
}
