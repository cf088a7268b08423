// Stand-in for the Tencent SOE SDK's outgoing request message (the SDK is not available here): one
// audio slice and whether it is the last.
package com.tencent.cloud.soe.task.net;

public class RequestMessage {
    private byte[] audioData;
    private boolean end;

    public byte[] getAudioData() {
        return audioData;
    }

    public void setAudioData(byte[] audioData) {
        this.audioData = audioData;
    }

    public boolean getEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
