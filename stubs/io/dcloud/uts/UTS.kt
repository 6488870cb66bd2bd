// Stand-in for the host's UTS runtime (io.dcloud.uts): the framework maker ships it with the host
// app and no registry serves it. It holds only the types and helpers that this program's modules
// call, with the JavaScript-like behaviour they expect.
package io.dcloud.uts

annotation class JsonNotNull

open class UTSObject

open class UTSError(message: String) : Exception(message)

interface IUniError {
    var errSubject: String
    var errCode: Number
    var errMsg: String
}

open class UniError(override var errSubject: String, override var errCode: Number, override var errMsg: String) : IUniError

open class UTSArray<T> : ArrayList<T>() {
    val length: Number
        get() = size

    fun push(vararg items: T): Number {
        addAll(items)
        return size
    }

    fun includes(item: T): Boolean = contains(item)

    operator fun get(index: Number): T = get(index.toInt())
}

fun <T> _uA(vararg items: T): UTSArray<T> {
    val array = UTSArray<T>()
    array.addAll(items)
    return array
}

// Built from [key, value] pairs, as a JavaScript Map is.
open class Map<K, V>(entries: UTSArray<UTSArray<*>>) : LinkedHashMap<K, V>() {
    init {
        for (entry in entries) {
            @Suppress("UNCHECKED_CAST")
            put(entry[0] as K, entry[1] as V)
        }
    }
}

open class UTSJSONObject(vararg pairs: Pair<String, Any?>) {
    private val values = linkedMapOf(*pairs)

    operator fun get(key: String): Any? = values[key]

    fun hasOwnProperty(key: String): Boolean = values.containsKey(key)

    override fun toString(): String = values.toString()
}

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject = UTSJSONObject(*pairs)

// A script function handed to native code; fnJS caches the native wrapper made for it.
open class UTSCallback(private val function: (args: Array<out Any?>) -> Any?) {
    var fnJS: Any? = null

    fun invoke(vararg args: Any?): Any? = function(args)
}

// Numbers follow JavaScript: arithmetic is done in doubles.
operator fun Number.div(other: Number): Number = toDouble() / other.toDouble()

operator fun Number.minus(other: Number): Number = toDouble() - other.toDouble()

operator fun Number.compareTo(other: Number): Int = toDouble().compareTo(other.toDouble())

fun numberEquals(a: Number, b: Number): Boolean = a.toDouble() == b.toDouble()

fun Number.toString(radix: Int): String = if (toDouble() % 1.0 == 0.0) java.lang.Long.toString(toLong(), radix) else toString()

fun String.split(separator: String): UTSArray<String> {
    val parts = UTSArray<String>()
    parts.addAll(split(separator, ignoreCase = false))
    return parts
}

fun String.toLowerCase(): String = lowercase()

object Math {
    fun max(vararg values: Number): Number = values.maxBy { it.toDouble() }

    fun min(vararg values: Number): Number = values.minBy { it.toDouble() }

    fun abs(value: Number): Number = kotlin.math.abs(value.toDouble())
}

@Suppress("UNCHECKED_CAST")
fun resolveUTSValueIterator(value: Any?): Iterable<Any?> = value as Iterable<Any?>

object console {
    fun error(vararg args: Any?) {
        System.err.println(args.joinToString(" "))
    }
}
