/*
 * Runs a fixed, two-pass registration over a list of module classes in the
 * io.dcloud.uts.generated.module package. Every class in that list is reached through its static
 * INSTANCE field. The first pass calls registerComponents on each one. The second pass then calls
 * registerMethods on the same classes, in the same order. No state is held here, and nothing is
 * returned, so the only contract this file adds is the order: every module's components are
 * registered before any module's methods.
 */
package io.dcloud.uts.generated;

/**
 * A final holder for one static entry point. It has no fields, so calling registerAll leaves
 * nothing behind in this class; any effect lives in the module classes it calls.
 */
public final class StaticUTSAutoRegister {
    /**
     * The private constructor is the only constructor, so no code outside this class can create an
     * instance. Together with final, this keeps the type a pure namespace for registerAll.
     */
    private StaticUTSAutoRegister() {}

    /**
     * Makes 154 calls in total: 77 module classes times two passes. It keeps no flag saying it has
     * already run, so a second call repeats all 154 calls. Whether that is harmless depends on
     * each module's own methods. It declares no checked exceptions and catches nothing. If one
     * call throws an unchecked exception, every call after it is skipped, and the exception
     * reaches the caller of registerAll.
     */
    public static void registerAll() {
        // The first pass starts here. Each line reads the static INSTANCE field of one class and
        // calls registerComponents on it, so this method never creates module objects itself. A
        // null INSTANCE would throw NullPointerException at that line and stop the rest of the
        // list.
        io.dcloud.uts.generated.module.IoDcloudUniGetNetworkTypeAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUniGetlocationAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUniInstallApkAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUniModulesUniAddPhoneContactAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUniModulesUtsNativepageAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsImageAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsPromptAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAccelerometerAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniActionSheetAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAdDom2AutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniArrayBufferToBase64AutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAuthenticationAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniBarcodeScanningAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniBase64ToArrayBufferAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCalendarAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCanvasDom2AutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniChooseLocationAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniChooseMediaAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniClipboardAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCompassAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniConvert2AbsFullPathAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCrashAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCreateInnerAudioContextAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCreateRequestPermissionListenerAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniDialogPageAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniEventAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniExitAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniFileSystemManagerAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniFormAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAccessibilityInfoAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppBaseInfoAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetDeviceInfoAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetProviderAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemInfoAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemSettingAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGyroscopeAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniInstallWgtAutoRegister.INSTANCE.registerComponents();
        // No value passes from one line to the next. Each call takes no arguments, and its result,
        // if any, is not used. The only link between lines is their order, which decides what has
        // already been registered when each call runs.
        io.dcloud.uts.generated.module.IoDcloudUtsUniKeyboardAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniLoadingAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniMakePhoneCallAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniMemoryAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniModalAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniNetworkAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOauthAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenDocumentAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenLocationAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPaymentAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPreviewImageAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPrivacyAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPullDownRefreshAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRecorderAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRequestMerchantTransferAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRequestSystemPermissionAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRpx2pxAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniScanCodeAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniScreenBrightnessAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniSecureNetworkAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShareAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShareWithSystemAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShowLoadingAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniSseAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniStorageAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniThemeAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniUasmAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniVibrateAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniVideoAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniWebsocketAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniWeixinCommonAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.IoDcloudUtsUniZstdDecompressAutoRegister.INSTANCE.registerComponents();
        // The classes with the UtsSdkModules prefix come after all the IoDcloud ones in this pass.
        // The second pass keeps them in the same relative place and the same order:
        // DCloudUniLivePusher, DCloudUniVerify, ApexGuCheng, UniCamera, UniGetBackgroundAudioManager,
        // then UniWebView.
        io.dcloud.uts.generated.module.UtsSdkModulesDCloudUniLivePusherAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.UtsSdkModulesDCloudUniVerifyAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.UtsSdkModulesApexGuChengAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.UtsSdkModulesUniCameraAutoRegister.INSTANCE.registerComponents();
        io.dcloud.uts.generated.module.UtsSdkModulesUniGetBackgroundAudioManagerAutoRegister.INSTANCE.registerComponents();
        // Last call of the first pass. Once it returns, all 77 classes have had registerComponents
        // called exactly once in this run of registerAll.
        io.dcloud.uts.generated.module.UtsSdkModulesUniWebViewAutoRegister.INSTANCE.registerComponents();
        // The second pass starts here and calls registerMethods, in the same order as the first
        // pass. Because it comes after the first pass, even the first module's registerMethods
        // runs only after UniWebView, the last module, has finished registerComponents. Moving any
        // registerMethods line above this point would break that rule for that module.
        io.dcloud.uts.generated.module.IoDcloudUniGetNetworkTypeAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUniGetlocationAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUniInstallApkAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUniModulesUniAddPhoneContactAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUniModulesUtsNativepageAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsImageAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsPromptAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAccelerometerAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniActionSheetAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAdDom2AutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniArrayBufferToBase64AutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniAuthenticationAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniBarcodeScanningAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniBase64ToArrayBufferAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCalendarAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCanvasDom2AutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniChooseLocationAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniChooseMediaAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniClipboardAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCompassAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniConvert2AbsFullPathAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCrashAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCreateInnerAudioContextAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniCreateRequestPermissionListenerAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniDialogPageAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniEventAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniExitAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniFileSystemManagerAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniFormAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAccessibilityInfoAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppAuthorizeSettingAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetAppBaseInfoAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetDeviceInfoAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetProviderAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemInfoAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGetSystemSettingAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniGyroscopeAutoRegister.INSTANCE.registerMethods();
        // To add or remove a module, change both passes, with the line in the matching position in
        // each. Nothing here checks that the two lists agree. A class listed in only one pass
        // would get either its components or its methods, but not both, and the code would still
        // compile and run without complaint.
        io.dcloud.uts.generated.module.IoDcloudUtsUniInstallWgtAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniKeyboardAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniLoadingAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniMakePhoneCallAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniMemoryAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniModalAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniNetworkAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOauthAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenAppAuthorizeSettingAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenDocumentAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniOpenLocationAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPaymentAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPreviewImageAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPrivacyAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniPullDownRefreshAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRecorderAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRequestMerchantTransferAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRequestSystemPermissionAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniRpx2pxAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniScanCodeAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniScreenBrightnessAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniSecureNetworkAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShareAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShareWithSystemAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniShowLoadingAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniSseAutoRegister.INSTANCE.registerMethods();
        // From here the calls run through the UtsSdkModules group in the same order as in the
        // first pass. If the registerMethods call here threw, registration would stop at that
        // point. The calls for Theme, Uasm, Vibrate, Video, Websocket and WeixinCommon, along with
        // every later one, would never run. All 77 registerComponents calls would already have
        // finished, so the app would have components but only some of its methods.
        io.dcloud.uts.generated.module.IoDcloudUtsUniStorageAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniThemeAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniUasmAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniVibrateAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniVideoAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniWebsocketAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniWeixinCommonAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.IoDcloudUtsUniZstdDecompressAutoRegister.INSTANCE.registerMethods();
        // Mirrors the first pass. The UtsSdkModules group starts with DCloudUniLivePusher again
        // and ends with UniWebView, so both passes finish with the same six classes in the same
        // order.
        io.dcloud.uts.generated.module.UtsSdkModulesDCloudUniLivePusherAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.UtsSdkModulesDCloudUniVerifyAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.UtsSdkModulesApexGuChengAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.UtsSdkModulesUniCameraAutoRegister.INSTANCE.registerMethods();
        io.dcloud.uts.generated.module.UtsSdkModulesUniGetBackgroundAudioManagerAutoRegister.INSTANCE.registerMethods();
        // Final call. After it returns, registerAll returns normally, and each of the 77 classes
        // has had registerComponents called once and then registerMethods called once.
        io.dcloud.uts.generated.module.UtsSdkModulesUniWebViewAutoRegister.INSTANCE.registerMethods();
    }
}
