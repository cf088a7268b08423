/*
 * Unchecked exception that carries an integer code along with its message and cause; getCode
 * returns it.
 */
package com.solvilix.tools.media.exception;

/**
 * 网络错误
 */
public class HttpException extends RuntimeException {

    private int mCode;

    public HttpException(int code, String msg, Throwable tr) {
        super(msg, tr);
        this.mCode = code;
    }

    /**
     * 网络响应码
     */
    public int getCode() {
        return mCode;
    }
}
