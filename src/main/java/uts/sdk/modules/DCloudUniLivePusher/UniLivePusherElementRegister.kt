/*
 * Maps the "live-pusher" tag to the live pusher element class in the runtime's extension element
 * registry.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.ExtElementRegister

open class UniLivePusherElementRegister {
    companion object {
        fun registerComponent() {
            ExtElementRegister.registerElement("live-pusher", UniLivePusherElement::class)
        }
    }
}
