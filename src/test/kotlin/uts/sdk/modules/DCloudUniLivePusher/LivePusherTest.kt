/*
 * Drives the live-pusher module only through call(MODULE, id, ...), its numeric bridge, and checks
 * the outcome on the stub MediaStreamingManager that the pusher keeps in a private field. openPage
 * builds a page whose live-pusher element holds the native view the pusher attaches to. openPusher
 * then creates the pusher with method 2 and registers its netstatus, error and statechange
 * listeners. Every callback lands in the shared calls log by name, and assertCalled compares and
 * clears that log, so each check sees only what happened since the last one. Work the module posts
 * to the main thread runs only when a test calls idleMain.
 */
package uts.sdk.modules.DCloudUniLivePusher

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.hardware.Camera
import android.view.ViewGroup
import com.qiniu.pili.droid.streaming.CameraStreamingSetting.PREVIEW_SIZE_RATIO
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import io.dcloud.uniapp.extapi.UniPage
import io.dcloud.uniapp.extapi.getCurrentPages
import io.dcloud.uniappxv.runtime.ExtElementRegister
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uniappxv.runtime.UniViewElementImpl
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uO
import io.dcloud.uts.host.Calls
import io.dcloud.uts.host.call
import io.dcloud.uts.host.idleMain
import io.dcloud.uts.host.startHost
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Name the bridge finds the module by; it appears verbatim in the not-found message checked in the
 * last test.
 */
private const val MODULE = "_uni-live-pusher"

@RunWith(RobolectricTestRunner::class)
class LivePusherTest {
    private lateinit var activity: Activity
    private lateinit var nativeView: UniNativeViewElement
    /**
     * Shared recorder: each callback(name) logs a (name, value) pair, and stateCodes and the
     * assertions read those pairs in arrival order.
     */
    private val calls = Calls()

    // A page holding <live-pusher id="pusher"> with a native view inside, on a phone whose user
    // has allowed the camera and the microphone.
    @Before
    fun openPage() {
        activity = startHost()
        // Granting both permissions up front lets the pusher build its session at once; the
        // permission test denies the camera again afterwards.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The non-null assertion fails setup with a NullPointerException if the module has not
        // registered the live-pusher tag.
        val pusher = ExtElementRegister.createElement("live-pusher")!!
        // Method 38 finds the element by this id, so context() depends on it.
        pusher.id = "pusher"
        nativeView = UniNativeViewElement()
        pusher.appendChild(nativeView)
        val body = UniViewElementImpl()
        body.appendChild(pusher)
        // Pushing makes this page the current one, so the pusher and its id are reachable through
        // getCurrentPages.
        getCurrentPages().push(UniPage(body))
    }

    /**
     * Every setting the pusher reads, with its default. A change replaces the value under its key
     * while the linked map keeps the key order, so settings("mode" to "HD") still yields all 22
     * keys with only mode changed; a key not among the defaults is appended at the end.
     */
    private fun settings(vararg changes: Pair<String, Any?>): UTSJSONObject {
        val values = linkedMapOf<String, Any?>(
            "url" to "rtmp://localhost/live/stream", "devicePosition" to "front", "mode" to "SD", "localMirror" to "auto",
            "remoteMirror" to false, "autoFocus" to true, "muted" to false, "orientation" to "vertical", "beauty" to 0,
            "whiten" to 0, "enableCamera" to true, "enableMic" to true, "audioQuality" to "high", "minBitrate" to 200,
            "maxBitrate" to 1000, "audioVolumeType" to "media", "aspect" to "9:16", "backgroundMute" to false,
            "waitingImage" to "", "zoom" to 0, "videoWidth" to 0, "videoHeight" to 0,
        )
        values.putAll(changes)
        return UTSJSONObject(*values.toList().toTypedArray())
    }

    private fun openPusher(vararg changes: Pair<String, Any?>): LivePusherImpl {
        // Listeners 3 to 5 are added before idleMain runs the setup work the constructor posted.
        val impl = call(MODULE, 2, nativeView, settings(*changes)) as LivePusherImpl
        call(MODULE, 3, impl, calls.callback("netstatus"))
        call(MODULE, 4, impl, calls.callback("error"))
        call(MODULE, 5, impl, calls.callback("statechange"))
        idleMain()
        return impl
    }

