/*
 * Sends login and phone-binding analytics events through the default Tracker. Each method builds
 * one named event, adds an "ns" value from the account helper's footer and one caller value, then
 * sends it.
 */
package app.tracking;

import account.AccountService;
import app.registry.ServiceLocator;
import app.tracking2.Tracker;

public class LoginTracker {

    /**
     * Resolved on every event, so the namespace follows the current account state rather than a
     * cached value.
     */
    private static String getNamespace() {
        return ServiceLocator.getInstance().get(AccountService.class).getAccountHelper().getFooter();
    }

    /**
     * 登录 - 完善手机号界面浏览
     *
     * @param type 类型
     */
    public static void trackPhoneBindView(String type) {
        // The caller's type is recorded under the "type" key.
        Tracker.getDefault().createEvent("App_PhoneBindView")
                .put("ns", getNamespace())
                .put("type", type)
                .send();
    }

    /**
     * 登录 - 点击完善手机号界面-跳过点击
     *
     * @param type 类型
     */
    public static void trackPhoneBindSkipClick(String type) {
        // Same shape as the view event, under the skip-click event name.
        Tracker.getDefault().createEvent("App_PhoneBindSkipClick")
                .put("ns", getNamespace())
                .put("type", type)
                .send();
    }

    /**
     * 登录 - 完善手机号成功
     *
     * @param type 类型
     */
    public static void trackPhoneBindSuccess(String type) {
        // Sent with the same two fields as the other phone-binding events.
        Tracker.getDefault().createEvent("App_PhoneBindSuccess")
                .put("ns", getNamespace())
                .put("type", type)
                .send();
    }

    /**
     * App_LoginChannelChoice 登录 - 渠道提交
     *
     * @param channel 登录渠道
     */
    public static void trackLoginChannelChoice(String channel) {
        // Unlike the type events, the caller value goes under the "channel" key.
        Tracker.getDefault().createEvent("App_LoginChannelChoice")
                .put("ns", getNamespace())
                .put("channel", channel)
                .send();
    }

    /**
     * App_LoginView 登录 - 登录界面展示
     *
     * @param type 类型
     */
    public static void trackLoginView(String type) {
        // Records the caller's type for the login screen view.
        Tracker.getDefault().createEvent("App_LoginView")
                .put("ns", getNamespace())
                .put("type", type)
                .send();
    }

    /**
     * App_LoginSuccess 登录 - 登录成功
     *
     * @param channel 登录渠道
     */
    public static void trackLoginSuccess(String channel) {
        // Uses the "channel" key, like the channel choice event.
        Tracker.getDefault().createEvent("App_LoginSuccess")
                .put("ns", getNamespace())
                .put("channel", channel)
                .send();
    }


}
