// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

public class StreamingProfile {
    /**
     * Only BASELINE exists in this stub; the SDK's H.264 profiles also include MAIN and HIGH.
     */
    public enum H264Profile { BASELINE }

    /**
     * Only Auto exists in this stub; the SDK's bitrate adjust modes also include Manual and
     * Disable.
     */
    public enum BitrateAdjustMode { Auto }

    public enum ENCODING_ORIENTATION { LAND, PORT }

    public static class AudioProfile {
        public final int sampleRate;
        public final int bitrate;

        public AudioProfile(int sampleRate, int bitrate) {
            this.sampleRate = sampleRate;
            this.bitrate = bitrate;
        }
    }

    public static class VideoProfile {
        public final int fps;
        public final int bitrate;
        public final int maxKeyFrameInterval;
        public final H264Profile h264Profile;

        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval, H264Profile h264Profile) {
            this.fps = fps;
            this.bitrate = bitrate;
            this.maxKeyFrameInterval = maxKeyFrameInterval;
            this.h264Profile = h264Profile;
        }
    }

    public static class AVProfile {
        public final VideoProfile videoProfile;
        public final AudioProfile audioProfile;

        public AVProfile(VideoProfile videoProfile, AudioProfile audioProfile) {
            this.videoProfile = videoProfile;
            this.audioProfile = audioProfile;
        }
    }

    public static class VideoEncodingSize {
        public final int width;
        public final int height;

        VideoEncodingSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class StreamStatus {
        public int videoBitrate;
        public int audioBitrate;
        public int videoFps;
        public int meanTcpSendTimeInMilliseconds;
    }

    // Encoding heights of the size levels 0 to 4.
    private static final int[] LEVEL_HEIGHTS = {240, 480, 544, 720, 1088};

    public String publishUrl;
    public String pictureStreamingFilePath;
    public BitrateAdjustMode bitrateAdjustMode;
    public int minVideoBitrate;
    public int maxVideoBitrate;
    public int encodingSizeLevel = 1;
    public int preferredWidth;
    public int preferredHeight;
    public AVProfile avProfile;
    public ENCODING_ORIENTATION encodingOrientation = ENCODING_ORIENTATION.PORT;

    public void setPublishUrl(String url) {
        publishUrl = url;
    }

    public void setPictureStreamingFilePath(String path) {
        pictureStreamingFilePath = path;
    }

    public void setBitrateAdjustMode(BitrateAdjustMode mode) {
        bitrateAdjustMode = mode;
    }

    public void setVideoAdaptiveBitrateRange(int min, int max) {
        minVideoBitrate = min;
        maxVideoBitrate = max;
    }

    public void setEncodingSizeLevel(int level) {
        encodingSizeLevel = level;
    }

    public void setPreferredVideoEncodingSize(int width, int height) {
        preferredWidth = width;
        preferredHeight = height;
    }

    public void setAVProfile(AVProfile profile) {
        avProfile = profile;
    }

    public void setEncodingOrientation(ENCODING_ORIENTATION orientation) {
        encodingOrientation = orientation;
    }

    // A preferred size wins; otherwise the level's height with a width for the preview ratio.
    public VideoEncodingSize getVideoEncodingSize(CameraStreamingSetting.PREVIEW_SIZE_RATIO ratio) {
        if (preferredWidth > 0 && preferredHeight > 0) {
            return new VideoEncodingSize(preferredWidth, preferredHeight);
        }
        int height = LEVEL_HEIGHTS[encodingSizeLevel];
        int width = ratio == CameraStreamingSetting.PREVIEW_SIZE_RATIO.RATIO_4_3 ? height * 4 / 3 : height * 16 / 9;
        return new VideoEncodingSize(width, height);
    }
}
