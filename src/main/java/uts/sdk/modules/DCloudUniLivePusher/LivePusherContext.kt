package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSObject

/**
 * success, fail and complete of one LivePusherContext call; each may be null.
 */
open class LivePusherOptions(
    open var success: ((res: UTSJSONObject) -> Unit)?,
    open var fail: ((res: UTSJSONObject) -> Unit)?,
    open var complete: ((res: Any) -> Unit)?
) : UTSObject()

/**
 * Controls the live-pusher found on a page; every result reaches the caller through options.
 */
interface LivePusherContext {
    fun start(options: LivePusherOptions?)
    fun stop(options: LivePusherOptions?)
    fun switchCamera(options: LivePusherOptions?)
    fun toggleTorch(options: LivePusherOptions?)
    fun pause(options: LivePusherOptions?)
    fun resume(options: LivePusherOptions?)
    fun getMaxZoom(options: LivePusherOptions?)
    fun setZoom(zoom: Number, options: LivePusherOptions?)
    fun snapshot(options: LivePusherOptions?)
    fun startPreview(options: LivePusherOptions?)
    fun stopPreview(options: LivePusherOptions?)
    fun sendMessage(msg: String, options: LivePusherOptions?)
}
