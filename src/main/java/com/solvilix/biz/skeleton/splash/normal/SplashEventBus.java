/*
 * Holds back the navigation away from the splash screen until several signals have arrived, each
 * on its own schedule: the auth check result, the runtime-permission step, the privacy-policy
 * state and a release flag. Each public setter records its signal under the object lock and then
 * calls tryJump, which does nothing until every gate passes. Once they all pass, it routes by auth
 * result to the final stage listener: onFinish for expired auth, onStart for success, and onReject
 * for anything else. The SplashView handed to that listener wraps the activity given at
 * construction.
 */
package com.solvilix.biz.skeleton.splash.normal;

import androidx.annotation.RestrictTo;

import com.solvilix.biz.skeleton.splash.SplashActivity;
import com.solvilix.biz.skeleton.splash.stage.FinalStage;

import logging.Logger;

import splash3.SplashStages;

import ui.SplashView;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SplashEventBus {

    public enum AuthResult {
        NOT_CHECKED, SUCCESS, AUTH_INFO_EXPIRED, OFFLINE, API_CALL_FAILED
    }

    private final SplashView activityCallback;

    private AuthResult authResult = AuthResult.NOT_CHECKED;

    private boolean permissionGranted = false;

    private boolean released = false;

    /**
     * Starts true so that a run with no policy dialog is not blocked; only onPolicyRejected turns
     * it false.
     */
    private boolean policyAgreed = true;

    public SplashEventBus(SplashActivity activity) {
        this.activityCallback = new SplashActivityView(activity);
        log("event bus created");
    }

    /**
     * Maps the auth result to a reject code: OFFLINE gives 1, API_CALL_FAILED gives 2, and
     * anything else that reaches here gives 0.
     */
    private void reportFailure() {

        FinalStage.StageListener controller = SplashStages.getFinalStage().getListener();
        if (this.authResult == AuthResult.OFFLINE) {
            controller.onReject(this.activityCallback, 1,
                    "没有连接网络");
        } else if (this.authResult == AuthResult.API_CALL_FAILED) {
            controller.onReject(this.activityCallback, 2,
                    "API调用失败");
        } else {
            controller.onReject(this.activityCallback, 0, "未知错误");
        }
    }

    private void goToLogin() {
        SplashStages.getFinalStage().getListener().onFinish(this.activityCallback);
    }

    private void goToHome() {
        SplashStages.getFinalStage().getListener().onStart(this.activityCallback);
    }

    private static void log(String msg) {
        Logger.verbose("SplashEventBus", msg);
    }

    private void jump() {
        log("jmp");

        if (this.authResult == AuthResult.AUTH_INFO_EXPIRED) {
            goToLogin();
            return;
        }

        if (this.authResult == AuthResult.SUCCESS) {
            goToHome();
            return;
        }

        reportFailure();
    }

    /**
     * Checks the gates in the order released, permission, auth, policy. For example, an OFFLINE
     * result set during onCreate waits here until onPermissionGranted arrives, and only then
     * reaches reportFailure.
     */
    private void tryJump() {

        if (this.released) {
            log("released: " + this);
            return;
        }

        if (!this.permissionGranted) {
            log("permission has not granted: " + this);
            return;
        }

        if (this.authResult == AuthResult.NOT_CHECKED) {
            log("auth info has not got: " + this);
            return;
        }

        if (!this.policyAgreed) {
            log("policy has not agreed: " + this);
            return;
        }

        jump();
    }

    public synchronized void setAuthResult(AuthResult authResult) {
        this.authResult = authResult;
        tryJump();
    }

    public synchronized void onPermissionGranted() {
        this.permissionGranted = true;
        tryJump();
    }

    public synchronized void onPolicyAgreed() {
        this.policyAgreed = true;
        tryJump();
    }

    public synchronized void onPolicyRejected() {
        this.policyAgreed = false;
        tryJump();
    }

    /**
     * Only blocks later tryJump calls; it does not undo a jump that has already run.
     */
    public synchronized void release() {
        this.released = true;
    }

    @Override
    public String toString() {
        return "SplashEventBus{" +
                "" +
                ", mAuthResult=" + authResult +
                ", mPermissionGranted=" + permissionGranted +
                ", mReleased=" + released +
                ", mPolicyAgreed=" + policyAgreed +
                ", mActivity=" + activityCallback +
                '}';
    }
}
