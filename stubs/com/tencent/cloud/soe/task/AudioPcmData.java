// Stand-in for the Tencent SOE SDK's audio slice (the SDK is not available here): one slice of
// 16-bit PCM samples.
package com.tencent.cloud.soe.task;

public class AudioPcmData {
    private final short[] data;

    public AudioPcmData(short[] data) {
        this.data = data;
    }

    public short[] getData() {
        return data;
    }
}
