/*
 * Declares the DOM-style contract for live pusher events: mutable type, flag and target fields, a
 * read-only timestamp, and propagation controls.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniElement

interface LivePusherEvent {
  var type: String
  var bubbles: Boolean
  var cancelable: Boolean
  var currentTarget: UniElement?
  var target: UniElement?
  val timeStamp: Long
  fun preventDefault(): Unit
  fun stopPropagation(): Unit
}
