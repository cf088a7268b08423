/*
 * Runs the check-in share page, where the user shares a snapshot image to Weibo, WeChat friends,
 * WeChat Moments or QZone. onCreate reads the intent extras into fields, then sets up the share
 * platform callbacks, the two view components and their listeners, and starts loading the check-in
 * status. When the status is HAVE_CHECKIN, several service calls are combined into a
 * CheckinShareData stored in mShareData, and the page components are then bound. Each share action
 * first requires mShareData, records a click and hands the image to its platform handler. A
 * successful share callback reports the channel so share coins can be requested.
 */
package com.solvilix.biz.post.graduate.checkin.share

import campaign.CampaignTracker
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.checkin.sdk.CheckinService
import com.solvilix.biz.checkin.sdk.CheckinShareInfo
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.post.graduate.checkin.share.data.CheckinShareData
import com.solvilix.biz.post.graduate.common.api.model.CheckinSentence
import com.solvilix.biz.post.graduate.common.api.model.WeiboSentence
import com.solvilix.biz.post.graduate.databinding.BizPostGraduateActivityCheckinShareBinding
import com.solvilix.biz.sharing.sdk.qq.QZoneShare
import com.solvilix.biz.sharing.sdk.qq.QZoneShareData
import com.solvilix.biz.sharing.sdk.wechat.WechatShare
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareSession
import valraro.ValraRoComponent
import ui.RespErrorHandler
import app.registry.ServiceLocator
import logging.FileLogger
import analytics.PageViewTracker
import sharepanel.SharePanel
import graduate.api.CheckinRepository
import rx.Observable
import sharing.BizLifecycle
import app.webshare.ShareImageHelper
import post.share.createValraRo
import post.share.createSharePanel
import app.share.sdk.ShareSdkFacade
import app.env.UserStore
import app.resid.ResourceIds

/**
 * 签到分享页
 */
class CheckinShareActivity : BizActivity() {
    companion object {
        private const val CHECKIN_SHARE_PAGE_NAME = "CheckinShare_Pg"
        private const val KEY_SNAPSHOT_PATH = "key_snapshot_path"
        private const val KEY_AWARD_URL = "key_award_url"
        private const val KEY_AWARD_LABEL = "key_award_label"
        private const val KEY_AWARD_ICON_URL = "key_award_icon_url"
        private const val KEY_PLAN_ID = "key_plan_id"
        private const val KEY_PIC_NO = "key_pic_no"

        /**
         * Builds the launch intent, storing all six values as string extras; onCreate reads each
         * one back and turns a missing extra into "".
         */
        fun createIntent(
            context: Context,
            planId: String,
            picNo: String,
            snapshotPath: String,
            awardLabel: String,
            awardUrl: String,
            awardIconUrl: String
        ): Intent = Intent(context, CheckinShareActivity::class.java).apply {
            putExtra(KEY_SNAPSHOT_PATH, snapshotPath)
            putExtra(KEY_AWARD_LABEL, awardLabel)
            putExtra(KEY_AWARD_URL, awardUrl)
            putExtra(KEY_AWARD_ICON_URL, awardIconUrl)
            putExtra(KEY_PLAN_ID, planId)
            putExtra(KEY_PIC_NO, picNo)
        }
    }

    /**
     * Set in onCreate and also reached from the listener classes created in initEvent, which is
     * why it and several fields below are internal rather than private.
     */
    internal lateinit var mViewBinding: BizPostGraduateActivityCheckinShareBinding
    private lateinit var mShareHelper: BizLifecycle
    private lateinit var mCmpValraRo: ValraRoComponent
    private lateinit var mCmpSharePanel: SharePanel

    /**
     * Stays null until the status request succeeds. If the user has not checked in, it holds a
     * default-constructed CheckinShareData rather than null, so the share methods still pass
     * checkShareData.
     */
    internal var mShareData: CheckinShareData? = null

