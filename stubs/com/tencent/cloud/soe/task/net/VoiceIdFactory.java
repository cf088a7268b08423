// Stand-in for the Tencent SOE SDK's voice-id generator (the SDK is not available here): a fresh
// random id per evaluation.
package com.tencent.cloud.soe.task.net;

import java.util.UUID;

public final class VoiceIdFactory {
    private VoiceIdFactory() {
    }

    public static String voiceId() {
        return UUID.randomUUID().toString();
    }
}
