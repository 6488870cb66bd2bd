/*
 * Lazily creates one ExoPlayer SimpleCache under uni-audio/inner in the app cache path and returns
 * that same instance on every call until releaseCache releases it and clears the field, after
 * which the next call builds a new one.
 */
package uts.sdk.modules.DCloudUniCreateInnerAudioContext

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
            val cacheDir = File(UTSAndroid.getAppCachePath(), "uni-audio/inner")
            if (!cacheDir.exists())
            {
                cacheDir.mkdirs()
            }
            println("cacheDir=>${cacheDir.path}")
            // The evictor cap is 1024 * 1024 * 100 = 104,857,600 bytes (100 MiB); beyond that the
            // least recently used cached data is evicted.
            simpleCache =
                SimpleCache(
                    cacheDir,
                    LeastRecentlyUsedCacheEvictor(1024 * 1024 * 100)
                )
        }
        return simpleCache!!
    }

    /**
     * Releases the cache and clears the shared instance
     */
    fun releaseCache()
    {
        simpleCache?.release()
        simpleCache = null
    }
}
