/*
 * Registers the apex-gu-cheng module with the UTS bridge and dispatches each call by numeric
 * method ID. IDs 0 to 3 map, in that order, to getDeviceUniqueId, getDeviceUniqueIdInfo,
 * getAndroidIdSync and getAndroidIdAsync. None of these functions takes arguments, so a non-empty
 * argument array throws a UTSError that names the function and the argument count. Any other ID
 * throws a UTSError that names the ID.
 */
package uts.sdk.modules.apexGuCheng

import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSError
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

open class UniUTSMethodRegister {
    companion object {
        fun registerUTSMethod() {
            UTSBridge.registerUTSMethod("apex-gu-cheng", fun(methodId: Number, args: Array<Any>): Any? {
                // Method IDs arrive as Number, so they are compared with numberEquals instead of
                // ==.
                if (numberEquals(methodId, 0)) {
                    if (args.size != 0) {
                        throw UTSError("getDeviceUniqueId parameters length error, got ${args.size} parameters")
                    }

                    return getDeviceUniqueId()
                } else if (numberEquals(methodId, 1)) {
                    if (args.size != 0) {
                        throw UTSError("getDeviceUniqueIdInfo parameters length error, got ${args.size} parameters")
                    }

                    return getDeviceUniqueIdInfo()
                } else if (numberEquals(methodId, 2)) {
                    if (args.size != 0) {
                        throw UTSError("getAndroidIdSync parameters length error, got ${args.size} parameters")
                    }

                    return getAndroidIdSync()
                } else if (numberEquals(methodId, 3)) {
                    if (args.size != 0) {
                        throw UTSError("getAndroidIdAsync parameters length error, got ${args.size} parameters")
                    }

                    return getAndroidIdAsync()
                }

                // For example, methodId 7 produces "methodId 7 not found in module apex-gu-cheng".
                throw UTSError("methodId ${methodId.toString(10)} not found in module apex-gu-cheng")
            })
        }
    }
}
