package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uts.UTSPromise

/**
 * Keeps the promise's resolve and reject so code outside the executor can settle the promise
 * later.
 */
open class Deferred<T> {
    lateinit var promise: UTSPromise<T>
    var running = false
    var resolve: (param1: T) -> Unit = fun(arg1: T):Unit { }
    var reject: (param1: Any?) -> Unit = fun(arg1:Any?):Unit { }
    init {
        this.promise = UTSPromise<T>(fun(
            resolve: (param1: T) -> Unit,
            reject: (param1: Any?) -> Unit,
        ) {
            this.resolve = resolve
            this.reject = reject
        }

        )
    }
}
