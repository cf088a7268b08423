// Stand-in for the JPush SDK's JCommonService (push service not available here).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Bound-service hook of the push SDK; here it offers no binding and does nothing. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
