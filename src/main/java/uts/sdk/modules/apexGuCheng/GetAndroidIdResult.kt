/*
 * Result object for an Android ID lookup, holding the ID, a success flag and an optional error
 * message.
 */
package uts.sdk.modules.apexGuCheng

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class GetAndroidIdResult : UTSObject {
    @JsonNotNull
    open var androidId: String;

    @JsonNotNull
    open var success: Boolean = false;

    open var errorMsg: String?;

    /**
     * Leaving out success and errorMsg gives an unsuccessful result with no message.
     */
    constructor(androidId: String, success: Boolean = false, errorMsg: String? = null) {
        this.androidId = androidId
        this.success = success
        this.errorMsg = errorMsg
    }
}
