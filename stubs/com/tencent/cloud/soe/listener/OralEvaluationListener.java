// Stand-in for the Tencent SOE SDK's recorder listener (the SDK is not available here): recorder
// events passed from OralEvaluationer to the task.
package com.tencent.cloud.soe.listener;

import com.tencent.cloud.soe.entity.ClientException;

public interface OralEvaluationListener {

    void audioDatas(short[] datas, int len);

    void onError(ClientException ae);

    void onFinish();

    void onStart();

    void onVad();

    void onVoiceDb(float db);
}
