/*
 * Runs third-party sign-in by wrapping one share dialog per provider, each built by the
 * ShareSdkFacade that ServiceLocator supplies for the host activity. A loginWith call stores the
 * listener and installs a callback on the new dialog's session or handler. That callback forwards
 * results and, on failure, first reports the error to LoginMonitor. The matching Sso call checks
 * availability and starts authorization, so its loginWith call must come first. Activity results
 * and release go to whichever dialogs exist.
 */
package app.account.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.solvilix.base.android.BaseActivity;
import com.solvilix.biz.sharing.sdk.qq.QQSession.QQSessionCallback;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler.WeiboShareListener;
import com.solvilix.biz.sharing.sdk.wechat.WechatSession.WechatSessionCallback;

import app.login.LoginMonitor;
import app.registry.ServiceLocator;
import app.share.sdk.ShareSdkFacade;
import com.solvilix.biz.sharing.sdk.dialog.ShareDialog;

public class ThirdPartyLoginImpl implements ThirdPartyLogin {

    /**
     * Host used to build every dialog and to file failure reports; it is fixed at construction.
     */
    private final BaseActivity activity;
    private ShareDialog wechatShare;
    /**
     * The callbacks below read these listener fields when a result arrives, not the argument they
     * were installed with, so a newer loginWith call redirects results to its own listener.
     */
    private WechatLoginListener wechatListener;
    private ShareDialog weiboShare;
    private WeiboLoginListener weiboListener;
    private ShareDialog qqShare;
    private QqLoginListener qqListener;

    public ThirdPartyLoginImpl(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void loginWithWechat(@NonNull ThirdPartyLogin.WechatLoginListener wechatLoginListener) {
        this.wechatListener = wechatLoginListener;
        // Each call releases the previous dialog and builds a new one; releaseShares and
        // onActivityResult only reach the latest one.
        if (this.wechatShare != null) {
            this.wechatShare.release();
        }
        this.wechatShare = ServiceLocator.getInstance()
                .get(ShareSdkFacade.class)
                .createShareDialog(this.activity);
        this.wechatShare.getWechatSession().setCallback(new WechatSessionCallback() {

            @Override
            public void onSuccess(String str) {
                wechatListener.onSuccess(str);
            }

            @Override
            public void onCancel() {
                wechatListener.onCancel();
            }

            @Override
            public void onFailure(int i, String str) {
                // A failure goes to LoginMonitor twice, once as a log line and once as details
                // tied to the activity, with the int code turned into text (-1 becomes "-1"). The
                // listener then gets onFailure with neither code nor message.
                LoginMonitor.logLoginFailure("wechat", String.valueOf(i), str);
                LoginMonitor.getInstance().recordLoginFailureDetails(
                        activity,
                        "wechat",
                        String.valueOf(i),
                        str);
                wechatListener.onFailure();
            }
        });
    }


    @Override
    public void loginWithWeibo(@NonNull WeiboLoginListener weiboLoginListener) {
        this.weiboListener = weiboLoginListener;
        if (this.weiboShare != null) {
            this.weiboShare.release();
        }
        this.weiboShare = ServiceLocator.getInstance()
                .get(ShareSdkFacade.class)
                .createShareDialog(activity);
        this.weiboShare.getWeiboHandler().setListener(new WeiboShareListener() {

            @Override
            public void onSuccess(String result, String extra) {
                weiboListener.onSuccess(result, extra);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // LoginMonitor takes the code before the message, while the Weibo listener takes
                // the message before the code; keep each order when editing.
                LoginMonitor.logLoginFailure("weibo", errorCode, errorMsg);
                LoginMonitor.getInstance().recordLoginFailureDetails(
                        activity,
                        "weibo",
                        errorCode,
                        errorMsg);
                weiboListener.onError(errorMsg, errorCode);
            }

            @Override
            public void onCancel() {
                weiboListener.onCancel();
            }
        });

    }

    @Override
    public void loginWithQq(@NonNull QqLoginListener qqLoginListener) {
        this.qqListener = qqLoginListener;
        if (this.qqShare != null) {
            this.qqShare.release();
        }
        this.qqShare = ServiceLocator.getInstance()
                .get(ShareSdkFacade.class)
                .createShareDialog(activity);
        this.qqShare.getQqSession().setCallback(new QQSessionCallback() {
            @Override
            public void onError(int errorCode, String tips, String detail) {
                // Only tips goes to LoginMonitor as the message; detail reaches just the listener.
                LoginMonitor.logLoginFailure("qq", String.valueOf(errorCode), tips);
                LoginMonitor.getInstance().recordLoginFailureDetails(
                        activity,
                        "qq",
                        String.valueOf(errorCode),
                        tips);
                qqListener.onError(errorCode, tips, detail);
            }

            @Override
            public void onCancel() {
                qqListener.onCancel();
            }

            @Override
            public void onSuccess(String openId) {
                qqListener.onSuccess(openId);
            }
        });
    }

    @Override
    public void loginWithWeiboSso() {
        // Both weiboShare and weiboListener are used unchecked, so loginWithWeibo must have run
        // first.
        if (!weiboShare.getWeiboHandler().isAvailable()) {
            weiboListener.onUnavailable();
        } else {
            weiboShare.getWeiboHandler().start();
        }
    }

    @Override
    public void loginWithQqSso() {
        // QQ is reported unavailable only when the session is not ready and isTimInstalled is
        // false. For example, ready=false with the package present still tries start.
        if (!qqShare.getQqSession().isReady() && !isTimInstalled(this.activity)) {
            qqListener.onUnavailable();
        } else {
            // A throw from start becomes onError with a fixed code and the exception message as
            // detail, without the LoginMonitor reports that callback errors get.
            try {
                qqShare.getQqSession().start();
            } catch (Throwable ex) {
                qqListener.onError(-654321, "唤醒QQ授权失败", ex.getMessage());
            }
        }

    }

    /**
     * Returns true when the package manager finds the package. Flags 0 asks for no extra data, and
     * a NameNotFoundException, the only exception caught, prints its trace and yields false.
     */
    public static boolean isTimInstalled(Context context) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo("com.tencent.tim", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    @Override
    public void loginWithWechatSso() {
        // Needs a prior loginWithWechat, since wechatShare and wechatListener are used unchecked.
        if (!wechatShare.getWechatSession().isReady()) {
            wechatListener.onUnavailable();
        } else {
            wechatShare.getWechatSession().start();
        }
    }

    @Override
    public void releaseShares() {
        // Released dialogs stay in their fields, so onActivityResult still reaches them and the
        // next loginWith call releases its one again before replacing it.
        if (wechatShare != null) {
            wechatShare.release();
        }
        if (weiboShare != null) {
            weiboShare.release();
        }
        if (qqShare != null) {
            qqShare.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each existing dialog receives every result whatever the requestCode; matching it is left
        // to the dialogs.
        if (wechatShare != null) {
            wechatShare.onActivityResult(requestCode, resultCode, data);
        }
        if (weiboShare != null) {
            weiboShare.onActivityResult(requestCode, resultCode, data);
        }
        if (qqShare != null) {
            qqShare.onActivityResult(requestCode, resultCode, data);
        }
    }
}
