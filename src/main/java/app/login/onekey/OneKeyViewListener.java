/*
 * Callbacks, typed by the builder subclass, for configuration readiness, login results and errors.
 */
package app.login.onekey;

/**
 * 一键登录监听器
 */

public interface OneKeyViewListener<R extends OneKeyLoginUiBuilder> {

    void onConfigReady(R builder);

    void onLoginResult(R builder, final int code, String token);

    void onLoginError(R builder, String telKey);
}
