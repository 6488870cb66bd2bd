// Stand-in for the camera, encoder and RTMP streaming SDK (com.qiniu.pili.droid.streaming), which
// no registry serves: it opens no camera and sends nothing, but stores what it is given and reports
// the states a real session goes through.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    public int sampleRate = 44100;
    public int audioSource = android.media.MediaRecorder.AudioSource.MIC;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }
}
