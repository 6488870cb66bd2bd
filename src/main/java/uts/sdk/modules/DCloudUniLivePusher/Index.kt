/*
 * Locates the native view behind a live-pusher element and wraps it in a LivePusherContextImpl.
 * The element comes either from an id looked up on the last page returned by getCurrentPages or
 * from a component instance's root element. The search is a depth-first walk for the first node
 * named NATIVE-VIEW. When no page, element or native node is found, null comes back instead of a
 * context. The file also holds the error-code-to-name table and the list of default states.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniapp.extapi.ComponentPublicInstance
import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts.Map
import io.dcloud.uts._uA
import io.dcloud.uts.compareTo
import io.dcloud.uts.minus
import io.dcloud.uts.resolveUTSValueIterator

val UniLivePusherErrorSubject = "uni-live-pusher"

/**
 * 错误码与错误名称的映射
 */
val LivePusherUniErrors: Map<Number, String> = Map(
    _uA(
        _uA(
            3005,
            "IOError"
        ),
        _uA(
            3006,
            "invalidStreamingURL"
        ),
        _uA(
            3007,
            "unauthorizedStreamingURL"
        ),
        _uA(
            3008,
            "unauthorizedPackage"
        ),
        _uA(
            4001,
            "audioRecordingFail"
        ),
        _uA(
            4002,
            "openCameraFail"
        ),
        _uA(
            4003,
            "noNV21PreviewFormat"
        ),
        _uA(
            4004,
            "startVideoEncoderFail"
        ),
        _uA(
            4005,
            "videoEncoderError"
        ),
        _uA(
            4006,
            "startAudioEncoderFail"
        ),
        _uA(
            4007,
            "audioEncoderError"
        ),
        _uA(
            5001,
            "encoderEncodeError"
        ),
        _uA(
            5002,
            "TLSConnectFailed"
        ),
        _uA(
            5003,
            "NoSSLOrTLSSupport"
        ),
        _uA(
            5004,
            "DNSResolveFailed"
        ),
        _uA(
            5005,
            "RTMPPublishStreamFailed"
        )
    )
)

/**
 * 默认支持状态
 */
val stateWhiteList = _uA(
    "TORCH_INFO",
    "VIDEO_ENCODER_READY",
    "CAMERA_SWITCHED"
)

// 深度优先查找第一个 NATIVE-VIEW 节点
fun iterateElement(homeElement: UniElement): UniElement? {
    // Pre-order check: the element itself wins over any descendant, so an element that is already
    // NATIVE-VIEW is returned without looking at its children.
    if ("NATIVE-VIEW" == homeElement.nodeName) {
        return homeElement
    }
    run {
        // Children are tried in order, and the first non-null result from a subtree ends the walk,
        // so later siblings are never searched.
        var _i = resolveUTSValueIterator(homeElement.children).iterator()
        while(_i.hasNext()){
            var item = _i.next() as UniElement;
            var inner = iterateElement(item)
            if (inner != null) {
                return inner
            }
        }
    }
    return null
}

val _createLivePusherContext = fun(id: String, instance: ComponentPublicInstance?): LivePusherContext? {
    if (instance == null) {
        // With no instance, the id is looked up only on the last page of the stack; an empty stack
        // or a missing id yields null.
        val currentPages = io.dcloud.uniapp.`extapi`.getCurrentPages()
        if (currentPages.length > 0) {
            val ele = currentPages.get(currentPages.length - 1).getElementById(id)
            if (ele != null) {
                val _livePusher = iterateElement(ele)
                if (_livePusher != null) {
                    return LivePusherContextImpl(_livePusher)
                }
            }
        }
    } else if (instance.`$el` != null) {
        // With an instance, the id argument is not used; the search starts at the instance's root
        // element.
        val _livePusher = iterateElement(instance.`$el`!!)
        if (_livePusher != null) {
            return LivePusherContextImpl(_livePusher)
        }
    }
    return null
}

//创建LivePusherContext实例，所有API通过该示例使用
val createLivePusherContext = fun(id: String, instance: ComponentPublicInstance?): LivePusherContext? {
    return _createLivePusherContext(id, instance)
}