    /**
     * Reads the private mediaStreamingManager field by reflection; renaming that field in
     * LivePusherImpl breaks every test that uses this helper.
     */
    private fun manager(impl: LivePusherImpl): MediaStreamingManager {
        val field = LivePusherImpl::class.java.getDeclaredField("mediaStreamingManager")
        field.isAccessible = true
        return field.get(impl) as MediaStreamingManager
    }

    /**
     * Each callback logs under its own name, so a finished call shows up as success then complete,
     * or fail then complete.
     */
    private fun options() = _uO("success" to calls.callback("success"), "fail" to calls.callback("fail"), "complete" to calls.callback("complete"))

    /**
     * Method 38 returns the context for an element id, or null when no element has it, as the stop
     * test shows.
     */
    private fun context() = call(MODULE, 38, "pusher") as LivePusherContext

    /**
     * Matches the exact names and order logged so far, then clears the log; assertCalled() with no
     * names asserts that no callback ran.
     */
    private fun assertCalled(vararg names: String) {
        assertEquals(names.toList(), calls.names())
        calls.log.clear()
    }

    /**
     * Detail codes of the statechange events, in the order they arrived.
     */
    private fun stateCodes() = calls.log.filter { it.first == "statechange" }.map { (it.second as UniLivePusherStatechangeEvent).detail.code }

    private fun lastNetstatus() = (calls.result("netstatus") as UniLivePusherNetstatusEvent).detail

    @Test
    fun thePusherOpensOnTheNativeViewAndReportsWhilePushing() {
        val impl = openPusher()
        // The pusher hangs itself on the native view's Android view as its tag.
        assertSame(impl, nativeView.androidView!!.tag)
        assertEquals("READY", call(MODULE, 0, impl))
        // Method 6 starts pushing; the stub reports connecting and streaming, seen here as codes
        // 1001 and 1002, and then the bitrates.
        call(MODULE, 6, impl, calls.callback("started"))
        assertEquals(true, calls.result("started"))
        assertEquals(listOf(1001, 1002), stateCodes())
        // SD's profile bitrate is 350 * 1024 = 358400 (see the table in the profile test) and the
        // event carries 358.
        assertEquals(358, lastNetstatus().videoBitrate)
        assertEquals(49, lastNetstatus().audioBitrate)
        assertEquals(0.6, lastNetstatus().videoGOP)
    }