    private var shareUrl = ""
    internal var snapshotPath = ""
    private var awardUrl = ""
    private var awardLabel = ""
    private var awardIconUrl = ""
    /**
     * Filled as a side effect of getSharePageMetadata from the share sentence, and passed as the
     * link in shareToWeibo.
     */
    internal var jumpUrl = ""
    internal var planId = ""
    private var picNo = ""

    override fun findToolbarView(): Toolbar = findViewById<View>(ResourceIds.toolbar_white) as Toolbar

    /**
     * 检测是否存在分享参数
     * @return true 分享数据有效 false 无效
     */
    private fun checkShareData(): Boolean {
        // Every share method calls this first, so a share tapped before loading finishes only
        // shows a toast and logs.
        if (mShareData == null) {
            FileLogger.debug(CHECKIN_SHARE_PAGE_NAME, "mShareData is null in share")
            showToast("没有分享信息，请退出并重试~")
            return false
        }
        return true
    }

    /**
     * Must run before any share call and before onActivityResult or onNewIntent, because
     * mShareHelper is lateinit. Only the success callbacks call snsShareLog, each with its own
     * channel name; failure and cancel callbacks only show a toast.
     */
    private fun initShareHelper() {
        mShareHelper = ServiceLocator.getInstance()
            .get(ShareSdkFacade::class.java)
            .createSharePlatform(this, "default_biz_name")

        // 微博
        mShareHelper.weiboHandler
            .setListener(object : WeiboShareSession.WeiboShareSessionListener {
                override fun onSuccess(data: WeiboShareData?) {
                    showToast("分享成功")
                    snsShareLog("WEIBO")
                }

                override fun onFailure(data: WeiboShareData?) {
                    showToast("分享失败")
                }

                override fun onCancel(data: WeiboShareData?) {
                    showToast("取消分享")
                }
            })
        // 微信
        mShareHelper.wechatHandler
            .setShareCallback(object : WechatShare.ShareCallback {
                override fun onError(data: WechatShareData?, isFriend: Boolean, code: Int, message: String?) {
                    showToast("分享失败")
                }

                override fun onSuccess(data: WechatShareData?, isFriend: Boolean) {
                    showToast("分享成功")
                    // A friend share is logged as WECHAT_USER and a non-friend share as WECHAT.
                    if (isFriend) {
                        snsShareLog("WECHAT_USER")
                    } else {
                        snsShareLog("WECHAT")
                    }
                }

                override fun onCancel(data: WechatShareData?, isFriend: Boolean) {
                    showToast("取消分享")
                }
            })
        // 空间
        mShareHelper.qqHandler
            .setListener(object : QZoneShare.QZoneShareListener {
                override fun onError(data: QZoneShareData?, code: Int, message: String?, detail: String?) {
                    showToast("分享失败")
                }

                override fun onSuccess(data: QZoneShareData?) {
                    showToast("分享成功")
                    snsShareLog("QZONE")
                }

                override fun onCancel(data: QZoneShareData?) {
                    showToast("取消分享")
                }
            })
    }

    /**
     * Also runs again when the user retries from the failure view, as wired in initEvent. The
     * indicator goes from loading to content or failure, and any error in the chain reaches the
     * error branch.
     */
    private fun fetchSolvilixCheckInStatus() {
        mViewBinding.indicatorWrapper.showLoading()

        val observable = ServiceLocator.getInstance()
            .get(CheckinService::class.java)
            .fetchCheckinStatus(this)
            .flatMap { checkinStatus ->
                if (checkinStatus.status == "HAVE_CHECKIN") {
                    // Only this exact status string loads share data; the status and share data
                    // are emitted together once both have arrived.
                    return@flatMap Observable.zip(
                        Observable.just(checkinStatus),
                        getShareDataObservable(),
                        PairStatusWithShareData::invoke
                    )
                }

                // For any other status, no share requests are made and an empty CheckinShareData
                // is paired with the status instead.
                val result = Observable.just(
                    Pair(
                        checkinStatus,
                        CheckinShareData()
                    )
                )
                result
            }

        observable
            .bindUntilDestroy(this)
            .subscribeResp(
                { pair ->
                    mViewBinding.indicatorWrapper.showContent()
                    // A null pair leaves mShareData null and passes false as hadCheckin.
                    mShareData = pair?.second
                    onCheckinStatusLoaded(pair?.first?.status == "HAVE_CHECKIN")
                },
                { err: RespException? ->
                    mViewBinding.indicatorWrapper.showFailure()
                    RespErrorHandler.showError(err)
                }
            )
    }

