/*
 * Delivers live pusher network status as a "netstatus" custom event whose detail is the status
 * payload.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniCustomEvent

open class LivePusherNetstatusEventImpl(detail: UniLivePusherNetstatusEventDetail) : UniCustomEvent<UniLivePusherNetstatusEventDetail>("netstatus", detail), UniLivePusherNetstatusEvent {
}
