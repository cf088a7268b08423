// Stand-in for the Tencent SOE SDK's client error kinds (the SDK is not available here).
package com.tencent.cloud.soe.entity;

public enum ClientExceptionType {
    AUDIO_SOURCE_DATA_NULL("audio data source is null"),
    AUDIO_EVALUTION_REQUEST_NULL("oral evaluation request is null"),
    ORAL_EVALUATION_CANCEL("oral evaluation cancelled"),
    WEBSOCKET_NETWORK_FAILED("websocket connection failed"),
    UNKNOWN_ERROR("unknown error");

    public final String message;

    ClientExceptionType(String message) {
        this.message = message;
    }
}
