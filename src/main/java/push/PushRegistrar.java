package push;

import cn.jpush.android.api.JPushInterface;

import com.solvilix.base.android.AppContextHolder;

/**
 * The boot's push step: starts the JPush client (lib/jiguang holds its receiver, service and
 * click activities). The caller passes no context, so the application's is used.
 */
public class PushRegistrar {

    public static void register() {
        JPushInterface.init(AppContextHolder.getAppContext());
    }
}
