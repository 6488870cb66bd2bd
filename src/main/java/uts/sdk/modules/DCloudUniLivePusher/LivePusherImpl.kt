/*
 * Wraps a camera-and-microphone live streaming manager behind a view bound to a native element. It
 * turns the manager's callbacks into status, state-change and error events, and its asynchronous
 * operations into promises. The constructor asks for permissions, then createSession builds the GL
 * surface and the manager, fills the camera, microphone and encoding settings from `settings`,
 * prepares the manager and resumes it. The start, resume, pause and preview calls each await a
 * Deferred that the streaming-state listener settles: READY resolves resumeDeferred, STREAMING or
 * a failure state settles startStreamingDeferred, and SHUTDOWN settles stopStreamingDeferred.
 * Setters that change the encoding profile push it to the manager and restart streaming only while
 * currentState is "STREAMING"; several other setters only store a value that is read when the next
 * session is created.
 */
package uts.sdk.modules.DCloudUniLivePusher

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.hardware.Camera
import android.media.MediaRecorder
import android.opengl.GLSurfaceView
import android.widget.LinearLayout

import com.qiniu.pili.droid.streaming.AVCodecType
import com.qiniu.pili.droid.streaming.CameraStreamingSetting
import com.qiniu.pili.droid.streaming.MediaStreamingManager
import com.qiniu.pili.droid.streaming.MicrophoneStreamingSetting
import com.qiniu.pili.droid.streaming.StreamingEnv
import com.qiniu.pili.droid.streaming.StreamingProfile
import com.qiniu.pili.droid.streaming.StreamingState

import io.dcloud.uniapp.extapi.downloadFile
import io.dcloud.uniapp.extapi.env
import io.dcloud.uniapp.extapi.getFileSystemManager
import io.dcloud.uniappxv.runtime.UniNativeViewElement
import io.dcloud.uts.Math
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.div
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.split
import io.dcloud.uts.wrapUTSPromise

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

import kotlin.properties.Delegates

import uts.sdk.modules.DCloudUniFileSystemManager.FileManagerSuccessResult
import uts.sdk.modules.DCloudUniFileSystemManager.FileSystemManager
import uts.sdk.modules.DCloudUniFileSystemManager.IFileSystemManagerFail
import uts.sdk.modules.DCloudUniFileSystemManager.RemoveSavedFileOptions
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions
import uts.sdk.modules.DCloudUniNetwork.DownloadFileSuccess

open class LivePusherImpl {
    /**
     * Read when a session is created and written back by the public setters, so it holds the
     * current zoom, mirror, mute and profile choices that READY applies again.
     */
    private var element by Delegates.notNull<UniNativeViewElement>()
    private var settings by Delegates.notNull<LivePusherContextSettings>()
    /**
     * Null until createSession runs; stop() removes it from the container. Every `!!` use assumes
     * a session exists.
     */
    private var glSurfaceView: GLSurfaceView? = null
    /**
     * True from createSession until stop(). It keeps the constructor's permission callback and
     * _start from both building a session, and it turns destroy() into a no-op when no manager
     * exists.
     */
    private var hasCreateSession: Boolean = false
    /**
     * Set by stopPreview and cleared by a successful startPreview or by stop(). While it is true,
     * start, pause, resume and switchCamera return false without touching the manager.
     */
    private var hasStopPreview: Boolean = false
    /**
     * Torch state is tracked only here and starts off; toggleTorch flips it only after a manager
     * call that did not throw.
     */
    private var isTorchOn: Boolean = false

