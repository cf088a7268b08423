/*
 * Creates one handler per sharing channel for an activity and source string through
 * SharingManager, plus an image loader, and hands them out through BizLifecycle getters. Lifecycle
 * events are forwarded only to the handlers that take them: activity results to qqHandler and
 * weiboHandler, new intents to weiboHandler, saved and restored state to qqHandler, wechatHandler,
 * weiboHandler and imageHandler, and release to those four and the loader. Each forward checks its
 * handler for null first; linkHandler receives none of these events.
 */
package share.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.sharing.sdk.qq.QZoneShare;
import com.solvilix.biz.sharing.sdk.wechat.WechatShare;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession;

import app.share.web.SharingManager;
import sharing.BizLifecycle;
import sharing.ShareImageLoader;
import app.share5.DouyinShareSdk;
import loader.ActivityImageLoader;
import plugin.Plugin;

public class ShareManager implements BizLifecycle {
    private final WeiboShareSession weiboHandler;
    private final WechatShare wechatHandler;
    private final QZoneShare qqHandler;
    private final DouyinShareSdk imageHandler;
    private final Plugin linkHandler;
    /**
     * Protected so subclasses can reach the activity the handlers were built for.
     */
    protected Activity activity;
    private ShareImageLoader dialog;

    /**
     * All handlers are built eagerly from the shared SharingManager instance with the same
     * activity and source.
     */
    public ShareManager(Activity activity, String source) {
        this.activity = activity;
        // The loader is created directly rather than through SharingManager, and release calls it
        // without a null check.
        this.dialog = new ActivityImageLoader(activity);
        this.weiboHandler = SharingManager.getInstance().createWeiboShare(activity, source);
        this.wechatHandler = SharingManager.getInstance().createWechatShare(activity, source);
        this.qqHandler = SharingManager.getInstance().createQqShare(activity, source);
        this.imageHandler = SharingManager.getInstance().createImageShare(activity, source);
        this.linkHandler = SharingManager.getInstance().createCardShare(activity, source);
    }

    @Override
    public WechatShare getWechatHandler() {
        return this.wechatHandler;
    }

    @Override
    public WeiboShareSession getWeiboHandler() {
        return this.weiboHandler;
    }

    @Override
    public DouyinShareSdk getImageHandler() {
        return this.imageHandler;
    }

    @Override
    public ShareImageLoader getDialog() {
        return this.dialog;
    }

    @Override
    public QZoneShare getQqHandler() {
        return this.qqHandler;
    }

    @Override
    public Plugin getLinkHandler() {
        return this.linkHandler;
    }

    /**
     * Only qqHandler and weiboHandler receive activity results; the other handlers never see
     * request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getQqHandler() != null) {
            getQqHandler().onActivityResult(requestCode, resultCode, data);
        }
        if (getWeiboHandler() != null) {
            getWeiboHandler().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only weiboHandler is passed new intents.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (getWeiboHandler() != null) {
            getWeiboHandler().onNewIntent(intent);
        }
    }

    /**
     * Restores in the same handler order that onSaveInstanceState saves: qq, wechat, weibo, image.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (this.qqHandler != null) {
            this.qqHandler.onRestoreInstanceState(savedInstanceState);
        }
        if (this.wechatHandler != null) {
            this.wechatHandler.onRestoreInstanceState(savedInstanceState);
        }
        if (this.weiboHandler != null) {
            this.weiboHandler.onRestoreInstanceState(savedInstanceState);
        }
        if (this.imageHandler != null) {
            this.imageHandler.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveOutState) {
        if (this.qqHandler != null) {
            this.qqHandler.onSaveInstanceState(saveOutState);
        }
        if (this.wechatHandler != null) {
            this.wechatHandler.onSaveInstanceState(saveOutState);
        }
        if (this.weiboHandler != null) {
            this.weiboHandler.onSaveInstanceState(saveOutState);
        }
        if (this.imageHandler != null) {
            this.imageHandler.onSaveInstanceState(saveOutState);
        }
    }

    /**
     * The loader is released after the four handlers; the activity reference is left in place.
     */
    @Override
    public void release() {
        if (getWeiboHandler() != null) {
            getWeiboHandler().release();
        }
        if (getWechatHandler() != null) {
            getWechatHandler().release();
        }
        if (getQqHandler() != null) {
            getQqHandler().release();
        }
        if (getImageHandler() != null) {
            getImageHandler().release();
        }
        this.dialog.release();
    }
}
