/*
 * Forwards registerMethods to apexGuCheng's UniUTSMethodRegister; registerComponents registers
 * nothing.
 */
package io.dcloud.uts.generated.module

object UtsSdkModulesApexGuChengAutoRegister {
    fun registerComponents() {}

    fun registerMethods() {
        uts.sdk.modules.apexGuCheng.UniUTSMethodRegister.registerUTSMethod()
    }
}
