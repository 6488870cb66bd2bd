/*
 * Checks the four methods of the apex-gu-cheng module, ids 0 to 3, through the numeric bridge,
 * against an Android ID written into the Robolectric secure settings. Ids 0 and 2 return the ID
 * string. Ids 1 and 3 return result objects whose success and errorMsg report an empty ID as a
 * failure, and an extra argument or an unknown id throws.
 */
package uts.sdk.modules.apexGuCheng

import android.provider.Settings
import io.dcloud.uts.UTSError
import io.dcloud.uts.host.call
import io.dcloud.uts.host.startHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {
    private fun setAndroidId(id: String) {
        // startHost supplies the context whose content resolver the value is written through.
        Settings.Secure.putString(startHost().contentResolver, Settings.Secure.ANDROID_ID, id)
    }

    @Test
    fun bridgeHandsOutTheAndroidId() {
        setAndroidId("5f2c9a0e1b7d4c36")
        assertEquals("5f2c9a0e1b7d4c36", call("apex-gu-cheng", 0))
        val info = call("apex-gu-cheng", 1) as DeviceUniqueIdResult
        // A found ID comes with platform android, type ANDROID_ID and a null errorMsg.
        assertEquals(listOf("5f2c9a0e1b7d4c36", "android", "ANDROID_ID", true, null), listOf(info.id, info.platform, info.idType, info.success, info.errorMsg))
        assertEquals("5f2c9a0e1b7d4c36", call("apex-gu-cheng", 2))
        val async = call("apex-gu-cheng", 3) as GetAndroidIdResult
        assertEquals("5f2c9a0e1b7d4c36", async.androidId)
        assertTrue(async.success)
    }

    @Test
    fun anEmptyAndroidIdIsAFailure() {
        setAndroidId("")
        val info = call("apex-gu-cheng", 1) as DeviceUniqueIdResult
        assertFalse(info.success)
        assertEquals("Android ID is empty", info.errorMsg)
        val async = call("apex-gu-cheng", 3) as GetAndroidIdResult
        assertEquals(listOf("", false, "Android ID is empty"), listOf(async.androidId, async.success, async.errorMsg))
    }

    @Test
    fun argumentsAndUnknownIdsThrow() {
        setAndroidId("5f2c9a0e1b7d4c36")
        val names = listOf("getDeviceUniqueId", "getDeviceUniqueIdInfo", "getAndroidIdSync", "getAndroidIdAsync")
        for ((id, name) in names.withIndex()) {
            // Method ids follow the order of names; the single extra argument makes each one
            // report got 1 parameters.
            val error = runCatching { call("apex-gu-cheng", id, "extra") }.exceptionOrNull()
            assertTrue(error is UTSError)
            assertEquals("$name parameters length error, got 1 parameters", error!!.message)
        }
        assertEquals("methodId 4 not found in module apex-gu-cheng", runCatching { call("apex-gu-cheng", 4) }.exceptionOrNull()!!.message)
    }
}
