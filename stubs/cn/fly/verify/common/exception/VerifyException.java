// Stand-in for MobTech FlyVerify's VerifyException (one-key sign-in service not available here).
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {
    /** The verification service is not present in this build. */
    public static final int CODE_UNAVAILABLE = 1;

    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