    /**
     * Waits for both the total days count and the latest check-in log. A missing log date becomes
     * "" and a missing total becomes 0, so, for example, a user with no log still requests page
     * metadata with ("", 0). The combiner returns an Observable, which FlattenShareDataObservable
     * then flattens.
     */
    internal fun getShareDataObservable(): Observable<CheckinShareData> {
        val service = ServiceLocator.getInstance().get(CheckinService::class.java)
        return service.fetchCheckinDaysNum(this, UserStore.getUserIdStr(this))
            .zipWith(service.fetchCheckinLog(this)) { checkinDaysNum, checkinLog ->
                val checkinDate = checkinLog?.date ?: ""
                val checkinTotalDays =
                    checkinDaysNum?.checkinDaysTotal ?: 0
                return@zipWith getSharePageMetadata(checkinDate, checkinTotalDays)
            }.flatMap(FlattenShareDataObservable::invoke)
    }

    /**
     * 获取分享所需的额外参数
     */
    internal fun getSharePageMetadata(
        checkinDate: String,
        checkinTotalDays: Int
    ): Observable<CheckinShareData> {
        // Not guarded by an error fallback, so a failed metadata request fails the whole status
        // chain and shows the failure view.
        val sharePage = ServiceLocator.getInstance()
            .get(CheckinService::class.java)
            .fetchCheckinPageMeta(this, checkinDate, checkinTotalDays)
        // Any error in the sentence request is replaced by a fixed default sentence, so the
        // sentence never blocks the share data.
        val sentence = CheckinRepository.obtain(this)
            .fetchShareSentence(planId)
            .onErrorResumeNext {
                Observable.just(
                    CheckinSentence(
                        weibo = WeiboSentence("梦与远方，我们终将抵达!", "", "")
                    )
                )
            }
        return Observable.zip(sharePage, sentence) { checkinPageMeta: CheckinPageMeta,
                                                     checkinSentence: CheckinSentence ->
            jumpUrl = checkinSentence.weibo.jumpUrl
            val shareUrl =
                checkinPageMeta.shareUrl
            // The Moments URL comes from the wechatUser field of the metadata, and the friend URL
            // from its wechat field.
            return@zip CheckinShareData(
                topics = checkinSentence.weibo.tags,
                momentUrl = shareUrl.wechatUser,
                wechatUrl = shareUrl.wechat,
                weiboUrl = shareUrl.weibo,
                qzoneUrl = shareUrl.qzone,
                date = checkinDate,
                title = buildSentenceText(checkinSentence),
                isSolvilixCheckin = true
            )
        }
    }

    /**
     * Joins sentence and source with "------", so ("A", "B") gives "A------B". A blank source such
     * as "  " gives just "A".
     */
    internal fun buildSentenceText(checkinSentence: CheckinSentence): String {
        if (checkinSentence.weibo.source.isNotBlank()) {
            return checkinSentence.weibo.sentence + "------" + checkinSentence.weibo.source
        }
        return checkinSentence.weibo.sentence
    }

    /**
     * 查询媒体文件的绝对路径
     * @param destId 媒体文件 Uri
     * @return 图片绝对路径
     */
    private fun queryMediaPath(
        resolver: ContentResolver,
        destId: Uri
    ): String? {
        // Returns null when no provider client can be acquired or the query returns no cursor.
        // Zero rows or a failed move throws, and the return inside use exits the method after both
        // the cursor and the client are closed.
        return resolver.acquireUnstableContentProviderClient(MediaStore.AUTHORITY)?.use {
            it.query(destId, arrayOf(MediaStore.Images.ImageColumns.DATA), null, null, null)?.use { c ->
                if (c.count == 0) {
                    throw IllegalStateException("Not found media file under URI: $destId")
                }
                if (c.moveToFirst()) {
                    return c.getString(0)
                } else {
                    throw IllegalStateException("Failed to move cursor to the first item.")
                }
            }
        }
    }

