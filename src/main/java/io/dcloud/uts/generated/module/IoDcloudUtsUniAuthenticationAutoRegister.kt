/*
 * Registers the uni-authentication methods with UTSBridge; registerComponents does nothing here.
 */
package io.dcloud.uts.generated.module

object IoDcloudUtsUniAuthenticationAutoRegister {
    fun registerComponents() {}

    fun registerMethods() {
        uts.sdk.modules.DCloudUniAuthentication.UniUTSMethodRegister.registerUTSMethod()
    }
}
