// Stand-in for the Tencent SOE SDK's ClientException (the SDK is not available here): a local
// (non-server) evaluation failure of a given ClientExceptionType.
package com.tencent.cloud.soe.entity;

public class ClientException extends Exception {
    private final ClientExceptionType type;

    public ClientException(ClientExceptionType type) {
        this(type, type.message);
    }

    public ClientException(ClientExceptionType type, String message) {
        super(message);
        this.type = type;
    }

    public ClientExceptionType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "ClientException{type=" + type + ", message=" + getMessage() + "}";
    }
}
