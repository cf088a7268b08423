package pay;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether the Alipay app is installed on the device. */
public class AlipayChecker {

    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
