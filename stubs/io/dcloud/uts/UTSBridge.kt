// Stand-in for the host runtime's script bridge (io.dcloud.uts.UTSBridge): modules register their
// numbered methods here, and the host calls them as the app's script side would.
package io.dcloud.uts

object UTSBridge {
    private val modules = HashMap<String, (Number, Array<Any?>) -> Any?>()

    @Suppress("UNCHECKED_CAST")
    fun <T> registerUTSMethod(moduleName: String, method: (methodId: Number, args: Array<T>) -> Any?) {
        modules[moduleName] = method as (Number, Array<Any?>) -> Any?
    }

    // The script side gets the instance itself as its handle and passes it back as parameters[0].
    fun registerJavaScriptClassInstance(instance: Any?): Any? = instance

    fun callMethod(moduleName: String, methodId: Number, vararg args: Any?): Any? {
        val method = modules[moduleName] ?: throw UTSError("module $moduleName not found")
        @Suppress("UNCHECKED_CAST")
        return method(methodId, args as Array<Any?>)
    }
}
