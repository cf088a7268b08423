/*
 * Contract for a pluggable push back end: init, registration and alias binding report progress
 * through one of two callback interfaces, while the boolean queries and getAppName let callers
 * check support first. PushSettingsHolder supplies a no-op implementation until another one is
 * installed.
 */
package app.onekey;

import android.content.Context;

/**
 * 推送设置接口
 */
public interface PushSettings {

    /**
     * 初始化推送
     */
    void init();

    /**
     * 注册推送
     */
    void register(Context context, boolean needRegister, boolean isSwitchOn, ResultCallback callback);

    /**
     * 设置别名
     */
    void setAlias(Context context, boolean isSwitchOn, ResultCallback callback);

    /**
     * 绑定别名
     */
    void bindAlias(Context context, String alias, ActionCallback callback);

    /**
     * 检查是否支持
     */
    boolean isSupported(int pushType);

    /**
     * 检查是否可用
     */
    boolean isAvailable(int manufacturerCode);

    /**
     * 获取App名称
     */
    String getAppName();

    boolean isEnabled();

    /**
     * 结果回调
     */
    interface ResultCallback {
        /**
         * Both callback interfaces share this start, success-or-failure, complete shape; here the
         * success value is a register id, in ActionCallback a general data string.
         */
        void onStart();
        void onSuccess(String registerId);
        void onFailure(int failureType, String errorMessage);

        void onComplete();
    }

    /**
     * 操作回调
     */
    interface ActionCallback {
        void onStart();
        void onSuccess(String data);
        void onFailure(int failureType, String errorMessage);
        void onComplete();
    }
}
