/*
 * Checks that the inner-audio and background-audio modules each hold one SimpleCache, in separate
 * folders under the app cache path. getSimpleCache returns that same instance until releaseCache,
 * and the next call then builds a new, empty one.
 */
package uts.sdk.modules.audio

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.host.startHost
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import uts.sdk.modules.DCloudUniCreateInnerAudioContext.CacheManager as InnerAudioCache
import uts.sdk.modules.DCloudUniGetBackgroundAudioManager.CacheManager as BackgroundAudioCache

@RunWith(RobolectricTestRunner::class)
class AudioCacheTest {
    @Test
    fun eachAudioCacheLivesInItsOwnFolderUntilReleased() {
        startHost()
        val inner = InnerAudioCache.getSimpleCache()
        val background = BackgroundAudioCache.getSimpleCache()
        // While the cache is held, each call returns the same instance.
        assertSame(inner, InnerAudioCache.getSimpleCache())
        assertSame(background, BackgroundAudioCache.getSimpleCache())
        // SimpleCache writes its identity file into the folder it owns; reading its keys waits
        // until it has set the folder up.
        for ((cache, folder) in listOf(inner to "uni-audio/inner", background to "uni-audio/background")) {
            assertTrue(cache.keys.isEmpty())
            assertTrue(File(UTSAndroid.getAppCachePath(), folder).list()!!.any { it.endsWith(".uid") })
        }
        InnerAudioCache.releaseCache()
        val rebuilt = InnerAudioCache.getSimpleCache()
        // After releaseCache the next call builds a different instance.
        assertNotSame(inner, rebuilt)
        assertTrue(rebuilt.keys.isEmpty())
        InnerAudioCache.releaseCache()
    }
}