    /**
     * Assigned only in createSession, so a method that reaches it before any session exists throws
     * UninitializedPropertyAccessException; the methods wrapped in try/catch return false instead.
     */
    private lateinit var mediaStreamingManager: MediaStreamingManager
    /**
     * Resolved with true by the READY state and awaited by _start, resume and startPreview. It is
     * replaced before a new session or a preview resume, so later awaits wait for a fresh READY
     * rather than an old one.
     */
    private var resumeDeferred: Deferred<Boolean> = Deferred<Boolean>()
    /**
     * Settled with true by STREAMING, or with false by SHUTDOWN, DISCONNECTED, IOERROR or an
     * invalid or unauthorized URL, but only while `running` is set. Callers set `running` before
     * startStreaming() and clear it after the await.
     */
    private var startStreamingDeferred: Deferred<Boolean> = Deferred<Boolean>()
    /**
     * Settled with true by SHUTDOWN while `running` is set; pause() awaits it so its result
     * reflects the actual stop.
     */
    private var stopStreamingDeferred: Deferred<Boolean> = Deferred<Boolean>()
    /**
     * Name of the last streaming state that is not in stateWhiteList, such as "STREAMING"; it is
     * empty before the first state and after stop(). pause, resume, _start and restartStreaming
     * all branch on whether it equals "STREAMING".
     */
    open var currentState: String = ""
    /**
     * Relative to basePath. setProfileSetting downloads the waiting image here, and
     * removeSavedWaitingImage deletes it first.
     */
    private var cacheWaitingPath: String = "/imgs/waiting.png"
    /**
     * Passed as the key-frame interval to VideoProfile; the status callback also reports it
     * divided by 100, so 60 becomes 0.6.
     */
    private var maxKeyFrameInterval: Number = 60
    /**
     * convert2AbsFullPath turns this root into the absolute directory used for the cached waiting
     * image and for snapshots.
     */
    private var basePath: String = env.CACHE_PATH
    /**
     * 码流状态回调接口
     */
    private var streamingStatusListener: ((data: UniLivePusherNetstatusEvent) -> Unit)? =
        null
    /**
     * 错误和异常状态回调接口
     */
    private var streamingErrorListener: ((data: UniLivePusherErrorEvent) -> Unit)? =
        null
    /**
     *  状态节点回调接口
     */
    private var streamingStateListener: ((res: UniLivePusherStatechangeEvent) -> Unit)? =
        null
    /**
     * Used only by removeSavedWaitingImage.
     */
    private var fileManager: FileSystemManager = getFileSystemManager();
    /**
     * Binds an empty LinearLayout to the element at once, so the element has a view while the
     * permission prompt is open; createSession adds the GL surface to it later.
     */
    constructor (element: UniNativeViewElement, settings: LivePusherContextSettings) {
        this.element = element;
        this.settings = settings;
        val context: Context? = UTSAndroid.getAppContext();
        // Runs before createSession, which is the only place a MediaStreamingManager is built.
        StreamingEnv.init(context, "qiniu");
        this.view = LinearLayout(context);
        // The tag lets code that holds the view get back to this instance.
        this.view.setTag(this);
        this.profile = StreamingProfile();
        this.cameraSetting = CameraStreamingSetting();
        this.microphoneSetting = MicrophoneStreamingSetting();
        element.bindAndroidView(view);
        // 这里需要做一下动态权限申请
        this.requestPermissions(fun(): Unit {
            // start() may have built the session while the prompt was still open.
            if (!this.hasCreateSession) {
                this.createSession();
            }
        }
        )
    }
    /**
     * Builds the permission list from enableCamera and enableMic. It runs callback synchronously
     * when the list is empty or every permission is already granted; otherwise it asks the user
     * and runs callback only after a grant. On refusal the empty denial handler runs, so no
     * session exists until start() builds one.
     */
    private fun requestPermissions(callback: () -> Unit): Unit {
        val permissions: UTSArray<String> = UTSArray<String>();
        if (this.settings.enableCamera) {
            permissions.push(Manifest.permission.CAMERA);
        }
        if (this.settings.enableMic) {
            permissions.push(Manifest.permission.RECORD_AUDIO);
        }
        // Throws when there is no uni activity, before any permission check.
        val activity: Activity = UTSAndroid.getUniActivity()!!;
        if (!numberEquals(permissions.length, 0) && !UTSAndroid.checkSystemPermissionGranted(
                activity,
                permissions
            )
        ) {
            UTSAndroid.requestSystemPermission(activity, permissions, fun(res: Boolean, permissionGrantedResultList: UTSArray<String>): Unit {
                if (res) {
                    // 在主线程执行回调
                    UTSAndroid.getDispatcher("main")!!.async(fun(param: Any?): Unit {
                        callback();
                    }
                    , null);
                }
            }
            , fun(doNotAskAgain: Boolean, permissionNotGrantedResultList: UTSArray<String>) {});
            // Returning here keeps the synchronous callback below from also running; the granted
            // branch runs it later.
            return;
        }
        callback();
    }
    /**
     * Order matters: both listeners are attached before prepare() so that no early state is
     * missed, and the three settings objects are filled before prepare() because it takes them as
     * they are then. The posted resume() leads to READY, which resolves resumeDeferred.
     */
    private fun createSession(): Unit {
        val context: Context? = UTSAndroid.getAppContext();
        this.glSurfaceView = GLSurfaceView(context);
        // Codec by flags: camera and mic give video with audio, camera alone gives video only, and
        // mic alone gives audio only.
        if (this.settings.enableCamera) {
            if (this.settings.enableMic) {
                this.mediaStreamingManager = MediaStreamingManager(context, this.glSurfaceView!!, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
            } else {
                this.mediaStreamingManager = MediaStreamingManager(context, this.glSurfaceView!!, AVCodecType.HW_VIDEO_CODEC);
            }
        } else if (this.settings.enableMic) {
            this.mediaStreamingManager = MediaStreamingManager(context, this.glSurfaceView!!, AVCodecType.HW_AUDIO_CODEC);
        } else {
            // With both flags off, the manager still gets video-with-audio codecs, the same as
            // with both on.
            this.mediaStreamingManager = MediaStreamingManager(context, this.glSurfaceView!!, AVCodecType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        }
        // Set as soon as the manager exists, so a later throw in prepare() still leaves destroy()
        // and _start treating the session as built.
        this.hasCreateSession = true;
        this.view.addView(this.glSurfaceView!!);
        // Each report becomes a net-status event; a videoBitrate of 1500000 is reported as 1500.
        // Width and height come from the encoding size for the current preview ratio, not from the
        // stream itself.
        this.mediaStreamingManager.setStreamStatusCallback(fun(status: StreamingProfile.StreamStatus) {
            val size = this.cameraSetting.getPrvSizeRatio()
            val videoEncodingSize = this.profile.getVideoEncodingSize(size)
            val data = UniLivePusherNetstatusEventDetail(
                status.videoBitrate / 1000,
                status.audioBitrate / 1000,
                status.videoFps,
                maxKeyFrameInterval / 100,
                status.meanTcpSendTimeInMilliseconds,
                videoEncodingSize.width,
                videoEncodingSize.height
            )

            val event: UniLivePusherNetstatusEvent = LivePusherNetstatusEventImpl(
                data
            )
            // Dropped silently when no status listener is registered.
            this.streamingStatusListener?.invoke(event)
        })
        // States are matched by their toString() names, and any state not listed falls into the
        // empty else branch. Error states only emit events unless they also fail a pending start.
        this.mediaStreamingManager.setStreamingStateListener(fun(state: StreamingState, _: Any?) {
            // 白名单内的状态不记录为当前状态
            if (!stateWhiteList.includes(state.toString())) {
                this.currentState = state.toString()
            }
            when (state.toString()) {
                "READY" -> {
                    // 启动成功后再启动一下细节配置
                    this.resumeDeferred.resolve(true)
                    // Stored zoom, mirror and mute values are applied again on every READY,
                    // including the one after startPreview, so values set through the setters
                    // survive a preview restart.
                    this.setZoom(this.settings.zoom);
                    this.setPreviewMirror(this.settings.localMirror);
                    this.setEncodingMirror(this.settings.remoteMirror);
                    this.mute(this.settings.muted);
                }
                "CONNECTING" -> {
                    val event: UniLivePusherStatechangeEvent = LivePusherStatechangeEventImpl(
                        UniLivePusherStatechangeEventDetail(1001, "connecting")
                    )
                    this.streamingStateListener?.invoke(event)
                }
                "STREAMING" -> {
                    // A STREAMING that arrives while no start call is waiting leaves the deferred
                    // untouched.
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(true)
                    }
                    val event: UniLivePusherStatechangeEvent = LivePusherStatechangeEventImpl(
                        UniLivePusherStatechangeEventDetail(1002, "connected")
                    )
                    this.streamingStateListener?.invoke(event)
                }
                "SHUTDOWN" -> {
                    // SHUTDOWN completes a pending pause with true and fails any pending start
                    // with false, then reports state 3004.
                    if (this.stopStreamingDeferred.running) {
                        this.stopStreamingDeferred.resolve(true)
                    }
                    // 避免 startStreamingDeferred 的 promise 一直挂起
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(false)
                    }
                    val event: UniLivePusherStatechangeEvent = LivePusherStatechangeEventImpl(
                        UniLivePusherStatechangeEventDetail(3004, "RtmpDisconnected")
                    )
                    this.streamingStateListener?.invoke(event)
                }
                "DISCONNECTED" -> {
                    // Unlike SHUTDOWN, this does not touch stopStreamingDeferred, so a pause in
                    // progress keeps waiting for SHUTDOWN.
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(false)
                    }
                    val event: UniLivePusherStatechangeEvent = LivePusherStatechangeEventImpl(
                        UniLivePusherStatechangeEventDetail(3004, "RtmpDisconnected")
                    )
                    this.streamingStateListener?.invoke(event)
                }
                "AUDIO_RECORDING_FAIL" -> {
                    // Audio, camera and encoder failures only emit error events and settle no
                    // deferred, so a pending start keeps waiting for a later state.
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4001)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "IOERROR" -> {
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(false)
                    }
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(3005)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "OPEN_CAMERA_FAIL" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4002)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "NO_NV21_PREVIEW_FORMAT" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4003)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "UNAUTHORIZED_PACKAGE" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(3008)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "UNAUTHORIZED_STREAMING_URL" -> {
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(false)
                    }
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(3007)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "INVALID_STREAMING_URL" -> {
                    if (this.startStreamingDeferred.running) {
                        this.startStreamingDeferred.resolve(false)
                    }
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(3006)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "START_VIDEO_ENCODER_FAIL" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4004)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "START_AUDIO_ENCODER_FAIL" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4006)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "AUDIO_ENCODER_ERROR" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4007)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                "VIDEO_ENCODER_ERROR" -> {
                    val event: UniLivePusherErrorEvent = LivePusherErrorEventImpl(
                        LivePusherErrorImpl(4005)
                    )
                    this.streamingErrorListener?.invoke(event)
                }
                else -> {}
            }
        })
        // These fill cameraSetting, microphoneSetting and profile, which prepare() takes next.
        this.setCameraStreamingSetting();
        this.setMicrophoneSetting();
        this.setProfileSetting();
        // Later changes to profile reach the manager only through setStreamingProfile, as the
        // profile setters below do.
        this.mediaStreamingManager.prepare(this.cameraSetting, this.microphoneSetting, this.profile)
        // Sizes the surface to the container's current width and height.
        this.glSurfaceView!!.layout(0, 0, this.view.width, this.view.height)
        // post() places resume() on the surface view's message queue, so it runs after
        // createSession has returned and the surface is in the view tree.
        this.glSurfaceView!!.post(fun() {
            this.mediaStreamingManager.resume();
        })

    }
    /**
     * Sets the publish URL, starts the waiting-image download in the background, then builds the
     * AV profile and bitrate range synchronously. If removeSavedWaitingImage rejects, the download
     * is never started.
     */
    private fun setProfileSetting(): Unit {
        this.profile.setPublishUrl(this.settings.url);
        this.removeSavedWaitingImage().then(fun(): Unit {
            downloadFile(DownloadFileOptions(
                url = this.settings.waitingImage,
                filePath = this.cacheWaitingPath,
                success = fun(success: DownloadFileSuccess) {
                    // The download finishes after prepare() has used the profile, so the running
                    // manager is given the path too.
                    this.profile.setPictureStreamingFilePath(success.tempFilePath);
                    this.mediaStreamingManager.setPictureStreamingFilePath(success.tempFilePath);
                }
            ))
        }
        );
        this.setEncodingAVProfile();
        this.setEncodingVideoAdaptiveBitrateRange();
    }
    private fun setEncodingVideoAdaptiveBitrateRange(): Unit {
        // 这里不开启auto无法自适应网络
        this.profile.setBitrateAdjustMode(StreamingProfile.BitrateAdjustMode.Auto);
        // toInt() truncates, so a minBitrate of 800.9 becomes 800.
        this.profile.setVideoAdaptiveBitrateRange(this.settings.minBitrate.toInt(), this.settings.maxBitrate.toInt());
    }
    private fun setEncodingAVProfile(): Unit {
        // For a mode other than "SD", "HD" or "FHD", no size level is set and the video bitrate
        // stays 0.
        var bitrate = 0;
        var sampleRate: Int
        // Any audioQuality other than "high" gives 16000 Hz. The audio bitrate is 48 * 1024 =
        // 49152 in every case.
        if (this.settings.audioQuality == "high") {
            sampleRate = 48000;
        } else if (this.settings.audioQuality == "low") {
            sampleRate = 16000;
        } else {
            sampleRate = 16000;
        }
        val audioProfile = StreamingProfile.AudioProfile(sampleRate, 48 * 1024)
        // Example: "HD" sets size level 3 and a bitrate of 1000 * 1024 = 1024000.
        when (this.settings.mode) {
            "SD" -> {
                this.profile.setEncodingSizeLevel(1);
                bitrate = 350 * 1024
            }
            "HD" -> {
                this.profile.setEncodingSizeLevel(3);
                bitrate = 1000 * 1024
            }
            "FHD" -> {
                this.profile.setEncodingSizeLevel(4);
                bitrate = 2000 * 1024
            }
        }
        // videoWidth 和 videoHeight 只要用户设置,直接使用用户数值（用户设置模式会失效，但宽高不能设置为 0）
        if (!numberEquals(this.settings.videoHeight, 0) && !numberEquals(this.settings.videoWidth, 0)) {
            this.profile.setPreferredVideoEncodingSize(this.settings.videoWidth.toInt(), this.settings.videoHeight.toInt());
        }
        // 30 fps, the mode's bitrate, a key-frame interval of maxKeyFrameInterval (60), and the
        // H.264 baseline profile.
        val videoProfile = StreamingProfile.VideoProfile(30, bitrate, this.maxKeyFrameInterval.toInt(), StreamingProfile.H264Profile.BASELINE);
        val streamingProfile = StreamingProfile.AVProfile(videoProfile, audioProfile);
        // Replaces the previous AV profile, so switchMode and the video size setters can rebuild
        // it safely.
        this.profile.setAVProfile(streamingProfile);
    }
    private fun setCameraStreamingSetting(): Unit {
        // Beauty and whiten are divided by 10 with a floor of 0.01, so beauty 5 gives 0.5 and
        // beauty 0 gives 0.01; redden is always 0.
        this.cameraSetting.setBuiltInFaceBeautyEnabled(true);
        this.cameraSetting.setPreviewAdaptToEncodingSize(false);
        // 美颜排除为0的情况
        this.cameraSetting.setFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting(Math.max(*arrayOf(
            this.settings.beauty / 10,
            0.01
        )).toFloat(), Math.max(*arrayOf(
            this.settings.whiten / 10,
            0.01
        )).toFloat(), 0.0.toFloat()));
        this.cameraSetting.setVideoFilter(CameraStreamingSetting.VIDEO_FILTER_TYPE.VIDEO_FILTER_BEAUTY);
        var cameraType: Int;
        // Any devicePosition other than "front" selects the back camera.
        if (this.settings.devicePosition == "front") {
            cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        this.cameraSetting.setCameraId(cameraType);
        // aspect must have the form "W:H" with integer parts; a missing colon or a non-numeric
        // part throws here and aborts createSession.
        val aspectW = this.settings.aspect.split(":")[0].toInt()
        val aspectH = this.settings.aspect.split(":")[1].toInt()
        this.cameraSetting.setCameraPrvSizeRatio(this.closestAspectRatio(aspectW, aspectH));
        this.cameraSetting.setContinuousFocusModeEnabled(this.settings.autoFocus);
        this.cameraSetting.setCameraPrvSizeLevel(CameraStreamingSetting.PREVIEW_SIZE_LEVEL.MEDIUM);
    }
    /**
     * audioQuality values other than "high" or "low", and audioVolumeType values other than
     * "media" or "voicecall", leave the microphone defaults in place. setEncodingAVProfile still
     * uses 16000 Hz for those.
     */
    private fun setMicrophoneSetting(): Unit {
        if (this.settings.audioQuality == "high") {
            this.microphoneSetting.setSampleRate(48000);
        } else if (this.settings.audioQuality == "low") {
            this.microphoneSetting.setSampleRate(16000);
        }
        if (this.settings.audioVolumeType == "media") {
            this.microphoneSetting.setAudioSource(MediaRecorder.AudioSource.MIC);
        } else if (this.settings.audioVolumeType == "voicecall") {
            this.microphoneSetting.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        }
    }
    /**
     * Compares w / h with 3/4 (0.75) and 9/16 (0.5625), and a tie picks 4:3. "9:16" gives 0.5625
     * and RATIO_16_9, "3:4" gives RATIO_4_3, and "16:9" gives 1.78, which is nearer 0.75 and so
     * also yields RATIO_4_3.
     */
    private fun closestAspectRatio(w: Number, h: Number): CameraStreamingSetting.PREVIEW_SIZE_RATIO {
        val ratio: Number = w / h
        val ratio4_3: Number = (3 as Number) / 4
        val ratio16_9: Number = (9 as Number) / 16
        val ratio4_3Diff: Number = Math.abs(ratio - ratio4_3)
        val ratio16_9Diff: Number = Math.abs(ratio - ratio16_9)
        if (ratio4_3Diff < ratio16_9Diff) {
            return CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3;
        } else if (ratio4_3Diff > ratio16_9Diff) {
            return CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_16_9;
        } else {
            return CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3;
        }
    }
    /**
     * These four are assigned in the constructor, before any session exists.
     */
    private lateinit var view: LinearLayout
    private lateinit var profile: StreamingProfile
    private lateinit var cameraSetting: CameraStreamingSetting
    private lateinit var microphoneSetting: MicrophoneStreamingSetting

    /**
     * Each listener setter keeps a single slot, so a new listener replaces the previous one.
     */
    open fun setStreamStatusListener(
        listener: (data: UniLivePusherNetstatusEvent) -> Unit
    ): Unit {
        this.streamingStatusListener = listener
    }
    open fun setStreamingErrorListener(
        listener: (data: UniLivePusherErrorEvent) -> Unit
    ): Unit {
        this.streamingErrorListener = listener
    }
    open fun setStreamingStateListener(
        listener: (res: UniLivePusherStatechangeEvent) -> Unit
    ): Unit {
        this.streamingStateListener = listener
    }
    /**
     * Builds a session if none exists, with a fresh resumeDeferred, then waits for READY. It
     * returns false if already streaming or if another start is pending; otherwise it starts
     * streaming and returns what the state listener settles.
     */
    private fun _start(): UTSPromise<Boolean> {
        return wrapUTSPromise(suspend w@{
            if (!this.hasCreateSession) {
                this.resumeDeferred = Deferred<Boolean>()
                this.createSession()
            }
            this.resumeDeferred.promise.await()

            if (this.currentState == "STREAMING") {
                return@w false
            }

            if (this.startStreamingDeferred.running) {
                return@w false 
            }
            // A fresh deferred is created before startStreaming(), so the state listener settles
            // this call's deferred and not an older one.
            this.startStreamingDeferred = Deferred<Boolean>();
            this.startStreamingDeferred.running = true
            this.mediaStreamingManager.startStreaming();
            val res = this.startStreamingDeferred.promise.await()
            this.startStreamingDeferred.running = false
            return@w res
        })
    }
    /**
     * After stopPreview, the callback gets false synchronously; otherwise it runs once _start
     * settles. A rejection from _start never reaches the callback.
     */
    open fun start(callback: (res: Boolean) -> Unit): Unit {
        if (this.hasStopPreview) {
            return callback(false)
        }
        this._start().then(fun(it: Boolean): Unit {
            callback(it)
        }
        )
    }
    /**
     * Tears down the surface and the manager and resets the flags and deferreds, so the next
     * start() builds a whole new session. Any throw, for example when no session exists, gives
     * false after partial cleanup.
     */
    open fun stop(): Boolean {
        try {
            this.mediaStreamingManager.pause();
            this.view.removeView(this.glSurfaceView!!)
            this.mediaStreamingManager.destroy();
            this.hasCreateSession = false
            this.hasStopPreview = false
            this.currentState = ""
            this.resumeDeferred = Deferred<Boolean>();
            this.startStreamingDeferred = Deferred<Boolean>();
            return true
        }
        catch (e: Throwable) {
            return false
        }
    }
    /**
     * Returns false unless streaming and the preview is running. It waits for any earlier stop,
     * then calls stopStreaming() and returns true once SHUTDOWN arrives.
     */
    open fun pause(): UTSPromise<Boolean> {
        return wrapUTSPromise(suspend w@{
            if (this.currentState != "STREAMING") {
                return@w false
            }
            // 已经停止预览时不执行暂停逻辑
            if (this.hasStopPreview) {
                return@w false
            }
            // 等待上一次停止推流完成
            if (this.stopStreamingDeferred.running) {
                this.stopStreamingDeferred.promise.await()
            }
            // A new deferred with running set is created before stopStreaming(), so the SHUTDOWN
            // it causes settles this call.
            this.stopStreamingDeferred = Deferred<Boolean>();
            this.stopStreamingDeferred.running = true
            this.mediaStreamingManager.stopStreaming();
            val res = this.stopStreamingDeferred.promise.await()
            this.stopStreamingDeferred.running = false
            return@w res
        })
    }
    /**
     * Unlike _start, it never builds a session and returns false without one. It waits for READY
     * and for any pending start before calling startStreaming() again.
     */
    open fun resume(): UTSPromise<Boolean> {
        return wrapUTSPromise(suspend w@{
            if (this.currentState == "STREAMING") {
                return@w false
            }
            if (this.hasStopPreview) {
                return@w false
            }

            if (!this.hasCreateSession) {
                return@w false
            }
            // If startPreview replaced resumeDeferred, this waits for that newer READY.
            this.resumeDeferred.promise.await()

            // 等待上一次开始推流完成
            if (this.startStreamingDeferred.running) {
                this.startStreamingDeferred.promise.await()
            }
            this.startStreamingDeferred = Deferred<Boolean>();
            this.startStreamingDeferred.running = true
            this.mediaStreamingManager.startStreaming();
            val res = this.startStreamingDeferred.promise.await()
            this.startStreamingDeferred.running = false
            return@w res
        })
    }
    /**
     * Releases the manager but leaves hasCreateSession and the surface as they are.
     */
    open fun destroy(): Unit {
        // Without a session (permission refused, or after stop()) there is no manager to release.
        if (!this.hasCreateSession) {
            return
        }
        this.mediaStreamingManager.pause();
        this.mediaStreamingManager.destroy();
    }
    /**
     * devicePosition is flipped first so that the "auto" branch of setPreviewMirror follows the
     * new camera when READY applies it again. A throw from the manager returns false, but
     * devicePosition has already been flipped by then.
     */
    open fun switchCamera(): Boolean {
        if (this.hasStopPreview) {
            return false
        }
        try {
            this.settings.devicePosition = if (this.settings.devicePosition == "front") {
                 "back"
            } else {
                 "front"
            }
            this.mediaStreamingManager.switchCamera();
            return true
        }
        catch (e: Throwable) {
            return false
        }
    }
    /**
     * Replaces resumeDeferred before resume() so the await waits for a new READY. Any throw, such
     * as having no manager, yields false; only a true result clears hasStopPreview.
     */
    open fun startPreview(): UTSPromise<Boolean> {
        return wrapUTSPromise(suspend w@{
            var res = false;
            try {
                this.resumeDeferred = Deferred<Boolean>()

                this.mediaStreamingManager.resume()
                res = this.resumeDeferred.promise.await()
            } catch(err: Throwable) {}
            if (res) {
                this.hasStopPreview = false
            }
            return@w res
        })
    }
    /**
     * Pausing the manager while hasStopPreview is true blocks start, pause, resume and
     * switchCamera until startPreview succeeds.
     */
    open fun stopPreview(): Boolean {
        try {
            this.mediaStreamingManager.pause()
            this.hasStopPreview = true
            return true
        }
        catch (e: Throwable) {
            return false
        }
    }
    /**
     * The raw values are stored in settings; the manager gets the scaled values, where beauty 3
     * gives 0.3 and 0 gives 0.01, by changing the object returned by getFaceBeautySetting in
     * place.
     */
    open fun updateFaceBeautySetting(beauty: Number, whiten: Number): Unit {
        this.settings.beauty = beauty
        this.settings.whiten = whiten
        // 美颜排除为0的情况
        var faceBeautySetting = this.cameraSetting.getFaceBeautySetting();
        faceBeautySetting.beautyLevel = Math.max(*arrayOf(
            beauty / 10,
            0.01
        )).toFloat();
        faceBeautySetting.whiten = Math.max(*arrayOf(
            whiten / 10,
            0.01
        )).toFloat();
        faceBeautySetting.redden = 0.0.toFloat();
        this.mediaStreamingManager.updateFaceBeautySetting(faceBeautySetting);
    }
    /**
     * Stored first so that READY applies the same value again later.
     */
    open fun setEncodingMirror(mirror: Boolean): Unit {
        this.settings.remoteMirror = mirror
        this.mediaStreamingManager.setEncodingMirror(mirror);
    }
    /**
     * "enable" and "disable" force mirroring on or off; any other value mirrors only when
     * devicePosition is "front".
     */
    open fun setPreviewMirror(mirror: String): Unit {
        this.settings.localMirror = mirror
        if (mirror == "enable") {
            this.mediaStreamingManager.setPreviewMirror(true);
            return;
        } else if (mirror == "disable") {
            this.mediaStreamingManager.setPreviewMirror(false);
            return;
        }
        // 自动模式，前置摄像头镜像
        if (this.settings.devicePosition == "front") {
            this.mediaStreamingManager.setPreviewMirror(true);
        } else {
            this.mediaStreamingManager.setPreviewMirror(false);
        }
    }
    /**
     * Stored so that READY applies the mute state again after a preview restart.
     */
    open fun mute(mute: Boolean): Unit {
        this.settings.muted = mute
        this.mediaStreamingManager.mute(mute);
    }
    /**
     * Unlike setProfileSetting, the download has no filePath and only the manager is given the
     * path; profile keeps the old path. If the removal rejects, no download happens.
     */
    open fun setWaitingImage(url: String): Unit {
        this.settings.waitingImage = url
        this.removeSavedWaitingImage().then(fun(): Unit {
            downloadFile(DownloadFileOptions(
                url = url,
                success = fun(success: DownloadFileSuccess) {
                    this.mediaStreamingManager.setPictureStreamingFilePath(success.tempFilePath);
                }
            ))
        }
        );
    }
    /**
     * Deletes the cached waiting image at the absolute basePath joined with cacheWaitingPath and
     * resolves true on success.
     */
    private fun removeSavedWaitingImage(): UTSPromise<Boolean> {
        return UTSPromise(fun(resolve: (Boolean) -> Unit, reject: (Any?) -> Unit) {
            val filePath = UTSAndroid.convert2AbsFullPath(this.basePath) + "/" + this.cacheWaitingPath;
            this.fileManager.removeSavedFile(RemoveSavedFileOptions(
                filePath = filePath,
                success = fun(res: FileManagerSuccessResult) {
                    resolve(true)
                },
                fail = fun(res: IFileSystemManagerFail) {
                    // Error code 1300002 is treated like success so the chained download still
                    // runs; any other failure rejects with the fail result.
                    if (numberEquals(res.errCode, 1300002)) {
                        resolve(true)
                    } else {
                        reject(res)
                    }
                }
            ));
        })
    }
    // 切换暂停/恢复主播推流画面
    open fun togglePictureStreaming(): Boolean {
        try {
            this.mediaStreamingManager.togglePictureStreaming();
            return true
        }
        catch (e: Throwable) {
            return false
        }
    }
    open fun setBackgroundMute(mute: Boolean): Unit {
        this.settings.backgroundMute = mute
    }
    /**
     * Rebuilds the AV profile from the stored settings, pushes it to the manager, and restarts
     * streaming only if it is live; otherwise the change simply waits in the profile.
     */
    open fun switchMode(mode: String): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.mode = mode
            this.setEncodingAVProfile()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    /**
     * Takes effect only when width is also nonzero; see the check in setEncodingAVProfile.
     */
    open fun setVideoHeight(height: Number): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.videoHeight = height
            this.setEncodingAVProfile()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    open fun setVideoWidth(width: Number): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.videoWidth = width
            this.setEncodingAVProfile()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    /**
     * Updates only the adaptive bitrate range, then pushes the profile and restarts if streaming;
     * the same path is used for the maximum.
     */
    open fun setMinBitrate(bitrate: Number): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.minBitrate = bitrate
            this.setEncodingVideoAdaptiveBitrateRange()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    open fun setMaxBitrate(bitrate: Number): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.maxBitrate = bitrate
            this.setEncodingVideoAdaptiveBitrateRange()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    /**
     * The value is capped at the manager's maximum, then truncated; 3.7 with a maximum of 10 sets
     * zoom 3.
     */
    open fun setZoom(zoomVal: Number): Unit {
        val maxZoom = this.getMaxZoom()
        this.settings.zoom = Math.min(maxZoom, zoomVal)
        this.mediaStreamingManager.setZoomValue(this.settings.zoom.toInt())
    }
    /**
     * Throws if called before a session exists.
     */
    open fun getMaxZoom(): Number {
        return this.mediaStreamingManager.getMaxZoom()
    }
    /**
     * Only stored; setCameraStreamingSetting reads it when the next session is created.
     */
    open fun setContinuousFocusModeEnabled(enable: Boolean): Unit {
        this.settings.autoFocus = enable
    }
    /**
     * aspect must keep the "W:H" form, or the next createSession throws.
     */
    open fun setCameraPrvSizeRatio(ratio: String): Unit {
        // 仅保存设置，下次创建会话时生效
        this.settings.aspect = ratio
    }
    /**
     * Only stored; setMicrophoneSetting reads it when the next session is created.
     */
    open fun setAudioVolumeType(type: String): Unit {
        this.settings.audioVolumeType = type
    }
    /**
     * Read by setMicrophoneSetting on the next session and by setEncodingAVProfile, so a later
     * switchMode or video size setter also applies it.
     */
    open fun setAudioQuality(audioQuality: String): Unit {
        this.settings.audioQuality = audioQuality
    }
    /**
     * Read when the next session chooses its codec; the permission list is built only in the
     * constructor.
     */
    open fun enableCamera(enable: Boolean): Unit {
        this.settings.enableCamera = enable
    }
    open fun enableMic(enable: Boolean): Unit {
        this.settings.enableMic = enable
    }
    /**
     * "horizontal" encodes in landscape and any other value in portrait. The manager is notified
     * before the profile is pushed, and streaming restarts only if it is live.
     */
    open fun setOrientation(newValue: String): UTSPromise<Unit> {
        return wrapUTSPromise(suspend {
            this.settings.orientation = newValue
            // 横竖屏
            if (newValue == "horizontal") {
                this.profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.LAND);
            } else {
                this.profile.setEncodingOrientation(StreamingProfile.ENCODING_ORIENTATION.PORT);
            }
            this.mediaStreamingManager.notifyActivityOrientationChanged()
            this.mediaStreamingManager.setStreamingProfile(this.profile)
            this.restartStreaming().await()
        })
    }
    /**
     * Does nothing unless streaming. Otherwise pause() waits for SHUTDOWN, then resume() waits for
     * STREAMING. The pause comes first because resume() returns false while the state is still
     * "STREAMING".
     */
    private fun restartStreaming(): UTSPromise<Unit> {
        return wrapUTSPromise(suspend w@{
            if (this.currentState != "STREAMING") {
                return@w
            }
            this.pause().await()
            this.resume().await()
        })
    }
    /**
     * Never rejects: if writing the frame fails, it resolves with width 0, height 0 and an empty
     * path. On success the PNG is saved under the cache directory with a random UUID name.
     */
    open fun snapshot(): UTSPromise<SnapCallbackMessage> {
        return wrapUTSPromise(suspend w@{
            return@w UTSPromise(fun(resolve: (SnapCallbackMessage) -> Unit, reject: (Any?) -> Unit) {
                val resolveData: SnapCallbackMessage = SnapCallbackMessage(0, 0, "");
                // Settles only when the manager invokes this callback with a frame.
                this.mediaStreamingManager.captureFrame(0, 0, fun(bitmap: Bitmap) {
                    try {
                        val absFullPath = UTSAndroid.convert2AbsFullPath(this.basePath);
                        val fileName: String = UUID.randomUUID().toString() + ".png";
                        val filePath: String = File(absFullPath, fileName).toString();
                        val fos: OutputStream = FileOutputStream(filePath);
                        try {
                            // PNG is lossless, so the quality value 100 has no effect here. A
                            // failed write, such as on a full disk, makes compress() return false.
                            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                                throw IOException("snapshot: the frame could not be written")
                            }
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        // Called only after a successful write and close; the bitmap is not used
                        // after this point.
                        bitmap.recycle();
                        // The reported size is the encoding size for the preview ratio, not the
                        // bitmap's own size.
                        val size = this.cameraSetting.getPrvSizeRatio()
                        val videoEncodingSize = this.profile.getVideoEncodingSize(size)
                        resolveData.tempImagePath = absFullPath + "/" + fileName;
                        resolveData.height = videoEncodingSize.height;
                        resolveData.width = videoEncodingSize.width;
                    }
                    catch (e: Throwable) {}
                    resolve(resolveData)
                })
            })
        }) as UTSPromise<SnapCallbackMessage>
    }
    /**
     * Returns false when the manager throws, including when no session exists yet.
     */
    open fun sendMessage(msg: String): Boolean {
        try {
            this.mediaStreamingManager.sendSEIMessage(msg, 3);
            return true
        }
        catch (e: Throwable) {
            return false
        }
    }
    /**
     * Turns the torch off if it is tracked as on and on otherwise; a throw leaves isTorchOn
     * unchanged and returns false.
     */
    open fun toggleTorch(): Boolean {
        try {
            if (this.isTorchOn) {
                this.mediaStreamingManager.turnLightOff();
            } else {
                this.mediaStreamingManager.turnLightOn();
            }
            this.isTorchOn = !this.isTorchOn
            return true
        }
        catch (e: Throwable) {}
        return false
    }
}
