// Stand-in for the Tencent SOE SDK's slice listener (the SDK is not available here): receives each
// completed audio slice; returns false when the slice was dropped.
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.task.AudioPcmData;

public interface OralEvaluationBufferListener {

    boolean onSliceComplete(AudioPcmData data);
}
