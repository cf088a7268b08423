// Stand-in for the Tencent SOE SDK's queued audio message (the SDK is not available here): a slice
// (end == 0) or the end-of-recording marker (end == 1, no data).
package com.tencent.cloud.soe.task;

public class AudioMessage {
    public final int end;
    private final AudioPcmData data;

    public AudioMessage(int end, AudioPcmData data) {
        this.end = end;
        this.data = data;
    }

    /** The slice as little-endian 16-bit PCM bytes, or null for the end marker. */
    public byte[] getBytePcmData() {
        if (data == null || data.getData() == null) {
            return null;
        }
        short[] samples = data.getData();
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }
}
