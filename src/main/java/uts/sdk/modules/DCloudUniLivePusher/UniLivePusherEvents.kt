/*
 * Defines the payloads and the error type that the live-pusher reports through its events.
 * netstatus carries encoding statistics, statechange carries a code and a message, and the error
 * event carries a UniLivePusherError. LivePusherErrorImpl takes its message from
 * LivePusherUniErrors and uses an empty string for a code not in that table.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uts.IUniError
import io.dcloud.uts.UTSObject
import io.dcloud.uts.UniError

/**
 * Bitrates in kbps, the key frame interval in seconds and the encoding size.
 */
open class UniLivePusherNetstatusEventDetail(
    open var videoBitrate: Number,
    open var audioBitrate: Number,
    open var videoFPS: Number,
    open var videoGOP: Number,
    open var netSpeed: Number,
    open var videoWidth: Number,
    open var videoHeight: Number
) : UTSObject()

open class UniLivePusherStatechangeEventDetail(open var code: Number, open var message: String) : UTSObject()

interface UniLivePusherError : IUniError

/**
 * errMsg is the error's name from LivePusherUniErrors.
 */
open class LivePusherErrorImpl(errCode: Number) : UniError(UniLivePusherErrorSubject, errCode, LivePusherUniErrors[errCode] ?: ""), UniLivePusherError

/**
 * Each event interface narrows LivePusherEvent with a typed, mutable detail.
 */
interface UniLivePusherNetstatusEvent : LivePusherEvent {
    var detail: UniLivePusherNetstatusEventDetail
}

interface UniLivePusherStatechangeEvent : LivePusherEvent {
    var detail: UniLivePusherStatechangeEventDetail
}

interface UniLivePusherErrorEvent : LivePusherEvent {
    var detail: UniLivePusherError
}