    // The permission prompt stays open: destroy has no session to release, and start builds the
    // one session that a later grant keeps.
    @Test
    fun withoutTheCameraPermissionTheSessionWaitsForStart() {
        // Revokes only the camera; the microphone stays granted from openPage.
        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        val impl = openPusher()
        // An empty state means no session was built while the permission was missing.
        assertEquals("", call(MODULE, 0, impl))
        call(MODULE, 7, impl)
        call(MODULE, 39, context(), options())
        idleMain()
        assertEquals("STREAMING", call(MODULE, 0, impl))
        // The filter leaves out the listener events that starting also logs.
        assertEquals(listOf("success", "complete"), calls.names().filter { it == "success" || it == "complete" })

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // Delivers the answer to the pending prompt, as the system would after the user allows the
        // camera.
        activity.onRequestPermissionsResult(0, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleMain()
        assertEquals(1, (nativeView.androidView as ViewGroup).childCount)
        assertEquals("STREAMING", call(MODULE, 0, impl))
    }

    @Test
    fun theContextStartsPausesResumesAndStops() {
        val manager = manager(openPusher())
        val context = context()
        // Start, pause and resume each finish on the main thread, so every call needs idleMain
        // before its callbacks appear.
        for (id in listOf(39, 43, 44)) {
            call(MODULE, id, context, options())
            idleMain()
            assertEquals(listOf("success", "complete"), calls.names().filter { it != "statechange" && it != "netstatus" })
            calls.log.clear()
        }
        assertTrue(manager.streaming)
        // Stop answers at once and leaves both flags false; in the stub, streaming drops in
        // stopStreaming, and previewing only in pause or destroy.
        call(MODULE, 40, context, options())
        assertCalled("success", "complete")
        assertTrue(!manager.streaming && !manager.previewing)

        // Method 48 stops the preview, with null options so nothing is logged, and a start
        // afterwards fails.
        call(MODULE, 48, context, null)
        call(MODULE, 39, context, options())
        assertCalled("fail", "complete")
        // No element has that id, so there is no context.
        assertNull(call(MODULE, 38, "elsewhere"))
    }

    @Test
    fun aUrlThatIsNotRtmpFailsTheStart() {
        openPusher("url" to "http://localhost/live/stream")
        call(MODULE, 39, context(), options())
        val error = (calls.result("error") as UniLivePusherErrorEvent).detail
        assertEquals(listOf(3006, "uni-live-pusher", "invalidStreamingURL"), listOf(error.errCode, error.errSubject, error.errMsg))
        assertCalled("error", "fail", "complete")
    }

    @Test
    fun cameraAndPreviewControlsReachTheCamera() {
        val manager = manager(openPusher())
        val context = context()
        call(MODULE, 41, context, options())
        assertCalled("success", "complete")
        // Flips away from the front camera set in the defaults.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, manager.cameraSetting.cameraId)
        call(MODULE, 42, context, options())
        assertCalled("success", "complete")
        assertTrue(manager.torchOn)
        call(MODULE, 45, context, options())
        // The result's zoom is the stub's getMaxZoom, which is 10.
        assertEquals(MediaStreamingManager.MAX_ZOOM, (calls.result("success") as UTSJSONObject)["zoom"])
        assertCalled("success", "complete")
        call(MODULE, 46, context, 3, options())
        assertCalled("success", "complete")
        assertEquals(3, manager.zoom)
        call(MODULE, 48, context, options())
        assertCalled("success", "complete")
        assertTrue(!manager.previewing)
        // Starting the preview again finishes on the main thread, unlike stopping it, hence
        // idleMain.
        call(MODULE, 47, context, options())
        idleMain()
        assertCalled("success", "complete")
        assertTrue(manager.previewing)
    }

    @Test
    fun aSnapshotIsAPngInTheCacheAndMessagesGoOutWhilePushing() {
        val manager = manager(openPusher())
        val context = context()
        call(MODULE, 49, context, options())
        val snapshot = calls.result("success") as UTSJSONObject
        assertCalled("success", "complete")
        // With videoWidth and videoHeight 0 the stub falls back to getVideoEncodingSize: the
        // level-1 height is 480, and the 16:9 ratio gives width 480 * 16 / 9 = 853 in integer
        // arithmetic.
        assertEquals(listOf(853, 480), listOf(snapshot["width"], snapshot["height"]))
        val image = File(snapshot["tempImagePath"] as String)
        assertEquals(File(activity.cacheDir.path), image.parentFile)
        // These are the first four bytes of the PNG signature.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), image.readBytes().copyOf(4))

        // Pushing is started first, with null options, and its events cleared, so only the message
        // call's callbacks remain.
        call(MODULE, 39, context, null)
        calls.log.clear()
        call(MODULE, 50, context, "hello", options())
        assertCalled("success", "complete")
        assertEquals("hello", manager.seiMessage)
    }

    @Test
    fun settingsReachTheSdk() {
        val impl = openPusher()
        val manager = manager(impl)
        call(MODULE, 6, impl, calls.callback("started"))
        calls.log.clear()
        // Method 21 takes a callback of (result, error); the lambda logs whichever is set under
        // the name switched.
        call(MODULE, 21, impl, { res: Any?, err: Any? -> calls.log.add("switched" to (err ?: res)) }, "HD")
        // Switching mode while pushing gives 3004, then a fresh connect and stream, 1001 and 1002.
        assertEquals(listOf(3004, 1001, 1002), stateCodes())
        // HD's bitrate of 1000 * 1024 = 1024000 shows as 1024.
        assertEquals(1024, lastNetstatus().videoBitrate)
        assertEquals(Unit, calls.result("switched"))

        // Method 1 sets the state string that method 0 reads back.
        assertEquals(true, call(MODULE, 1, impl, "PAUSED"))
        assertEquals("PAUSED", call(MODULE, 0, impl))
        call(MODULE, 17, impl, true)
        // Beauty 5 arrives as 0.5 in the face-beauty setting.
        call(MODULE, 14, impl, 5, 3)
        assertTrue(manager.muted)
        assertEquals(0.5f, manager.cameraSetting.faceBeautySetting.beautyLevel)

        val image = File(activity.filesDir, "waiting.png")
        image.writeBytes(byteArrayOf(1, 2, 3))
        call(MODULE, 18, impl, image.toURI().toString())
        // The waiting-image path is set only after work that idleMain alone does not finish, so
        // this polls up to 100 times with 20 ms pauses, about 2 s in all.
        for (attempt in 1..100) {
            idleMain()
            if (manager.pictureStreamingFilePath != null) break
            Thread.sleep(20)
        }
        assertArrayEquals(byteArrayOf(1, 2, 3), File(manager.pictureStreamingFilePath).readBytes())
    }

    @Test
    fun theAspectPicksTheNearestPreviewRatio() {
        // Portrait 3:4 maps to 4:3, and 9:16 maps to 16:9, the stub's only two ratios.
        assertEquals(PREVIEW_SIZE_RATIO.RATIO_4_3, manager(openPusher("aspect" to "3:4")).cameraSetting.prvSizeRatio)
        assertEquals(PREVIEW_SIZE_RATIO.RATIO_16_9, manager(openPusher("aspect" to "9:16")).cameraSetting.prvSizeRatio)
    }

    @Test
    fun theProfileFollowsTheModeAndAudioQuality() {
        // Each mode opens a fresh pusher on the same native view; RTC leaves the video bitrate at
        // 0.
        val modes = listOf("SD" to 350 * 1024, "HD" to 1000 * 1024, "FHD" to 2000 * 1024, "RTC" to 0)
        for ((mode, bitrate) in modes) {
            assertEquals(bitrate, manager(openPusher("mode" to mode)).profile.avProfile.videoProfile.bitrate)
        }
        val qualities = listOf("high" to listOf(48000, 48000), "low" to listOf(16000, 16000), "medium" to listOf(16000, 44100))
        for ((quality, sampleRates) in qualities) {
            val manager = manager(openPusher("audioQuality" to quality))
            // The pair is the profile's sample rate, then the microphone's; 44100 for medium
            // equals the stub MicrophoneStreamingSetting default.
            assertEquals(sampleRates, listOf(manager.profile.avProfile.audioProfile.sampleRate, manager.microphoneSetting.sampleRate))
        }
    }

    @Test
    fun aSecondStartWhileOneIsPendingIsDropped() {
        // No listeners and no idleMain here, so the pusher's setup is still pending when both
        // starts arrive.
        call(MODULE, 2, nativeView, settings())
        val context = context()
        call(MODULE, 39, context, options())
        call(MODULE, 39, context, options())
        // Nothing has run yet; after idleMain only one success and complete appear.
        assertCalled()
        idleMain()
        assertCalled("success", "complete")
    }

    @Test
    fun aWrongArgumentCountThrows() {
        val impl = openPusher()
        val cases = listOf(
            arrayOf<Any?>(2, nativeView) to "LivePusherImpl.constructor parameters length error, got 1 parameters",
            arrayOf<Any?>(6, impl) to "LivePusherImpl.start parameters length error, got 0 parameters",
            arrayOf<Any?>(21, impl, "HD") to "LivePusherImpl.switchMode parameters length error, got 0 parameters",
            arrayOf<Any?>(39, context(), null, null) to "LivePusherContext.start parameters length error, got 2 parameters",
            arrayOf<Any?>(51) to "methodId 51 not found in module _uni-live-pusher",
        )
        for ((args, message) in cases) {
            // The first element is the method id and the rest are the arguments. Each case must
            // throw UTSError with exactly the given message, and an id with no method gives the
            // not-found message.
            val error = runCatching { call(MODULE, args[0] as Int, *args.copyOfRange(1, args.size)) }.exceptionOrNull()
            assertTrue(error is UTSError)
            assertEquals(message, error!!.message)
        }
    }
}
