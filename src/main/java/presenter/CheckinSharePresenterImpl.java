/*
 * Shares a check-in through the hosting activity's share platform. Page 0 shares the snapshot
 * image file and any other page shares the link data that start loads from the model. start needs
 * setLifecycle, the view and the model in place, because it uses all three without null checks.
 * The snapshot path and the platform's own state survive recreation through saveState and
 * restoreState. Every share method asks sharesLink to choose between image and link.
 */
package presenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import app.player.model.CheckinShareModel;
import message.ui.MessageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import sharedata.ShareData;
import sharing.BizLifecycle;

/**
 * Check-in share: page 0 shares the snapshot image, page 1 the check-in link loaded by the model,
 * through the share platform of the hosting activity.
 */
public class CheckinSharePresenterImpl extends AbstractPresenter<CheckinShareModel, MessageView>
        implements CheckinSharePresenter, CheckinShareView {

    private final Activity activity;
    private final BizLifecycle sharePlatform;
    private ActivityLifecycleProvider lifecycle;
    private ShareData shareData;
    private String snapshotPath;
    /**
     * Defaults to 0, so sharing picks the image until another page is selected.
     */
    private int page;

    public CheckinSharePresenterImpl(Activity activity, BizLifecycle sharePlatform) {
        this.activity = activity;
        this.sharePlatform = sharePlatform;
    }

    @Override
    public void setLifecycle(ActivityLifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void start() {
        getView().showProgress();
        getModel().loadShareData()
                .compose(lifecycle.<ShareData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SBRespHandler<ShareData>() {
                    @Override
                    public void onSuccess(ShareData data) {
                        shareData = data;
                        getView().dismissProgress();
                        getView().setLabels(data.imageUrl, data.topic, data.description);
                    }

                    @Override
                    public void onFailure(RespException e) {
                        getView().dismissProgress();
                        getView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
        // Needs an attached view; only restoreState checks for one.
        getView().setMessage(snapshotPath);
    }

    @Override
    public View createPageView(int position) {
        if (getView() == null) {
            return null;
        }
        // Page 0 gets the body view and any other position gets the header view.
        return position == 0 ? getView().getBodyView() : getView().getHeaderView();
    }

    @Override
    public void onPageSelected(int position) {
        page = position;
    }

    /**
     * True for any page but 0, even before the link data has arrived. In that case it shows a
     * loading toast, and callers then share nothing because shareData is null.
     */
    private boolean sharesLink() {
        if (page == 0) {
            return false;
        }
        if (shareData == null) {
            getView().showToast("分享内容加载中");
        }
        return true;
    }

    @Override
    public void shareToWechatMoments() {
        shareToWechat(false);
    }

    @Override
    public void shareToWechat() {
        shareToWechat(true);
    }

    private void shareToWechat(boolean isFrd) {
        if (!sharesLink()) {
            sharePlatform.getWechatHandler().share(WechatShareData.createImageShare(snapshotPath, isFrd));
        } else if (shareData != null) {
            // isFrd true, from shareToWechat, takes wechatUserUrl; false, from
            // shareToWechatMoments, takes wechatUrl.
            String url = isFrd ? shareData.wechatUserUrl : shareData.wechatUrl;
            sharePlatform.getWechatHandler().share(
                    WechatShareData.createLinkShare(shareData.title, shareData.description, url, null, isFrd));
        }
    }

    @Override
    public void shareToWeibo() {
        if (!sharesLink()) {
            // Weibo gets the snapshot as a bitmap decoded from the file, with no text.
            sharePlatform.getWeiboHandler().share(WeiboShareData.create((String) null, null, null,
                    android.graphics.BitmapFactory.decodeFile(snapshotPath)));
        } else if (shareData != null) {
            sharePlatform.getWeiboHandler().share(
                    WeiboShareData.create(shareData.topic, shareData.description, shareData.weiboUrl));
        }
    }

    @Override
    public void shareToQzone() {
        if (!sharesLink()) {
            sharePlatform.getQqHandler().share(QZoneShareData.createImageShare(null, snapshotPath, false));
        } else if (shareData != null) {
            sharePlatform.getQqHandler().share(QZoneShareData.createLinkShare(shareData.title,
                    shareData.description, shareData.qzoneUrl, shareData.imageUrl, false));
        }
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        sharePlatform.onRestoreInstanceState(savedInstanceState);
        // The stored path wins. Without the key, the current path is kept.
        snapshotPath = savedInstanceState.getString("snapshot_filepath", snapshotPath);
        if (getView() != null) {
            getView().setMessage(snapshotPath);
        }
    }

    @Override
    public void saveState(Bundle outState) {
        sharePlatform.onSaveInstanceState(outState);
        outState.putString("snapshot_filepath", snapshotPath);
    }
}
