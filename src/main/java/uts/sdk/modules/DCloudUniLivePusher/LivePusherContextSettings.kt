package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uts.UTSObject

/**
 * The live-pusher's attributes; LivePusherImpl updates them as its setters run.
 */
open class LivePusherContextSettings(
    open var url: String,
    open var devicePosition: String,
    open var mode: String,
    open var localMirror: String,
    open var remoteMirror: Boolean,
    open var autoFocus: Boolean,
    open var muted: Boolean,
    open var orientation: String,
    open var beauty: Number,
    open var whiten: Number,
    open var enableCamera: Boolean,
    open var enableMic: Boolean,
    open var audioQuality: String,
    open var minBitrate: Number,
    open var maxBitrate: Number,
    open var audioVolumeType: String,
    open var aspect: String,
    open var backgroundMute: Boolean,
    open var waitingImage: String,
    open var zoom: Number,
    open var videoWidth: Number,
    open var videoHeight: Number
) : UTSObject()

/**
 * What a snapshot hands back; an empty tempImagePath means no image was written.
 */
open class SnapCallbackMessage(open var width: Number, open var height: Number, open var tempImagePath: String) : UTSObject()
