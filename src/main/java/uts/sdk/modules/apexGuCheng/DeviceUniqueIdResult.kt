/*
 * Result object for a device ID lookup, pairing the ID with where it came from, a success flag and
 * an optional error message.
 */
package uts.sdk.modules.apexGuCheng

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class DeviceUniqueIdResult : UTSObject {
    @JsonNotNull
    open var id: String;

    @JsonNotNull
    open var platform: String;

    @JsonNotNull
    open var idType: String;

    /**
     * Defaults to false, so a caller must pass true to mark a lookup as successful.
     */
    @JsonNotNull
    open var success: Boolean = false;

    open var errorMsg: String?;

    constructor(id: String, platform: String, idType: String, success: Boolean = false, errorMsg: String? = null) {
        this.id = id
        this.platform = platform
        this.idType = idType
        this.success = success
        this.errorMsg = errorMsg
    }
}
