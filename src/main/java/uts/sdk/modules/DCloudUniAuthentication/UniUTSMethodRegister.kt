/*
 * Turns bridge calls from the script side into calls of checkIsSupportSoterAuthentication,
 * checkIsSoterEnrolledInDevice and startSoterAuthentication. registerUTSMethod installs one
 * dispatcher for the module name. The dispatcher checks the method id and the argument count,
 * converts the single UTSJSONObject argument into a typed options object with one of the create
 * functions, and calls the matching API. Each create function reads the data fields by cast and
 * wraps each present callback in a Kotlin function. It caches that wrapper on the UTSCallback's
 * fnJS, so a later conversion of the same callback object reuses it.
 */
package uts.sdk.modules.DCloudUniAuthentication

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

/**
 * Registers the native entry points of module "uni-authentication" with UTSBridge. Ids 0, 1 and 2
 * are checkIsSupportSoterAuthentication, checkIsSoterEnrolledInDevice and
 * startSoterAuthentication; each takes one options object.
 */
open class UniUTSMethodRegister {
    companion object {
        /**
         * Builds the options from three immediately invoked lambdas, one each for success, fail
         * and complete, in the order the constructor takes them; each lambda yields null when its
         * key is missing or null.
         */
        fun createUTSCheckIsSupportSoterAuthenticationOptions(options: UTSJSONObject): CheckIsSupportSoterAuthenticationOptions {
            return CheckIsSupportSoterAuthenticationOptions({
                var invokeCheckIsSupportSoterAuthenticationSuccessCallback_fn: ((res: CheckIsSupportSoterAuthenticationSuccess) -> Unit)? = null;
                // Both checks must pass, so a key that is present but set to null leaves the
                // callback null instead of reaching the cast below.
                if (options.hasOwnProperty("success") && options["success"] != null) {
                    // A value that is not a UTSCallback, such as a string, makes this cast throw,
                    // so the bridge call fails before the API runs.
                    var successFnJS = (options["success"] as UTSCallback).fnJS;
                    // On the first conversion of this callback object no wrapper exists yet, so
                    // one is made and stored; later conversions take the stored one.
                    if (successFnJS == null) {
                        // The wrapper reads options["success"] again each time it runs, instead of
                        // capturing the UTSCallback seen now, and passes the result object to the
                        // script function.
                        successFnJS = { res: CheckIsSupportSoterAuthenticationSuccess ->
                            (options["success"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["success"] as UTSCallback).fnJS = successFnJS;
                    }
                    // Function parameter types are erased at run time, so this cast checks only
                    // that fnJS is a one-argument function, not the type of res.
                    invokeCheckIsSupportSoterAuthenticationSuccessCallback_fn = successFnJS as ((res: CheckIsSupportSoterAuthenticationSuccess) -> Unit);
                }
                // The block's last expression is its value, so the lambda returns the wrapper or
                // null, and the () after the closing brace runs it at once.
                invokeCheckIsSupportSoterAuthenticationSuccessCallback_fn
            }(), {
                // Same pattern for fail; the wrapper forwards the fail object built by the API
                // unchanged.
                var invokeCheckIsSupportSoterAuthenticationFailCallback_fn: ((res: ICheckIsSupportSoterAuthenticationFail) -> Unit)? = null;
                if (options.hasOwnProperty("fail") && options["fail"] != null) {
                    var failFnJS = (options["fail"] as UTSCallback).fnJS;
                    if (failFnJS == null) {
                        failFnJS = { res: ICheckIsSupportSoterAuthenticationFail ->
                            (options["fail"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["fail"] as UTSCallback).fnJS = failFnJS;
                    }
                    invokeCheckIsSupportSoterAuthenticationFailCallback_fn = failFnJS as ((res: ICheckIsSupportSoterAuthenticationFail) -> Unit);
                }
                invokeCheckIsSupportSoterAuthenticationFailCallback_fn
            }(), {
                // complete is typed Any, so whatever object the API passes goes through the
                // wrapper unchanged.
                var invokeCheckIsSupportSoterAuthenticationCompleteCallback_fn: ((res: Any) -> Unit)? = null;
                if (options.hasOwnProperty("complete") && options["complete"] != null) {
                    // The fnJS cache belongs to the callback object, so passing one UTSCallback as
                    // both fail and complete would share a single wrapper.
                    var completeFnJS = (options["complete"] as UTSCallback).fnJS;
                    if (completeFnJS == null) {
                        completeFnJS = { res: Any ->
                            (options["complete"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["complete"] as UTSCallback).fnJS = completeFnJS;
                    }
                    invokeCheckIsSupportSoterAuthenticationCompleteCallback_fn = completeFnJS as ((res: Any) -> Unit);
                }
                invokeCheckIsSupportSoterAuthenticationCompleteCallback_fn
            }())
        }
        /**
         * Same conversion, plus checkAuthMode read first and cast to String?; a value that is not
         * a string makes the cast throw.
         */
        fun createUTSCheckIsSoterEnrolledInDeviceOptions(options: UTSJSONObject): CheckIsSoterEnrolledInDeviceOptions {
            return CheckIsSoterEnrolledInDeviceOptions(options["checkAuthMode"] as String?, {
                // Here the success wrapper receives CheckIsSoterEnrolledInDeviceSuccess, which
                // carries isEnrolled and errMsg.
                var invokeCheckIsSoterEnrolledInDeviceSuccessCallback_fn: ((res: CheckIsSoterEnrolledInDeviceSuccess) -> Unit)? = null;
                if (options.hasOwnProperty("success") && options["success"] != null) {
                    var successFnJS = (options["success"] as UTSCallback).fnJS;
                    if (successFnJS == null) {
                        successFnJS = { res: CheckIsSoterEnrolledInDeviceSuccess ->
                            (options["success"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["success"] as UTSCallback).fnJS = successFnJS;
                    }
                    invokeCheckIsSoterEnrolledInDeviceSuccessCallback_fn = successFnJS as ((res: CheckIsSoterEnrolledInDeviceSuccess) -> Unit);
                }
                invokeCheckIsSoterEnrolledInDeviceSuccessCallback_fn
            }(), {
                // The fail wrapper here receives ICheckIsSoterEnrolledInDeviceFail; the tests see
                // it for an unknown mode such as "iris", with code 61002.
                var invokeCheckIsSoterEnrolledInDeviceFailCallback_fn: ((res: ICheckIsSoterEnrolledInDeviceFail) -> Unit)? = null;
                if (options.hasOwnProperty("fail") && options["fail"] != null) {
                    var failFnJS = (options["fail"] as UTSCallback).fnJS;
                    if (failFnJS == null) {
                        failFnJS = { res: ICheckIsSoterEnrolledInDeviceFail ->
                            (options["fail"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["fail"] as UTSCallback).fnJS = failFnJS;
                    }
                    invokeCheckIsSoterEnrolledInDeviceFailCallback_fn = failFnJS as ((res: ICheckIsSoterEnrolledInDeviceFail) -> Unit);
                }
                invokeCheckIsSoterEnrolledInDeviceFailCallback_fn
            }(), {
                var invokeCheckIsSoterEnrolledInDeviceCompleteCallback_fn: ((res: Any) -> Unit)? = null;
                if (options.hasOwnProperty("complete") && options["complete"] != null) {
                    var completeFnJS = (options["complete"] as UTSCallback).fnJS;
                    if (completeFnJS == null) {
                        completeFnJS = { res: Any ->
                            (options["complete"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["complete"] as UTSCallback).fnJS = completeFnJS;
                    }
                    invokeCheckIsSoterEnrolledInDeviceCompleteCallback_fn = completeFnJS as ((res: Any) -> Unit);
                }
                invokeCheckIsSoterEnrolledInDeviceCompleteCallback_fn
            }())
        }
        /**
         * requestAuthModes is cast to a non-null UTSArray<String>, so it must be present and not
         * null or the cast throws; because of erasure, the element type is not checked. challenge
         * and authContent may be missing.
         */
        fun createUTSStartSoterAuthenticationOptions(options: UTSJSONObject): StartSoterAuthenticationOptions {
            return StartSoterAuthenticationOptions(options["requestAuthModes"] as UTSArray<String>, options["challenge"] as String?, options["authContent"] as String?, {
                var invokeStartSoterAuthenticationSuccessCallback_fn: ((res: StartSoterAuthenticationSuccess) -> Unit)? = null;
                if (options.hasOwnProperty("success") && options["success"] != null) {
                    var successFnJS = (options["success"] as UTSCallback).fnJS;
                    if (successFnJS == null) {
                        successFnJS = { res: StartSoterAuthenticationSuccess ->
                            (options["success"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["success"] as UTSCallback).fnJS = successFnJS;
                    }
                    invokeStartSoterAuthenticationSuccessCallback_fn = successFnJS as ((res: StartSoterAuthenticationSuccess) -> Unit);
                }
                invokeStartSoterAuthenticationSuccessCallback_fn
            }(), {
                // The wrapper made here is what AndroidBiometricCallback and
                // AndroidFingerprintCallback reach through rejectStart; in the tests it records
                // the fail object.
                var invokeStartSoterAuthenticationFailCallback_fn: ((res: IStartSoterAuthenticationFail) -> Unit)? = null;
                if (options.hasOwnProperty("fail") && options["fail"] != null) {
                    var failFnJS = (options["fail"] as UTSCallback).fnJS;
                    if (failFnJS == null) {
                        failFnJS = { res: IStartSoterAuthenticationFail ->
                            (options["fail"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["fail"] as UTSCallback).fnJS = failFnJS;
                    }
                    invokeStartSoterAuthenticationFailCallback_fn = failFnJS as ((res: IStartSoterAuthenticationFail) -> Unit);
                }
                invokeStartSoterAuthenticationFailCallback_fn
            }(), {
                // In the tests, complete is recorded right after success or fail, so the log reads
                // ["success", "complete"] or ["fail", "complete"].
                var invokeStartSoterAuthenticationCompleteCallback_fn: ((res: Any) -> Unit)? = null;
                if (options.hasOwnProperty("complete") && options["complete"] != null) {
                    var completeFnJS = (options["complete"] as UTSCallback).fnJS;
                    if (completeFnJS == null) {
                        completeFnJS = { res: Any ->
                            (options["complete"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["complete"] as UTSCallback).fnJS = completeFnJS;
                    }
                    invokeStartSoterAuthenticationCompleteCallback_fn = completeFnJS as ((res: Any) -> Unit);
                }
                invokeStartSoterAuthenticationCompleteCallback_fn
            }())
        }
        /**
         * Registers one dispatcher for "uni-authentication"; any id other than 0, 1 or 2 reaches
         * the throw at the end.
         */
        public fun registerUTSMethod(){
            UTSBridge.registerUTSMethod("uni-authentication", { methodId: Number, parameters: Array<Any?> ->
                if (numberEquals(methodId, 0)) {
                    // Exactly one argument, the options object, is accepted; zero or two arguments
                    // throw before any conversion or system call.
                    if (parameters.size != 1) {
                        throw UTSError("checkIsSupportSoterAuthentication parameters length error, got ${parameters.size} parameters");
                    }
                    // parameters[0] must be a UTSJSONObject; any other value, including null,
                    // makes the cast throw.
                    checkIsSupportSoterAuthentication(Companion.createUTSCheckIsSupportSoterAuthenticationOptions(parameters[0] as UTSJSONObject));
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 1)) {
                    if (parameters.size != 1) {
                        throw UTSError("checkIsSoterEnrolledInDevice parameters length error, got ${parameters.size} parameters");
                    }
                    checkIsSoterEnrolledInDevice(Companion.createUTSCheckIsSoterEnrolledInDeviceOptions(parameters[0] as UTSJSONObject));
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 2)) {
                    if (parameters.size != 1) {
                        throw UTSError("startSoterAuthentication parameters length error, got ${parameters.size} parameters");
                    }
                    startSoterAuthentication(Companion.createUTSStartSoterAuthenticationOptions(parameters[0] as UTSJSONObject));
                    return@registerUTSMethod Unit;
                }
                // Gives the id in base 10, so StartTest's call with 99 sees "methodId 99 not found
                // in module uni-authentication".
                throw UTSError("methodId ${methodId.toString(10)} not found in module uni-authentication");
            })
        }
    }
}
