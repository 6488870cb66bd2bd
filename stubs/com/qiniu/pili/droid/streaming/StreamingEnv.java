// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

import android.content.Context;

public final class StreamingEnv {
    private StreamingEnv() {
    }

    // The real SDK loads its native libraries here; the stand-in has none.
    public static void init(Context context, String userId) {
    }
}
