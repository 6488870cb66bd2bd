// Stand-in for the UTS runtime's promise (io.dcloud.uts): a JavaScript-style promise whose
// reactions run as soon as it settles. Resolving with another UTSPromise adopts that promise's
// result.
package io.dcloud.uts

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

open class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
    private var locked = false
    private var settled = false
    private var rejected = false
    private var result: Any? = null
    private val reactions = mutableListOf<() -> Unit>()

    init {
        try {
            executor({ resolve(it) }, { reject(it) })
        } catch (e: Throwable) {
            reject(e)
        }
    }

    private fun resolve(value: Any?) {
        if (locked) return
        locked = true
        if (value is UTSPromise<*>) {
            value.subscribe { settle(value.rejected, value.result) }
        } else {
            settle(false, value)
        }
    }

    private fun reject(reason: Any?) {
        if (locked) return
        locked = true
        settle(true, reason)
    }

    private fun settle(isRejected: Boolean, value: Any?) {
        rejected = isRejected
        result = value
        settled = true
        reactions.toList().forEach { it() }
        reactions.clear()
    }

    internal fun subscribe(reaction: () -> Unit) {
        if (settled) reaction() else reactions.add(reaction)
    }

    internal fun outcome(): Result<Any?> =
        if (rejected) Result.failure(result as? Throwable ?: UTSError(result.toString())) else Result.success(result)

    @Suppress("UNCHECKED_CAST")
    private fun <R> react(onFulfilled: ((T) -> R)?, onRejected: ((Any?) -> R)?): UTSPromise<R> {
        return UTSPromise { resolve, reject ->
            subscribe {
                try {
                    if (!rejected && onFulfilled != null) {
                        resolve(onFulfilled(result as T))
                    } else if (rejected && onRejected != null) {
                        resolve(onRejected(result))
                    } else if (rejected) {
                        reject(result)
                    } else {
                        resolve(result as R)
                    }
                } catch (e: Throwable) {
                    reject(e)
                }
            }
        }
    }

    // The one-argument form is the non-generic one, so a lambda using `it` resolves to it.
    fun then(onFulfilled: (T) -> Unit): UTSPromise<Unit> = react(onFulfilled, null)

    fun <R> then(onFulfilled: () -> R): UTSPromise<R> = react({ _: T -> onFulfilled() }, null)

    /**
     * Only these then and catch forms exist here, unlike the UTS Promise, which also offers a
     * two-argument then, finally, and static resolve, reject, all and race.
     */
    fun catch(onRejected: (Any?) -> Unit): UTSPromise<Unit> = react(null, onRejected)
}

@Suppress("UNCHECKED_CAST")
suspend fun <T> UTSPromise<T>.await(): T = suspendCoroutine { continuation ->
    subscribe { continuation.resumeWith(outcome() as Result<T>) }
}

fun <T> wrapUTSPromise(block: suspend () -> T): UTSPromise<T> = UTSPromise { resolve, reject ->
    block.startCoroutine(Continuation(EmptyCoroutineContext) { it.fold(resolve, reject) })
}
