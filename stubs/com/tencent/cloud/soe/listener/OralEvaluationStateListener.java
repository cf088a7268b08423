// Stand-in for the Tencent SOE SDK's recording-state listener (the SDK is not available here).
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.OralEvaluationRequest;

public interface OralEvaluationStateListener {

    void onStartRecord(OralEvaluationRequest request);

    void onAudioData(short[] datas, int len);

    void onStopRecord(OralEvaluationRequest request);
}
