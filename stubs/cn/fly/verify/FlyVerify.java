// Stand-in for MobTech FlyVerify's FlyVerify entry point (one-key sign-in service not available
// here: verification never succeeds).
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.pure.entity.PreVerifyResult;
import cn.fly.verify.pure.entity.VerifyResult;

public final class FlyVerify {
    private FlyVerify() {
    }

    /** No carrier here: pre-verification (fetching the masked number) always fails, on the calling thread. */
    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(VerifyException.CODE_UNAVAILABLE,
                    "One-key verification is not available in this build"));
        }
    }

    /** Always reports failure to the callback, on the calling thread. */
    public static void verify(OperationCallback<VerifyResult> callback) {
        if (callback != null) {
            callback.onFailure(new VerifyException(VerifyException.CODE_UNAVAILABLE,
                    "One-key verification is not available in this build"));
        }
    }
}
