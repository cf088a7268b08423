/*
 * Lazily creates one process-wide Tencent instance with double-checked locking on a volatile
 * field, so only the appId and context of the first call take effect and later arguments are
 * ignored.
 */
package app.sharing.qq;

import android.content.Context;

import com.tencent.tauth.Tencent;

public class TencentHolder {

    private static volatile Tencent tencent = null;

    public static Tencent getTencent(String appId, Context context) {

        if (tencent == null) {
            synchronized (TencentHolder.class) {
                if (tencent == null) {
                    // Uses the application context, so the shared instance holds no Activity.
                    final String fileProviderAuthority = context.getApplicationContext().getPackageName() + ".sharing.fileprovider";
                    tencent = Tencent.createInstance(appId, context.getApplicationContext(), fileProviderAuthority);

                }

            }
        }

        return tencent;
    }
}
