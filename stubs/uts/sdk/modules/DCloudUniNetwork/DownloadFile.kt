// Replacement for the host's network module (uts.sdk.modules.DCloudUniNetwork), which no registry
// serves: downloadFile really fetches the URL on a worker thread and reports on the main thread.
package uts.sdk.modules.DCloudUniNetwork

import io.dcloud.uniapp.extapi.env
import io.dcloud.uts.UTSAndroid
import java.io.File
import java.io.IOException
import java.net.URL
import java.util.UUID
import kotlin.concurrent.thread

open class DownloadFileSuccess(open var tempFilePath: String)

open class DownloadFileOptions(
    open var url: String,
    // Taken under the app's cache folder; without it the file gets a new name there.
    open var filePath: String? = null,
    open var success: ((res: DownloadFileSuccess) -> Unit)? = null
)

fun downloadFile(options: DownloadFileOptions) {
    val cachePath = UTSAndroid.convert2AbsFullPath(env.CACHE_PATH)
    val target = File(cachePath, options.filePath ?: ("uni-download/" + UUID.randomUUID()))
    thread {
        try {
            target.parentFile?.mkdirs()
            URL(options.url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            // These options take no fail callback, so a failed download reports nothing.
            return@thread
        }
        UTSAndroid.getDispatcher("main")?.async({ options.success?.invoke(DownloadFileSuccess(target.path)) }, null)
    }
}
