/*
 * Bridges a JavaScript live pusher API to native objects. One handler, registered under the module
 * name "_uni-live-pusher", receives a numeric method id and an argument array, casts the arguments
 * and calls LivePusherImpl, LivePusherContext or createLivePusherContext. Two companion helpers
 * turn plain JSON option objects into the typed LivePusherContextSettings and LivePusherOptions
 * that those calls take. JS callback objects are wrapped in Kotlin function values, and each
 * wrapper is stored back on the callback's fnJS, so a later call with the same callback reuses
 * that wrapper. Promise results are never returned directly; they arrive later through a (res,
 * err) callback carried in the argument array.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniapp.extapi.ComponentPublicInstance
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uts.UTSBridge
import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString

/**
 * Has no instance state; everything lives in the companion, so callers reach the helpers and the
 * registration through the class name.
 */
open class UniUTSMethodRegister {
    companion object {
        /**
         * Reads 22 keys and passes them by position, so the order here must match the parameter
         * order of the LivePusherContextSettings constructor. Every value is cast to a non-null
         * type, so a null value or one of another type makes the cast throw instead of taking a
         * default. For example, a String sent for zoom fails on the Number cast.
         */
        fun createUTSLivePusherContextSettings(options: UTSJSONObject): LivePusherContextSettings {
            // The types are read as written: localMirror is cast to String but remoteMirror to
            // Boolean, so the JS side must send each key in the type cast here.
            return LivePusherContextSettings(options["url"] as String, options["devicePosition"] as String, options["mode"] as String, options["localMirror"] as String, options["remoteMirror"] as Boolean, options["autoFocus"] as Boolean,
                options["muted"] as Boolean, options["orientation"] as String, options["beauty"] as Number, options["whiten"] as Number, options["enableCamera"] as Boolean, options["enableMic"] as Boolean,
                options["audioQuality"] as String, options["minBitrate"] as Number, options["maxBitrate"] as Number, options["audioVolumeType"] as String, options["aspect"] as String,
                options["backgroundMute"] as Boolean, options["waitingImage"] as String, options["zoom"] as Number, options["videoWidth"] as Number, options["videoHeight"] as Number)
        }
        /**
         * Builds LivePusherOptions from three optional callbacks: success, fail and complete. Each
         * comes from an immediately invoked lambda that yields a Kotlin wrapper or null. Passing
         * only { success: fn }, for example, gives a wrapper for success and null for both fail
         * and complete.
         */
        fun createUTSLivePusherOptions(options: UTSJSONObject): LivePusherOptions {
            // Each JS callback caches its native wrapper in fnJS, so the wrapper is created only once
            return LivePusherOptions({
                // Stays null unless a non-null success entry exists, so LivePusherOptions gets
                // null rather than a no-op function.
                var invokeLivePusherSuccessCallback_fn: ((res: UTSJSONObject) -> Unit)? = null;
                // Both checks are needed: a key that is present but holds null must also yield
                // null, and the second condition covers that case.
                if (options.hasOwnProperty("success") && options["success"] != null) {
                    // fnJS is read before any wrapper is built, so converting the same JS function
                    // again, on this call or a later one, reuses the wrapper already stored on it.
                    var successFnJS = (options["success"] as UTSCallback).fnJS;
                    if (successFnJS == null) {
                        // The wrapper looks up options["success"] again when it runs and passes
                        // the result object to the JS callback unchanged; Unit makes the lambda's
                        // return type match.
                        successFnJS = { res: UTSJSONObject ->
                            (options["success"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["success"] as UTSCallback).fnJS = successFnJS;
                    }
                    // The cast gives the cached value the function type that LivePusherOptions
                    // expects for its success argument.
                    invokeLivePusherSuccessCallback_fn = successFnJS as ((res: UTSJSONObject) -> Unit);
                }
                // A lambda's last expression is its value, so the first constructor argument is
                // this wrapper or null.
                invokeLivePusherSuccessCallback_fn
            }(), {
                // Same steps as for success, applied to the fail entry; the fail wrapper also
                // takes a UTSJSONObject.
                var invokeLivePusherFailCallback_fn: ((res: UTSJSONObject) -> Unit)? = null;
                // An absent fail key and a fail key set to null both leave the wrapper null.
                if (options.hasOwnProperty("fail") && options["fail"] != null) {
                    var failFnJS = (options["fail"] as UTSCallback).fnJS;
                    if (failFnJS == null) {
                        failFnJS = { res: UTSJSONObject ->
                            (options["fail"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["fail"] as UTSCallback).fnJS = failFnJS;
                    }
                    // The cached wrapper is cast back to the fail callback's function type before
                    // it is returned.
                    invokeLivePusherFailCallback_fn = failFnJS as ((res: UTSJSONObject) -> Unit);
                }
                invokeLivePusherFailCallback_fn
            }(), {
                // Unlike success and fail, the complete wrapper takes Any, so whatever value the
                // operation completes with is passed to JS untyped.
                var invokeLivePusherCompleteCallback_fn: ((res: Any) -> Unit)? = null;
                // Same presence and non-null checks as for the other two keys.
                if (options.hasOwnProperty("complete") && options["complete"] != null) {
                    var completeFnJS = (options["complete"] as UTSCallback).fnJS;
                    if (completeFnJS == null) {
                        completeFnJS = { res: Any ->
                            (options["complete"] as UTSCallback).invoke(res);
                            Unit
                        };
                        (options["complete"] as UTSCallback).fnJS = completeFnJS;
                    }
                    // Cast to the (Any) -> Unit shape, which matches the type the wrapper was
                    // built with a few lines above.
                    invokeLivePusherCompleteCallback_fn = completeFnJS as ((res: Any) -> Unit);
                }
                // Third constructor argument: the complete wrapper or null.
                invokeLivePusherCompleteCallback_fn
            }())
        }
        /**
         * Installs a single lambda that serves every method id of this module. Each matching
         * branch returns or throws, so each id runs exactly one branch, and an id that no branch
         * handles falls through to the throw at the end.
         */
        public fun registerUTSMethod(){
            // Dispatches bridge calls by method id; parameters[0] is the target instance for instance methods
            UTSBridge.registerUTSMethod("_uni-live-pusher", { methodId: Number, parameters: Array<Any?> ->
                if (numberEquals(methodId, 0)) {
                    // parameters[0] must be a LivePusherImpl; any other object makes the cast
                    // throw.
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).currentState;
                }
                if (numberEquals(methodId, 1)) {
                    (parameters[0] as LivePusherImpl).currentState = parameters[1] as String;
                    // The setter answers true rather than Unit once the new state String is
                    // stored.
                    return@registerUTSMethod true;
                }
                // Constructor call: parameters is [element, settingsJson] with no instance in
                // front. That is why this message reports the raw size instead of size minus one.
                if (numberEquals(methodId, 2)) {
                    // Exactly two arguments are required; the settings object cannot be left out,
                    // because every key in it is read.
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.constructor parameters length error, got ${parameters.size} parameters");
                    }
                    // Converts the JSON settings, builds the LivePusherImpl and passes it to
                    // UTSBridge.registerJavaScriptClassInstance, whose return value is what JS
                    // receives.
                    return@registerUTSMethod UTSBridge.registerJavaScriptClassInstance(LivePusherImpl(parameters[0] as UniNativeViewElement, Companion.createUTSLivePusherContextSettings(parameters[1] as UTSJSONObject)));
                }
                // Ids 3 to 6 each take one JS callback at parameters[1] and wrap it the same way
                // createUTSLivePusherOptions does, caching the wrapper in fnJS.
                if (numberEquals(methodId, 3)) {
                    if (parameters.size != 2) {
                        // The message subtracts one for the instance slot, so a call with only the
                        // instance and no listener reports 0 parameters.
                        throw UTSError("LivePusherImpl.setStreamStatusListener parameters length error, got ${parameters.size - 1} parameters");
                    }
                    // The instance is cast before the callback is handled, so a wrong receiver
                    // throws before any wrapper is created or cached.
                    val statusPusher = parameters[0] as LivePusherImpl;
                    // Reusing fnJS means that registering the same JS function twice hands the
                    // same Kotlin function object to the listener setter.
                    var statusListenerFnJS = (parameters[1] as UTSCallback).fnJS;
                    if (statusListenerFnJS == null) {
                        // The wrapper forwards each network status event object to JS unchanged.
                        statusListenerFnJS = { info: UniLivePusherNetstatusEvent ->
                            (parameters[1] as UTSCallback).invoke(info);
                            Unit
                        };
                        (parameters[1] as UTSCallback).fnJS = statusListenerFnJS;
                    }
                    // The cast matches the wrapper's parameter type to what
                    // setStreamStatusListener accepts.
                    statusPusher.setStreamStatusListener(statusListenerFnJS as ((info: UniLivePusherNetstatusEvent) -> Unit));
                    // The listener setters give JS nothing back, so the branch returns Unit.
                    return@registerUTSMethod Unit;
                }
                // Error listener: the same wrapping and caching as id 3; only the event type,
                // UniLivePusherErrorEvent, differs.
                if (numberEquals(methodId, 4)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setStreamingErrorListener parameters length error, got ${parameters.size - 1} parameters");
                    }
                    val errorPusher = parameters[0] as LivePusherImpl;
                    // If the same UTSCallback was already wrapped for another id, the cached value
                    // is reused as it is, whatever event type it was built for.
                    var errorListenerFnJS = (parameters[1] as UTSCallback).fnJS;
                    if (errorListenerFnJS == null) {
                        errorListenerFnJS = { info: UniLivePusherErrorEvent ->
                            (parameters[1] as UTSCallback).invoke(info);
                            Unit
                        };
                        (parameters[1] as UTSCallback).fnJS = errorListenerFnJS;
                    }
                    errorPusher.setStreamingErrorListener(errorListenerFnJS as ((info: UniLivePusherErrorEvent) -> Unit));
                    return@registerUTSMethod Unit;
                }
                // State-change listener: the same layout, [instance, callback], with
                // UniLivePusherStatechangeEvent as the payload.
                if (numberEquals(methodId, 5)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setStreamingStateListener parameters length error, got ${parameters.size - 1} parameters");
                    }
                    val statePusher = parameters[0] as LivePusherImpl;
                    var stateListenerFnJS = (parameters[1] as UTSCallback).fnJS;
                    if (stateListenerFnJS == null) {
                        stateListenerFnJS = { info: UniLivePusherStatechangeEvent ->
                            (parameters[1] as UTSCallback).invoke(info);
                            Unit
                        };
                        (parameters[1] as UTSCallback).fnJS = stateListenerFnJS;
                    }
                    statePusher.setStreamingStateListener(stateListenerFnJS as ((info: UniLivePusherStatechangeEvent) -> Unit));
                    return@registerUTSMethod Unit;
                }
                // start takes a single-argument Boolean callback rather than a (res, err) pair,
                // and the Boolean is passed straight to the JS function.
                if (numberEquals(methodId, 6)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.start parameters length error, got ${parameters.size - 1} parameters");
                    }
                    val startPusher = parameters[0] as LivePusherImpl;
                    var startFnJS = (parameters[1] as UTSCallback).fnJS;
                    if (startFnJS == null) {
                        startFnJS = { arg0: Boolean ->
                            (parameters[1] as UTSCallback).invoke(arg0);
                            Unit
                        };
                        (parameters[1] as UTSCallback).fnJS = startFnJS;
                    }
                    // start is handed the wrapper itself; any result reaches JS only when
                    // LivePusherImpl invokes it.
                    startPusher.start(startFnJS as ((arg0: Boolean) -> Unit));
                    return@registerUTSMethod Unit;
                }
                // destroy takes only the instance and returns Unit to JS.
                if (numberEquals(methodId, 7)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.destroy parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).destroy();
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 8)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.stop parameters length error, got ${parameters.size - 1} parameters");
                    }
                    // Unlike destroy, stop hands its own return value straight back to JS.
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).stop();
                }
                // Promise branch: parameters is [instance, callback]. The result of pause arrives
                // later, when parameters[1] is called as (res, null) on success or (null, err) on
                // rejection. The message subtracts two, so it counts neither the instance nor the
                // callback as user arguments.
                if (numberEquals(methodId, 9)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.pause parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).pause().then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    // This null is only the synchronous return value; JS has to wait for the
                    // callback to get the real result.
                    return@registerUTSMethod null;
                }
                // resume follows the same promise-to-callback pattern as pause, and also returns
                // null at once.
                if (numberEquals(methodId, 10)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.resume parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).resume().then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // switchCamera is synchronous, and its return value goes straight back to JS.
                if (numberEquals(methodId, 11)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.switchCamera parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).switchCamera();
                }
                // startPreview uses the promise pattern; its outcome reaches JS only through the
                // (res, err) callback at parameters[1].
                if (numberEquals(methodId, 12)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.startPreview parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).startPreview().then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // stopPreview is synchronous, unlike startPreview, so its result is returned
                // directly.
                if (numberEquals(methodId, 13)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.stopPreview parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).stopPreview();
                }
                // updateFaceBeautySetting needs [instance, n1, n2], so the size must be 3. The
                // message subtracts one, so a correct call would count as 2 parameters.
                if (numberEquals(methodId, 14)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.updateFaceBeautySetting parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).updateFaceBeautySetting(parameters[1] as Number, parameters[2] as Number);
                    return@registerUTSMethod Unit;
                }
                // Ids 15 to 18 are plain setters: [instance, value], with the value cast to the
                // type each setter takes, and Unit returned.
                if (numberEquals(methodId, 15)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setEncodingMirror parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setEncodingMirror(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 16)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setPreviewMirror parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setPreviewMirror(parameters[1] as String);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 17)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.mute parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).mute(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 18)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setWaitingImage parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setWaitingImage(parameters[1] as String);
                    return@registerUTSMethod Unit;
                }
                // togglePictureStreaming takes no arguments beyond the instance and returns its
                // result directly.
                if (numberEquals(methodId, 19)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.togglePictureStreaming parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).togglePictureStreaming();
                }
                // setBackgroundMute needs [instance, Boolean]; the cast throws if JS sends another
                // type.
                if (numberEquals(methodId, 20)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setBackgroundMute parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setBackgroundMute(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                // A promise method that takes an argument puts the callback before it: [instance,
                // callback, mode]. The mode is therefore read from parameters[2] and the callback
                // from parameters[1]. Sending them the other way round makes the String cast
                // throw.
                if (numberEquals(methodId, 21)) {
                    if (parameters.size != 3) {
                        // The message subtracts two, so [instance, callback] with the mode left
                        // out reports 0 parameters.
                        throw UTSError("LivePusherImpl.switchMode parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).switchMode(parameters[2] as String).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // setVideoHeight uses the same three-slot layout: the Number is at parameters[2]
                // and the callback at parameters[1].
                if (numberEquals(methodId, 22)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.setVideoHeight parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setVideoHeight(parameters[2] as Number).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // setVideoWidth mirrors setVideoHeight, differing only in the method it calls.
                if (numberEquals(methodId, 23)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.setVideoWidth parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setVideoWidth(parameters[2] as Number).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // The minimum bitrate is set through the promise pattern, with the value at
                // parameters[2].
                if (numberEquals(methodId, 24)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.setMinBitrate parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setMinBitrate(parameters[2] as Number).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // The maximum bitrate uses the same layout as the minimum bitrate.
                if (numberEquals(methodId, 25)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.setMaxBitrate parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setMaxBitrate(parameters[2] as Number).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // setZoom on LivePusherImpl is synchronous; the zoom Number is at parameters[1],
                // and there is no callback.
                if (numberEquals(methodId, 26)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setZoom parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setZoom(parameters[1] as Number);
                    return@registerUTSMethod Unit;
                }
                // getMaxZoom returns its value directly here, unlike the context version under id
                // 45.
                if (numberEquals(methodId, 27)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.getMaxZoom parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).getMaxZoom();
                }
                // Ids 28 to 33 are more synchronous setters with the value at parameters[1], each
                // returning Unit.
                if (numberEquals(methodId, 28)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setContinuousFocusModeEnabled parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setContinuousFocusModeEnabled(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 29)) {
                    // The preview size ratio is passed as a String, not as a number.
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setCameraPrvSizeRatio parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setCameraPrvSizeRatio(parameters[1] as String);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 30)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setAudioVolumeType parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setAudioVolumeType(parameters[1] as String);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 31)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.setAudioQuality parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setAudioQuality(parameters[1] as String);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 32)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.enableCamera parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).enableCamera(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                if (numberEquals(methodId, 33)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.enableMic parameters length error, got ${parameters.size - 1} parameters");
                    }
                    (parameters[0] as LivePusherImpl).enableMic(parameters[1] as Boolean);
                    return@registerUTSMethod Unit;
                }
                // setOrientation uses the promise layout with an argument: [instance, callback,
                // orientation].
                if (numberEquals(methodId, 34)) {
                    if (parameters.size != 3) {
                        throw UTSError("LivePusherImpl.setOrientation parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).setOrientation(parameters[2] as String).then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // snapshot uses the promise layout without an argument, so only two slots are
                // expected.
                if (numberEquals(methodId, 35)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.snapshot parameters length error, got ${parameters.size - 2} parameters");
                    }
                    (parameters[0] as LivePusherImpl).snapshot().then({
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(it, null);
                    }).catch { err: Any? ->
                        (parameters[1] as ((res: Any?, err: Any?) -> Unit)).invoke(null, err);
                    };
                    return@registerUTSMethod null;
                }
                // sendMessage on LivePusherImpl returns its result synchronously, with the String
                // message at parameters[1].
                if (numberEquals(methodId, 36)) {
                    if (parameters.size != 2) {
                        throw UTSError("LivePusherImpl.sendMessage parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).sendMessage(parameters[1] as String);
                }
                // toggleTorch takes only the instance and returns its result directly.
                if (numberEquals(methodId, 37)) {
                    if (parameters.size != 1) {
                        throw UTSError("LivePusherImpl.toggleTorch parameters length error, got ${parameters.size - 1} parameters");
                    }
                    return@registerUTSMethod (parameters[0] as LivePusherImpl).toggleTorch();
                }
                // Ids 38 to 50 serve the context API, where the argument count decides whether an
                // optional trailing argument was passed.
                if (numberEquals(methodId, 38)) {
                    // One argument means only the id String; two means a ComponentPublicInstance
                    // was passed as well.
                    when (parameters.size) {
                        1 -> {
                            // With one argument, createLivePusherContext receives null for the
                            // component.
                            return@registerUTSMethod UTSBridge.registerJavaScriptClassInstance(createLivePusherContext(parameters[0] as String, null));
                        }
                        2 -> {
                            // The nullable cast lets an explicit null second argument through to
                            // createLivePusherContext.
                            return@registerUTSMethod UTSBridge.registerJavaScriptClassInstance(createLivePusherContext(parameters[0] as String, parameters[1] as ComponentPublicInstance?));
                        }
                        else -> {
                            // Any other count throws; here the full size is reported, because no
                            // instance slot comes first.
                            throw UTSError("createLivePusherContext parameters length error, got ${parameters.size} parameters");
                        }
                    }
                }
                // LivePusherContext methods take an optional options object; with one element it
                // is missing and start receives null.
                if (numberEquals(methodId, 39)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).start(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            // An explicit null options value also gives null. Otherwise the object
                            // is converted by createUTSLivePusherOptions, so its callbacks are
                            // wrapped and cached in the same way.
                            val callbackOptions = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).start(callbackOptions);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            // Any size other than 1 or 2 throws, and the message subtracts one for
                            // the context, so [ctx, a, b] reports 2.
                            throw UTSError("LivePusherContext.start parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // stop follows the same optional-options pattern as start, under its own id.
                if (numberEquals(methodId, 40)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).stop(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            // The same null-or-convert rule applies, so { } with no callbacks
                            // yields options whose three callbacks are all null.
                            val callbackOptions1 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).stop(callbackOptions1);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.stop parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // switchCamera on the context returns Unit; any result can only reach JS through
                // the callbacks in the options.
                if (numberEquals(methodId, 41)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).switchCamera(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions2 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).switchCamera(callbackOptions2);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.switchCamera parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // toggleTorch on the context uses the same one-or-two argument pattern.
                if (numberEquals(methodId, 42)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).toggleTorch(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions3 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).toggleTorch(callbackOptions3);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.toggleTorch parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // pause on the context takes optional callbacks instead of the (res, err) function
                // used by id 9.
                if (numberEquals(methodId, 43)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).pause(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions4 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).pause(callbackOptions4);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.pause parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // resume on the context mirrors pause.
                if (numberEquals(methodId, 44)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).resume(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions5 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).resume(callbackOptions5);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.resume parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // getMaxZoom on the context returns Unit here, so JS learns the value only through
                // the callbacks in the options.
                if (numberEquals(methodId, 45)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).getMaxZoom(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions6 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).getMaxZoom(callbackOptions6);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.getMaxZoom parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // setZoom has a required zoom value before the options, so the valid sizes shift
                // to 2 and 3 and the options object is read from parameters[2].
                if (numberEquals(methodId, 46)) {
                    when (parameters.size) {
                        2 -> {
                            (parameters[0] as LivePusherContext).setZoom(parameters[1] as Number, null);
                            return@registerUTSMethod Unit;
                        }
                        3 -> {
                            // The options slot is checked at index 2 rather than index 1 because
                            // of that leading zoom value.
                            val callbackOptions7 = if (parameters[2] != null) {
                                Companion.createUTSLivePusherOptions(parameters[2] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).setZoom(parameters[1] as Number, callbackOptions7);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            // The message subtracts only the context, so a correct three-element
                            // call would count as 2.
                            throw UTSError("LivePusherContext.setZoom parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // startPreview on the context uses the plain one-or-two pattern.
                if (numberEquals(methodId, 47)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).startPreview(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions8 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).startPreview(callbackOptions8);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.startPreview parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // stopPreview on the context mirrors startPreview.
                if (numberEquals(methodId, 48)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).stopPreview(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions9 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).stopPreview(callbackOptions9);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.stopPreview parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // snapshot on the context passes any captured result only through its options
                // callbacks.
                if (numberEquals(methodId, 49)) {
                    when (parameters.size) {
                        1 -> {
                            (parameters[0] as LivePusherContext).snapshot(null);
                            return@registerUTSMethod Unit;
                        }
                        2 -> {
                            val callbackOptions10 = if (parameters[1] != null) {
                                Companion.createUTSLivePusherOptions(parameters[1] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).snapshot(callbackOptions10);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.snapshot parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // sendMessage on the context has a required message String first, so its sizes are
                // 2 and 3, as with setZoom.
                if (numberEquals(methodId, 50)) {
                    when (parameters.size) {
                        2 -> {
                            (parameters[0] as LivePusherContext).sendMessage(parameters[1] as String, null);
                            return@registerUTSMethod Unit;
                        }
                        3 -> {
                            // The options object is read from parameters[2], after the message.
                            val callbackOptions11 = if (parameters[2] != null) {
                                Companion.createUTSLivePusherOptions(parameters[2] as UTSJSONObject);
                            } else {
                                null;
                            };
                            (parameters[0] as LivePusherContext).sendMessage(parameters[1] as String, callbackOptions11);
                            return@registerUTSMethod Unit;
                        }
                        else -> {
                            throw UTSError("LivePusherContext.sendMessage parameters length error, got ${parameters.size - 1} parameters");
                        }
                    }
                }
                // Reached only when no branch above matched the id; toString(10) formats the id in
                // base 10 for the message.
                throw UTSError("methodId ${methodId.toString(10)} not found in module _uni-live-pusher");
            })
        }
    }
}