    /**
     * 分享图片到朋友圈
     * @param path 图片地址
     */
    internal fun shareToWechatMoment(path: String) {
        // The second guard only narrows mShareData to non-null once checkShareData has confirmed
        // it.
        if (!checkShareData()) return
        val shareData = mShareData ?: return
        shareUrl = shareData.momentUrl
        CampaignTracker.trackCheckInShare("wechat_moment_click", picNo, planId)

        // The image path is prepared according to whether the WeChat handler supports file
        // providers, and the prepared path is what gets shared.
        val finalPath = ShareImageHelper.prepareShareImage(this, path, mShareHelper.wechatHandler.isFileProviderSupported())
        mShareHelper.wechatHandler
            .share(
                WechatShareData.createImageShare(
                    finalPath,
                    false
                )
            )
    }

    /**
     * 分享图片到qq空间
     * @param path 图片地址
     */
    internal fun shareToQzone(path: String) {
        if (!checkShareData()) return
        val shareData = mShareData ?: return
        shareUrl = shareData.qzoneUrl
        CampaignTracker.trackCheckInShare("qzone_click", picNo, planId)

        // Below Android 11 the original path is shared unchanged.
        var finalPath: String? = path
        // Android 11 及以上先把图片插入系统相册，再用其绝对路径分享
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Any failure in inserting or resolving the image shows its message as a toast, is
            // logged and leaves finalPath null. The elvis return in the share call then skips the
            // share.
            finalPath = try {
                val insertPath = insertImageForPath(path)
                    ?: throw Exception("get media path error")
                val destId = Uri.parse(insertPath)
                queryMediaPath(contentResolver, destId)
                    ?: throw Exception("get abs path error")
            } catch (e: Exception) {
                Toast.makeText(this, e.message ?: "", Toast.LENGTH_SHORT).show()
                FileLogger.error("CheckinShare", e)
                null
            }
        }

