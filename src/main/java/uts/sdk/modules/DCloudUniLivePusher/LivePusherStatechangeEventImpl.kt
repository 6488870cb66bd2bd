/*
 * Delivers live pusher state changes as a "statechange" custom event whose detail carries the
 * change.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniCustomEvent

open class LivePusherStatechangeEventImpl(detail: UniLivePusherStatechangeEventDetail) : UniCustomEvent<UniLivePusherStatechangeEventDetail>("statechange", detail), UniLivePusherStatechangeEvent {
}
