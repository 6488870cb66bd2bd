// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {
    /**
     * Only RATIO_4_3 and RATIO_16_9 exist here, matching the SDK's two preview ratios.
     */
    public enum PREVIEW_SIZE_RATIO { RATIO_4_3, RATIO_16_9 }

    /**
     * Only MEDIUM exists in this stub; the SDK's preview size levels also include SMALL and LARGE.
     */
    public enum PREVIEW_SIZE_LEVEL { MEDIUM }

    /**
     * Only the beauty filter exists here; the SDK also offers VIDEO_FILTER_NONE.
     */
    public enum VIDEO_FILTER_TYPE { VIDEO_FILTER_BEAUTY }

    public static class FaceBeautySetting {
        public float beautyLevel;
        public float whiten;
        public float redden;

        public FaceBeautySetting(float beautyLevel, float whiten, float redden) {
            this.beautyLevel = beautyLevel;
            this.whiten = whiten;
            this.redden = redden;
        }
    }

    public boolean builtInFaceBeautyEnabled;
    public boolean previewAdaptToEncodingSize;
    public FaceBeautySetting faceBeautySetting = new FaceBeautySetting(0, 0, 0);
    public VIDEO_FILTER_TYPE videoFilter;
    public int cameraId;
    public PREVIEW_SIZE_RATIO prvSizeRatio = PREVIEW_SIZE_RATIO.RATIO_16_9;
    public boolean continuousFocusModeEnabled;
    public PREVIEW_SIZE_LEVEL prvSizeLevel = PREVIEW_SIZE_LEVEL.MEDIUM;

    public void setBuiltInFaceBeautyEnabled(boolean enabled) {
        builtInFaceBeautyEnabled = enabled;
    }

    public void setPreviewAdaptToEncodingSize(boolean adapt) {
        previewAdaptToEncodingSize = adapt;
    }

    public FaceBeautySetting getFaceBeautySetting() {
        return faceBeautySetting;
    }

    public void setFaceBeautySetting(FaceBeautySetting setting) {
        faceBeautySetting = setting;
    }

    public void setVideoFilter(VIDEO_FILTER_TYPE filter) {
        videoFilter = filter;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public PREVIEW_SIZE_RATIO getPrvSizeRatio() {
        return prvSizeRatio;
    }

    public void setCameraPrvSizeRatio(PREVIEW_SIZE_RATIO ratio) {
        prvSizeRatio = ratio;
    }

    public void setContinuousFocusModeEnabled(boolean enabled) {
        continuousFocusModeEnabled = enabled;
    }

    public void setCameraPrvSizeLevel(PREVIEW_SIZE_LEVEL level) {
        prvSizeLevel = level;
    }
}
