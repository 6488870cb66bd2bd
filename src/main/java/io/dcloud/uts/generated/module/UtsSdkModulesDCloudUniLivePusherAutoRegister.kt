/*
 * Forwards component registration to UniLivePusherElementRegister and method registration to the
 * DCloudUniLivePusher UniUTSMethodRegister, one call each.
 */
package io.dcloud.uts.generated.module

object UtsSdkModulesDCloudUniLivePusherAutoRegister {
    fun registerComponents() {
        uts.sdk.modules.DCloudUniLivePusher.UniLivePusherElementRegister.registerComponent()
    }

    fun registerMethods() {
        uts.sdk.modules.DCloudUniLivePusher.UniUTSMethodRegister.registerUTSMethod()
    }
}
