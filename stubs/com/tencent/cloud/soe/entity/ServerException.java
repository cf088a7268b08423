// Stand-in for the Tencent SOE SDK's ServerException (the SDK is not available here): an error code
// and message reported by the evaluation server.
package com.tencent.cloud.soe.entity;

public class ServerException extends Exception {
    private final int code;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
