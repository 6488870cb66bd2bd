/*
 * Checks that starting the host makes it the current activity and registers three modules and the
 * live-pusher element. For each module, an unknown method id must raise a UTSError with a fixed
 * message, and createElement must yield a UniLivePusherElement named LIVE-PUSHER.
 */
package io.dcloud.uts.host

import io.dcloud.uniappxv.runtime.ExtElementRegister
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uts.sdk.modules.DCloudUniLivePusher.UniLivePusherElement

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun hostStartRegistersEveryModule() {
        val activity = startHost()
        assertSame(activity, UTSAndroid.getUniActivity())
        for (module in listOf("apex-gu-cheng", "uni-authentication", "_uni-live-pusher")) {
            // runCatching keeps the error as a value, so all three modules are checked in one
            // test.
            val error = runCatching { call(module, 99) }.exceptionOrNull()
            assertTrue(error.toString(), error is UTSError)
            assertEquals("methodId 99 not found in module $module", error!!.message)
        }
        val element = ExtElementRegister.createElement("live-pusher")
        assertTrue(element is UniLivePusherElement)
        assertEquals("LIVE-PUSHER", element!!.nodeName)
    }
}
