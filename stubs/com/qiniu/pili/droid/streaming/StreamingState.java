// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

public enum StreamingState {
    READY,
    CONNECTING,
    STREAMING,
    SHUTDOWN,
    INVALID_STREAMING_URL
}
