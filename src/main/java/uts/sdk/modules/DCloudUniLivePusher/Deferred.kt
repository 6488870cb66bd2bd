/*
 * Exposes a UTSPromise together with the resolve and reject functions its executor receives, so
 * code outside the promise can settle it later; both start as no-ops until the executor stores
 * them.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uts.UTSPromise

open class Deferred<T> {
    lateinit var promise: UTSPromise<T>
    var running = false
    var resolve: (value: T) -> Unit = fun(value: T): Unit { }
    var reject: (reason: Any?) -> Unit = fun(reason: Any?): Unit { }
    init {
        this.promise = UTSPromise<T>(fun(
            resolve: (value: T) -> Unit,
            reject: (reason: Any?) -> Unit,
        ) {
            this.resolve = resolve
            this.reject = reject
        }

        )
    }
}
