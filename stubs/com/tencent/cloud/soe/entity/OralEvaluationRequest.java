// Stand-in for the Tencent SOE SDK's OralEvaluationRequest (the SDK is not available here): what to
// evaluate; only the audio source is read by the task code.
package com.tencent.cloud.soe.entity;

import com.tencent.cloud.soe.audio.data.TAIPcmDataSource;

public class OralEvaluationRequest {
    private TAIPcmDataSource pcmAudioDataSource;

    public TAIPcmDataSource getPcmAudioDataSource() {
        return pcmAudioDataSource;
    }

    public void setPcmAudioDataSource(TAIPcmDataSource source) {
        pcmAudioDataSource = source;
    }
}
