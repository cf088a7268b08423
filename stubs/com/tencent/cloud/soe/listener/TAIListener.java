// Stand-in for the Tencent SOE SDK's result listener (the SDK is not available here): evaluation
// messages, the final result, errors, voice activity and volume.
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.ClientException;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.ServerException;

public interface TAIListener {

    void onMessage(String message);

    void onFinish(String result);

    void onError(OralEvaluationRequest request, ClientException clientException,
                 ServerException serverException, String response);

    void onVad();

    void onVolumeDb(float db);
}