        mShareHelper.qqHandler
            .share(QZoneShareData.createImageShare("", finalPath ?: return, true))
    }

    /**
     * 将图片插入系统相册
     * @return 相册中的图片 Uri 字符串，低版本直接返回原路径
     */
    private fun insertImageForPath(path: String): String? {
        // Returns the MediaStore insertImage result, a content URI string, or null if the insert
        // fails. If the file cannot be decoded, a null bitmap is passed on. The timestamp makes
        // each inserted title different.
        var newFinalPath: String? = path
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            newFinalPath = MediaStore.Images.Media.insertImage(
                contentResolver,
                try {
                    BitmapFactory.decodeFile(path)
                } catch (e: IllegalArgumentException) {
                    null
                },
                "shanbaytp_${System.currentTimeMillis()}.jpg",
                "扇贝分享"
            )
        }
        return newFinalPath
    }

    /**
     * 分享图片到好友
     * @param path 图片地址
     */
    internal fun shareToWechatFriend(path: String) {
        // Same flow as the Moments share, except the WeChat URL is used and true is passed as the
        // second argument to createImageShare.
        if (!checkShareData()) return
        val shareData = mShareData ?: return
        shareUrl = shareData.wechatUrl
        CampaignTracker.trackCheckInShare("wechat_friend_click", picNo, planId)
        val finalPath = ShareImageHelper.prepareShareImage(this, path, mShareHelper.wechatHandler.isFileProviderSupported())
        mShareHelper.wechatHandler
            .share(WechatShareData.createImageShare(finalPath, true))
    }

    /**
     * 分享图片到微博
     * @param path 图片地址
     */
    internal fun shareToWeibo(path: String) {
        if (!checkShareData()) return
        val shareData = mShareData ?: return
        shareUrl = shareData.weiboUrl
        CampaignTracker.trackCheckInShare("weibo_click", picNo, planId)
        // Weibo gets the decoded bitmap directly along with the topics, the built title and
        // jumpUrl, so there is no path preparation or media insertion.
        mShareHelper.weiboHandler
            .share(
                WeiboShareData.create(
                    shareData.topics,
                    shareData.title,
                    jumpUrl,
                    BitmapFactory.decodeFile(path)
                )
            )
    }

    /**
     * Each panel action object receives this activity and calls back into its internal members.
     * mCmpSharePanel must already exist, so initViews has to run first.
     */
    private fun initEvent() {
        mViewBinding.indicatorWrapper.setOnHandleFailureListener { fetchSolvilixCheckInStatus() }
        mCmpSharePanel.setListeners {
            setAwardAction(OpenAwardPage(this@CheckinShareActivity))
            setWechatAction(ShareSnapshotToWechatFriend(this@CheckinShareActivity))
            setWeiboAction(ShareSnapshotToWeibo(this@CheckinShareActivity))
            setQzoneAction(ShareSnapshotToQzone(this@CheckinShareActivity))
            setMomentAction(ShareSnapshotToWechatMoment(this@CheckinShareActivity))
        }
    }

    /**
     * Uses the snapshot path and award fields read from the intent; only the panel receives
     * hadCheckin.
     */
    internal fun onCheckinStatusLoaded(hadCheckin: Boolean) {
        mCmpValraRo.bindViewModel(createValraRo(snapshotPath))
        mCmpSharePanel.bindViewModel(createSharePanel(awardUrl, awardLabel, awardIconUrl, hadCheckin))
    }

    /**
     * Creates the components on views from the binding, so it must follow setContentView in
     * onCreate.
     */
    private fun initViews() {
        val cover = mViewBinding.valraRoViewRoot
        mCmpValraRo = ValraRoComponent(this, cover)
        val panel = mViewBinding.sharePanelViewRoot
        mCmpSharePanel = SharePanel(this, panel)
    }

    /**
     * A blank channel only shows a toast. Otherwise, one share-coins request is sent per
     * successful share, tied to this activity's lifetime, with results handed to the two logging
     * handlers.
     */
    internal fun snsShareLog(channel: String) {
        if (channel.isBlank()) {
            showToast("channel can not be empty")
        } else {
            val shareInfo = CheckinShareInfo()
            shareInfo.channel = channel
            ServiceLocator.getInstance().get(CheckinService::class.java)
                .getCheckinShareCoins(this, shareInfo)
                .bindUntilDestroy(this)
                .subscribeResp(
                    ShareCoinsSuccessLog,
                    ShareCoinsErrorLog
                )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the share platform so it can finish flows that left the app.
        mShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = BizPostGraduateActivityCheckinShareBinding.inflate(layoutInflater)
        setContentView(mViewBinding.root)
        title = "分享成就"
        // With no intent, the rest of setup, including the share helper and data loading, is
        // skipped.
        if (intent == null) return
        snapshotPath = requireNotNull(intent).getStringExtra(KEY_SNAPSHOT_PATH) ?: ""
        awardUrl = requireNotNull(intent).getStringExtra(KEY_AWARD_URL) ?: ""
        awardLabel = requireNotNull(intent).getStringExtra(KEY_AWARD_LABEL) ?: ""
        awardIconUrl = requireNotNull(intent).getStringExtra(KEY_AWARD_ICON_URL) ?: ""
        planId = requireNotNull(intent).getStringExtra(KEY_PLAN_ID) ?: ""
        picNo = requireNotNull(intent).getStringExtra(KEY_PIC_NO) ?: ""
        // Order matters: the helper and views must exist before listeners are set, and listeners
        // before the status request can bind results.
        initShareHelper()
        initViews()
        initEvent()
        fetchSolvilixCheckInStatus()
        PageViewTracker.trackActivity(CheckinShareActivity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share platform created in initShareHelper.
        mShareHelper.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards new intents to the share platform, which may deliver share results this way.
        mShareHelper.onNewIntent(intent)
    }
}
