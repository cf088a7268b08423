/*
 * Supplies QZone sharers and login sessions that all use the appId and default image URL given at
 * construction. The two inner factories are created once and returned on every getter call. Each
 * create call builds a new QZoneSharer or QqLogin for the given activity.
 */
package app.sharing.qq;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.solvilix.biz.sharing.sdk.qq.QQSession;
import com.solvilix.biz.sharing.sdk.qq.QQShareFactory;
import com.solvilix.biz.sharing.sdk.qq.QZoneShare;

public class QqSdkFactory implements QQShareFactory {

    private final QZoneFactory sharerFactory;
    private final SessionFactory loginFactory;
    private final String appId;
    private final String defaultImageUrl;

    public QqSdkFactory(String appId, String defaultImageUrl) {
        this.sharerFactory = new QZoneSharerFactory();
        this.loginFactory = new QqLoginFactory();
        this.appId = appId;
        this.defaultImageUrl = defaultImageUrl;
    }

    @NonNull
    @Override
    public QZoneFactory getQZoneFactory() {
        return sharerFactory;
    }

    @NonNull
    @Override
    public SessionFactory getSessionFactory() {
        return loginFactory;
    }

    /**
     * Non-static so it can read the enclosing factory's appId and defaultImageUrl.
     */
    private class QZoneSharerFactory implements QZoneFactory {

        @NonNull
        @Override
        public QZoneShare createShare(Activity activity, String sharingId) {
            return new QZoneSharer(activity, appId, sharingId, defaultImageUrl);
        }
    }

    private class QqLoginFactory implements SessionFactory {

        @NonNull
        @Override
        public QQSession createSession(Activity activity) {
            return new QqLogin(activity, appId);
        }
    }
}
