/*
 * Live-pusher view element that adds nothing to the runtime's generic view element.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniViewElementImpl

open class UniLivePusherElement : UniViewElementImpl() {

}
