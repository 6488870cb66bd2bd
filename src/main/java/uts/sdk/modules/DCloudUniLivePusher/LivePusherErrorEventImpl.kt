/*
 * Delivers a live pusher error as an "error" custom event that carries the error as its detail.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniCustomEvent

open class LivePusherErrorEventImpl(detail: UniLivePusherError) : UniCustomEvent<UniLivePusherError>("error", detail), UniLivePusherErrorEvent {
}
