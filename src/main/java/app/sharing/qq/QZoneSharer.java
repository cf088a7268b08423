/*
 * Sends image or web-link shares through the Tencent SDK, either to a chat via shareToQQ when the
 * data's isFrd() is true or to QZone otherwise, and turns the SDK's result callbacks into event
 * logs, failure reports and listener calls. share() picks a path by type, and each path records
 * the request in lastData, builds the SDK parameter Bundle and posts the SDK call to the UI
 * thread. Results come back through onActivityResult, which hands them to Tencent with uiListener,
 * and the listener acts on lastData and then clears it. lastData survives activity recreation
 * through the save and restore methods. After release(), share attempts and returned results are
 * reported as failures instead of reaching the SDK.
 */
package app.sharing.qq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.solvilix.biz.sharing.sdk.qq.QZoneShare;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import sharing.ShareEventLogger;
import sharing.ShareJsNotifier;

public class QZoneSharer implements QZoneShare {
    private Activity activity;
    private String appId;
    private String defaultImageUrl;
    private IUiListener uiListener;
    private QZoneShareListener callback;
    /**
     * Request awaiting its SDK result: set by shareImage and shareWebLink, cleared by onCancel,
     * onComplete and onError, and kept across instance-state save and restore.
     */
    private QZoneShareData lastData;
    private String fileProviderAuthority;
    private String sharingId;

    /**
     * Set only by release(); share, the posted runnables and onActivityResult all check it.
     */
    private boolean released = false;

    public QZoneSharer(Activity activity, String appId, String sharingId, String defaultImageUrl) {
        this.activity = activity;
        this.appId = appId;
        this.defaultImageUrl = defaultImageUrl;
        // Built from the application package name, e.g. "a.b" gives "a.b.sharing.fileprovider",
        // the same form TencentHolder uses; it is passed with every failure report.
        fileProviderAuthority = activity.getApplication().getPackageName() + ".sharing.fileprovider";
        // A sharingId of "home" becomes "home_qq_sharing"; it also forms part of the saved-state
        // key, so sharers with different ids do not overwrite each other's entry in one Bundle.
        this.sharingId = sharingId + "_" + "qq_sharing";

        uiListener = new IUiListener() {
            @Override
            public void onCancel() {
                // Drops callbacks with no pending request, such as a result for a share that was
                // already handled and cleared.
                if (lastData == null) {
                    return;
                }

                ShareEventLogger.logCancel(lastData);

                if (callback != null) {
                    callback.onCancel(lastData);
                }

                // Clearing here means each request is logged and passed to the listener once.
                lastData = null;
            }

            @Override
            public void onComplete(Object o) {
                if (lastData == null) {
                    return;
                }

                ShareEventLogger.logSuccess(lastData);

                if (callback != null) {
                    callback.onSuccess(lastData);
                }

                lastData = null;
            }

            @Override
            public void onError(UiError uiError) {
                if (lastData == null) {
                    return;
                }

                // With a null uiError the reason is a fixed tag; otherwise code, message and
                // detail are joined with "-", e.g. -6, "bad", "x" gives "-6-bad-x".
                ShareJsNotifier.reportFailure(
                    appId, lastData, fileProviderAuthority, QZoneSharer.this.sharingId,
                    uiError == null ? "share_return_on_msg_null" : uiError.errorCode + "-" + uiError.errorMessage + "-" + uiError.errorDetail);

                if (callback != null) {
                    callback.onError(lastData, uiError.errorCode, uiError.errorMessage, uiError.errorDetail);
                }

                lastData = null;
            }

            @Override
            public void onWarning(int i) {
                // Warnings are only logged; lastData is kept, so the pending result can still
                // arrive.
                Log.w("QZoneSharing", "onWarning: " + i);
            }
        };
    }

