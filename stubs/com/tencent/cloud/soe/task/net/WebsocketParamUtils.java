// Stand-in for the Tencent SOE SDK's websocket parameter/URL signer (the SDK and the vendor's
// evaluation service are not available here): parameters are collected, but no signed service URL
// can be built, so buildServerUrl always fails and the task reports the evaluation as unavailable.
package com.tencent.cloud.soe.task.net;

import com.tencent.cloud.soe.auth.AbsCredentialProvider;
import com.tencent.cloud.soe.entity.OralEvaluationRequest;
import com.tencent.cloud.soe.entity.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class WebsocketParamUtils {
    private WebsocketParamUtils() {
    }

    public static Map<String, String> buildWebsocketParams(String voiceId, OralEvaluationRequest request, UserInfo userInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("voice_id", voiceId);
        return params;
    }

    public static String buildServerUrl(Map<String, String> params, UserInfo userInfo,
                                        AbsCredentialProvider credentialProvider) throws UnsupportedEncodingException {
        throw new UnsupportedEncodingException("oral evaluation service is not available in this build");
    }
}
