// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

public class MediaStreamingManager {
    public interface StreamStatusCallback {
        void notifyStreamStatusChanged(StreamingProfile.StreamStatus status);
    }

    public interface StreamingStateChangedListener {
        void onStateChanged(StreamingState state, Object extra);
    }

    public interface FrameCapturedCallback {
        void onFrameCaptured(Bitmap bitmap);
    }

    public static final int MAX_ZOOM = 10;

    public final AVCodecType codecType;
    public CameraStreamingSetting cameraSetting;
    public MicrophoneStreamingSetting microphoneSetting;
    public StreamingProfile profile;
    public boolean previewing;
    public boolean streaming;
    public boolean muted;
    public boolean encodingMirror;
    public boolean previewMirror;
    public boolean torchOn;
    public boolean pictureStreaming;
    public int zoom;
    public String pictureStreamingFilePath;
    public String seiMessage;
    private StreamStatusCallback statusCallback;
    private StreamingStateChangedListener stateListener;

    /**
     * The context and view are ignored, so nothing is drawn, unlike the SDK, which previews the
     * camera into the GLSurfaceView.
     */
    public MediaStreamingManager(Context context, GLSurfaceView view, AVCodecType codecType) {
        this.codecType = codecType;
    }

    public void setStreamStatusCallback(StreamStatusCallback callback) {
        statusCallback = callback;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        stateListener = listener;
    }

    private void report(StreamingState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state, null);
        }
    }

    public boolean prepare(CameraStreamingSetting cameraSetting, MicrophoneStreamingSetting microphoneSetting, StreamingProfile profile) {
        this.cameraSetting = cameraSetting;
        this.microphoneSetting = microphoneSetting;
        this.profile = profile;
        return true;
    }

    public boolean resume() {
        previewing = true;
        report(StreamingState.READY);
        return true;
    }

    public void pause() {
        previewing = false;
    }

    public void destroy() {
        previewing = false;
        streaming = false;
    }

    // Reports the profile's bitrates once pushing starts.
    public boolean startStreaming() {
        if (profile.publishUrl == null || !profile.publishUrl.startsWith("rtmp://")) {
            report(StreamingState.INVALID_STREAMING_URL);
            return false;
        }
        report(StreamingState.CONNECTING);
        streaming = true;
        report(StreamingState.STREAMING);
        if (statusCallback != null) {
            StreamingProfile.StreamStatus status = new StreamingProfile.StreamStatus();
            status.videoBitrate = profile.avProfile.videoProfile.bitrate;
            status.audioBitrate = profile.avProfile.audioProfile.bitrate;
            status.videoFps = profile.avProfile.videoProfile.fps;
            statusCallback.notifyStreamStatusChanged(status);
        }
        return true;
    }

    public boolean stopStreaming() {
        streaming = false;
        report(StreamingState.SHUTDOWN);
        return true;
    }

    public boolean switchCamera() {
        cameraSetting.cameraId = cameraSetting.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    public void updateFaceBeautySetting(CameraStreamingSetting.FaceBeautySetting setting) {
        cameraSetting.setFaceBeautySetting(setting);
    }

    public void setEncodingMirror(boolean mirror) {
        encodingMirror = mirror;
    }

    public void setPreviewMirror(boolean mirror) {
        previewMirror = mirror;
    }

    public void mute(boolean mute) {
        muted = mute;
    }

    public void setPictureStreamingFilePath(String path) {
        pictureStreamingFilePath = path;
    }

    public boolean togglePictureStreaming() {
        pictureStreaming = !pictureStreaming;
        return true;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        this.profile = profile;
    }

    public void setZoomValue(int zoom) {
        this.zoom = zoom;
    }

    public int getMaxZoom() {
        return MAX_ZOOM;
    }

    /**
     * Empty here, whereas the SDK adapts to the activity's new orientation.
     */
    public void notifyActivityOrientationChanged() {
    }

    // Hands back a frame of the encoding size (or of the size asked for).
    public void captureFrame(int width, int height, FrameCapturedCallback callback) {
        StreamingProfile.VideoEncodingSize size = profile.getVideoEncodingSize(cameraSetting.getPrvSizeRatio());
        callback.onFrameCaptured(Bitmap.createBitmap(width > 0 ? width : size.width, height > 0 ? height : size.height, Bitmap.Config.ARGB_8888));
    }

    /**
     * The repeat count is ignored and nothing is sent; the message is only stored, whereas the SDK
     * writes it into the outgoing stream.
     */
    public void sendSEIMessage(String message, int repeat) {
        seiMessage = message;
    }

    public void turnLightOn() {
        torchOn = true;
    }

    public void turnLightOff() {
        torchOn = false;
    }
}
