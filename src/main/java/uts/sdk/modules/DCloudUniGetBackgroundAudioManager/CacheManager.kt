/*
 * Lazily creates one ExoPlayer SimpleCache under uni-audio/background in the app cache path, a
 * directory separate from the inner-audio cache, and returns that same instance on every later
 * call.
 */
package uts.sdk.modules.DCloudUniGetBackgroundAudioManager

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import io.dcloud.uts.UTSAndroid
import java.io.File

object CacheManager
{
    private var simpleCache: SimpleCache? = null
    fun getSimpleCache(): SimpleCache
    {
        if (simpleCache == null)
        {
            val cacheDir = File(UTSAndroid.getAppCachePath(), "uni-audio/background")
            if (!cacheDir.exists())
            {
                cacheDir.mkdirs()
            }
            println("cacheDir=>${cacheDir.path}")
            // Capped at 104,857,600 bytes (100 MiB) with least-recently-used eviction.
            simpleCache =
                SimpleCache(
                    cacheDir,
                    LeastRecentlyUsedCacheEvictor(1024 * 1024 * 100)
                )
        }
        return simpleCache!!
    }

}
