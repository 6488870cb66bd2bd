// Stand-in for the host runtime's app-level API (io.dcloud.uniapp.extapi): the pages on screen,
// component instances, the environment paths, and the file-system and download APIs, which hand
// on to the replacement modules.
package io.dcloud.uniapp.extapi

import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import uts.sdk.modules.DCloudUniFileSystemManager.FileSystemManager
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions

open class ComponentPublicInstance {
    open var `$el`: UniElement? = null
}

open class UniPage(val body: UniElement) {
    fun getElementById(id: String): UniElement? = findById(body, id)

    private fun findById(element: UniElement, id: String): UniElement? {
        if (element.id == id) return element
        for (child in element.children) {
            val found = findById(child, id)
            if (found != null) return found
        }
        return null
    }
}

// The host pushes each page it opens; the last one is on top.
private val currentPages = UTSArray<UniPage>()

fun getCurrentPages(): UTSArray<UniPage> = currentPages

object env {
    const val CACHE_PATH = UTSAndroid.CACHE_SCHEME
}

fun getFileSystemManager(): FileSystemManager = FileSystemManager()

fun downloadFile(options: DownloadFileOptions) {
    uts.sdk.modules.DCloudUniNetwork.downloadFile(options)
}
