package io.dcloud.uts.host

import android.os.Looper
import io.dcloud.uniappxv.runtime.HostActivity
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Starts the host as the app does, and plays the app's script side against the bridge.
fun startHost(): HostActivity = Robolectric.buildActivity(HostActivity::class.java).setup().get()

fun call(module: String, methodId: Number, vararg args: Any?): Any? = UTSBridge.callMethod(module, methodId, *args)

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

// Records every call of the script functions it hands out, in order, by name.
class Calls {
    val log = mutableListOf<Pair<String, Any?>>()

    fun callback(name: String) = UTSCallback { args -> log.add(name to args.firstOrNull()) }

    fun names() = log.map { it.first }

    fun result(name: String): Any? = log.last { it.first == name }.second
}
