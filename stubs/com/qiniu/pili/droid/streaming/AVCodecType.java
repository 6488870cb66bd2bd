// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    HW_VIDEO_WITH_HW_AUDIO_CODEC,
    HW_VIDEO_CODEC,
    HW_AUDIO_CODEC
}
