package x5;

import android.content.Context;

import com.solvilix.lib.webview.x5.TbsService;
import com.tencent.smtt.sdk.QbSdk;

/**
 * The X5 (Tencent TBS) web core: whether it is installed, and its set-up.
 */
public class X5Support {

    public static boolean isX5Available(Context context) {
        return QbSdk.getTbsVersion(context) > 0;
    }

    public static void initEnvironment(Context context) {
        TbsService.init(context);
    }
}