    /**
     * For a chat share the image path goes in as a single imageLocalUrl string; for QZone it is
     * wrapped in a one-element list under imageUrl.
     */
    private void shareImage(final QZoneShareData shareData) {
        // Recorded before the post, so the listener already has the request when the SDK call runs
        // later on the UI thread.
        lastData = shareData;

        final Bundle params = new Bundle();
        if (shareData.isFrd()) {
            params.putInt("req_type", 5);
            params.putString("summary", shareData.getSummary());
            params.putString("imageLocalUrl", shareData.getImgPath());
        } else {
            params.putInt("req_type", 3);
            params.putString("summary", shareData.getSummary());
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(shareData.getImgPath());
            params.putStringArrayList("imageUrl", imgs);
        }
        // The runnable uses the activity seen at post time; release() nulls the field, but the
        // runnable checks released first and returns before reading it.
        final Activity hostActivity = activity;
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because release() can run between posting and execution.
                if (released) {
                    ShareJsNotifier.reportFailure(
                        appId, shareData, fileProviderAuthority, sharingId, "share_on_released");
                    return;
                }
                if (shareData.isFrd()) {
                    // getTencent builds the shared instance only on first use, so only the appId
                    // and context of that first call take effect.
                    TencentHolder.getTencent(appId, QZoneSharer.this.activity).shareToQQ(hostActivity, params, uiListener);
                } else {
                    TencentHolder.getTencent(appId, QZoneSharer.this.activity).publishToQzone(hostActivity, params, uiListener);
                }
            }
        });
    }

    /**
     * Uses the same req_type for both targets; a null logo URL falls back to defaultImageUrl,
     * given as a single string for chats and as a one-element list for QZone.
     */
    private void shareWebLink(final QZoneShareData shareData) {
        lastData = shareData;
        final Bundle params = new Bundle();
        if (shareData.isFrd()) {
            params.putInt("req_type", 1);
            params.putString("title", shareData.getTitle());
            params.putString("summary", shareData.getSummary());
            params.putString("targetUrl", shareData.getShareUrl());
            params.putString("imageUrl", shareData.getLogoUrl() != null ? shareData.getLogoUrl() : defaultImageUrl);
        } else {
            params.putInt("req_type", 1);
            params.putString("title", shareData.getTitle());
            params.putString("summary", shareData.getSummary());
            params.putString("targetUrl", shareData.getShareUrl());
            ArrayList<String> imgs = new ArrayList<>();
            imgs.add(shareData.getLogoUrl() != null ? shareData.getLogoUrl() : defaultImageUrl);
            params.putStringArrayList("imageUrl", imgs);
        }
        final Activity hostActivity = activity;
        hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    ShareJsNotifier.reportFailure(
                        appId, shareData, fileProviderAuthority, sharingId, "share_on_released");
                    return;
                }
                if (shareData.isFrd()) {
                    TencentHolder.getTencent(appId, QZoneSharer.this.activity).shareToQQ(hostActivity, params, uiListener);
                } else {
                    // Web links to QZone go through shareToQzone, while images use publishToQzone.
                    TencentHolder.getTencent(appId, QZoneSharer.this.activity).shareToQzone(hostActivity, params, uiListener);
                }
            }
        });
    }

    @Override
    public synchronized void share(QZoneShareData shareData) {
        if (released) {
            ShareJsNotifier.reportFailure(
                appId, shareData, fileProviderAuthority, sharingId, "share_on_released");
            return;
        }
        // neither QQ nor TIM is installed
        if (!isReady() && !isSharing()) {
            if (callback != null) {
                callback.onAppNotInstalled(shareData);
            }
            return;
        }
        // Sets the SDK's permission flag before any share call if it is not yet set.
        if (Tencent.isPermissionNotGranted()) {
            Tencent.setIsPermissionGranted(true);
        }

        switch (shareData.getType()) {
            case 0:
                shareImage(shareData);
                break;
            case 1:
                shareWebLink(shareData);
                break;
        }
    }

    @Override
    public synchronized boolean isReady() {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; the catch
            // leaves packageInfo null, so the method returns false.
            packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public boolean isSharing() {
        PackageInfo packageInfo = null;
        try {
            // Same lookup as isReady but for com.tencent.tim, and not synchronized.
            packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.tim", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    @Override
    public void setListener(QZoneShareListener listener) {
        // May be null; every call site checks for it.
        this.callback = listener;
    }

    @Override
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (released) {
            // Reports with whatever lastData holds at release time, which may be null.
            ShareJsNotifier.reportFailure(appId, lastData, fileProviderAuthority, sharingId, "share_return_on_released");
            return;
        }
        // request codes of the QQ / QZone share results
        if (requestCode == 10103 ||
            requestCode == 10104) {
            // Registers uiListener under this request code before the result is parsed, so the SDK
            // routes the outcome to this instance's listener.
            UIListenerManager.getInstance().
                setListenerWithRequestcode(requestCode, uiListener);
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // For sharingId "home_qq_sharing" the key is "qzone_sharing_key_last_data" followed by
        // that id.
        String key = "qzone_sharing_key_last_data" + sharingId;
        if (bundle.containsKey(key)) {
            lastData = bundle.getParcelable(key);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        String key = "qzone_sharing_key_last_data" + sharingId;
        // Nothing is written when no request is pending, so a later restore leaves lastData as it
        // is.
        if (lastData != null) {
            bundle.putParcelable(key, lastData);
        }
    }

    @Override
    public synchronized void release() {
        // Repeat calls return here. Only activity and uiListener are dropped; callback and
        // lastData stay set.
        if (released) {
            return;
        }
        activity = null;
        uiListener = null;
        released = true;
    }
}
