// Stand-in for the host runtime's Android bridge (io.dcloud.uts.UTSAndroid): it hands out the
// host's activity, the app's paths, the real permission state and the main thread.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import java.io.File

object UTSAndroid {
    // The "unifile://cache/" scheme of env.CACHE_PATH names the app's cache folder.
    const val CACHE_SCHEME = "unifile://cache/"

    internal var uniActivity: Activity? = null

    fun getUniActivity(): Activity? = uniActivity

    fun getAppContext(): Context? = uniActivity?.applicationContext

    fun getAppCachePath(): String? = getAppContext()?.cacheDir?.path

    fun convert2AbsFullPath(path: String): String {
        if (path.startsWith(CACHE_SCHEME)) {
            return File(getAppCachePath(), path.substring(CACHE_SCHEME.length)).path
        }
        return path
    }

    fun checkSystemPermissionGranted(activity: Activity, permissions: UTSArray<String>): Boolean {
        return permissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    private val openPermissionPrompts = mutableListOf<() -> Unit>()

    // Reports the grant state the user has left: granted(all granted, granted list), and
    // denied(false, refused list) for any permission that is refused. While one is not granted,
    // the system prompt stays open and the report waits for the user's answer.
    fun requestSystemPermission(
        activity: Activity,
        permissions: UTSArray<String>,
        granted: (allRight: Boolean, grantedList: UTSArray<String>) -> Unit,
        denied: (doNotAskAgain: Boolean, deniedList: UTSArray<String>) -> Unit
    ) {
        val report = fun() {
            val grantedList = UTSArray<String>()
            val deniedList = UTSArray<String>()
            for (permission in permissions) {
                if (checkSystemPermissionGranted(activity, _uA(permission))) grantedList.push(permission) else deniedList.push(permission)
            }
            if (grantedList.isNotEmpty()) granted(deniedList.isEmpty(), grantedList)
            if (deniedList.isNotEmpty()) denied(false, deniedList)
        }
        if (checkSystemPermissionGranted(activity, permissions)) {
            return report()
        }
        openPermissionPrompts.add(report)
        activity.requestPermissions(permissions.toTypedArray(), 0)
    }

    // The host activity passes on the user's answer to the open prompts.
    internal fun onRequestPermissionsResult() {
        val reports = openPermissionPrompts.toList()
        openPermissionPrompts.clear()
        reports.forEach { it() }
    }

    fun getDispatcher(name: String): UTSTaskDispatcher? = if (name == "main") UTSTaskDispatcher(Handler(Looper.getMainLooper())) else null
}

class UTSTaskDispatcher(private val handler: Handler) {
    fun async(task: (param: Any?) -> Unit, param: Any?) {
        handler.post { task(param) }
    }
}
