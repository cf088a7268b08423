/*
 * Shows the reviews for one article, described by a JSON string in the intent that onCreate parses
 * into pageData. initViews reads pageData to pick the bottom-bar buttons, and the ViewModel's
 * review pager feeds the recycler list. The reviewItems observer either replaces or appends rows,
 * depending on the ViewModel's loading flag. User stats drive the loading indicator and the
 * check-in dialog, and vote results refresh a single row. Writing a review goes through an
 * activity-result launcher whose OK result reloads the list, and a purchase-success bus event
 * closes the screen.
 */
package com.solvilix.news.review.reader

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.Model
import com.solvilix.biz.reading.databinding.ActivityReaderReviewBinding
import com.solvilix.biz.reading.model.biz.ReviewPageData
import com.solvilix.biz.reading.utils.PermissionUtils
import com.solvilix.news.checkin.NewsCheckinActivity
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.model.UserArticleStats
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.web.WebLauncher
import com.solvilix.news.misc.cview.EasyDialog
import com.solvilix.news.review.reader.activity.BookReadingInfoActivity
import com.solvilix.news.review.reader.activity.ReaderAchievementActivity
import com.solvilix.news.review.reader.activity.WriteReaderReviewActivity
import com.solvilix.ui.cview.rv.LoadingRecyclerView
import base.UiState
import reviewlist.ReviewItem
import analytics.ReadingTracker
import app.res3.Colors
import lj.ActivityStateChecker
import gr.CheckinDialogs
import jq.MoreMenu
import cq.ArticleIntents
import pager.ArticleReviewPager
import com.solvilix.biz.payment.event.InternalPurchaseSuccessEvent
import app.bus.BusUtils
import pi.ViewIds
import pi.LayoutIds
import app.payment2.ErrorMessages
import router.ReaderRouter
import stateview.StateViewHelper
import java.net.URLEncoder

class ReaderReviewActivity2 : NewsActivity() {

    private lateinit var binding: ActivityReaderReviewBinding
    /**
     * Null when the extra is missing or fails to parse; every later use goes through safe calls,
     * so the screen still opens, just without book-specific behaviour.
     */
    private var pageData: ReviewPageData? = null
    /**
     * Created lazily on first access, through a factory that wraps a ReviewRepository built from
     * this activity.
     */
    private val viewModel: ReaderReviewViewModel by viewModels {
        ReaderReviewViewModel.factory(ReviewRepository(this))
    }
    /**
     * Built in onCreate from pageData and released in onDestroy; it is the source the recycler
     * loads pages from.
     */
    private lateinit var loadingListener: ArticleReviewPager<ArticleReviewsRes>
    private lateinit var reviewRecycler: LoadingRecyclerView
    private lateinit var nextChapterLayout: View
    private lateinit var purchaseLayout: View
    private lateinit var purchaseMembershipLayout: View
    private lateinit var writeReviewBtn: View
    private lateinit var nextChapterText: TextView
    private lateinit var purchaseText: TextView
    private lateinit var reviewListAdapter: ReviewListAdapter
    /**
     * Read from the intent. When true, the check-in page is started from onCreate, and the
     * automatic dialog in the userStats observer is skipped.
     */
    private var openCheckinPage = false
    private lateinit var indicator: StateViewHelper
    /**
     * Assigned in onCreate after initViews. The listeners that call launch only run on later
     * clicks, by which time the launcher exists.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun findToolbarById(): Toolbar = findViewById(ViewIds.toolbar_white)

    private fun initViews() {
        nextChapterLayout = findViewById(ViewIds.id_layout_next_chapter)
        purchaseLayout = findViewById(ViewIds.ll_purchase_for_membership)
        purchaseMembershipLayout = findViewById(ViewIds.ll_purchase_membership)
        writeReviewBtn = findViewById(ViewIds.write_review)
        nextChapterText = findViewById(ViewIds.id_tv_next_chapter)
        purchaseText = findViewById(ViewIds.tv_purchase)
        reviewRecycler = findViewById(ViewIds.review_list)
        // loading
        indicator = StateViewHelper.with(this).apply {
            // Retry only re-fetches user stats; the userStats observer then moves the indicator
            // between its loading, content and error views.
            retryListener = StateViewHelper.RetryListener { viewModel.fetchUserStats() }
        }
        // Captures the activity so the anonymous listener below can use it where this would mean
        // the listener.
        val that = this
        // list
        reviewListAdapter = ReviewListAdapter(this)
        reviewRecycler.adapter = reviewListAdapter
        (reviewRecycler.view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        reviewListAdapter.listener = object : ReviewListAdapter.ItemListener {

            override fun onMenuRequested(view: View?, content: String?) {
                // The highlight stays until the menu dialog closes, when DismissListener paints
                // the row back.
                view?.setBackgroundColor(ContextCompat.getColor(that, Colors.color_eeeeee_white))
                showArticleMenu(view, content)
            }

            override fun onHeaderClick(type: Int) = Unit

            override fun onVote(position: Int, item: ReviewItem.ReviewItemBuilder) {
                viewModel.voteReview(position, item)
            }

            // Does nothing until stats have loaded; passing true shows the dialog even if the user
            // has already checked in.
            override fun onCheckinRequested() {
                val stats = viewModel.userStats.value
                if (stats is UiState.SuccessState) {
                    showCheckinDialog(stats.data, true)
                }
            }

            override fun onAchievementClick() {
                // 跳转到成就页
                that.startActivity(
                    ReaderAchievementActivity.createBookIntent(that, pageData?.articleId)
                )
                ReadingTracker.get()
                    .trackBookClick(pageData?.bookId, pageData?.bookName, pageData?.isEnLanguage == true)
            }

            override fun onUserClick(userId: String?) {
                that.startActivity(ArticleIntents.createIntent(that, userId))
            }

            override fun onWriteReview(content: String?) {
                val permitted = PermissionUtils.canWriteReview(
                    that, viewModel.userPermission.value, viewModel.ugcPermission.value
                )
                // Returns without launching when canWriteReview yields true, so the editor opens
                // only when it yields false; the bottom button follows the same rule.
                if (permitted) return
                // Unlike the bottom button, this path always passes true as the third argument,
                // with the row's content.
                val args = WriteReaderReviewActivity.ReviewArgs(pageData?.articleId, content, true)
                resultLauncher.launch(WriteReaderReviewActivity.createIntent(that, args))
            }

            override fun onMoreMenuClicked(anchor: View, content: String?) {
                if (that.isFinishing) return
                MoreMenu.show(anchor) {
                    // The content is URL-encoded as UTF-8, so spaces and reserved characters stay
                    // inside the single report_url parameter.
                    val url = "https://www.reading.example/web/report?report_url=" +
                            URLEncoder.encode(content, "UTF-8")
                    WebLauncher.open(that, url)
                }
            }
        }
        // bottom bar
        nextChapterLayout.visibility = View.GONE
        purchaseText.setOnClickListener { onPurchaseBookClick(it) }
        purchaseMembershipLayout.setOnClickListener { onPurchaseMembershipClick(it) }
        writeReviewBtn.setOnClickListener { onWriteReviewClick(it) }
        nextChapterText.setOnClickListener { onNextChapterClick(it) }
        // Branch order matters: a next article wins over everything else. For example, no
        // nextArticleId, purchased false and freeForMembership true gives the third branch
        // (membership purchase shown) when isMembership is false. The same data with isMembership
        // true gives the second branch, which hides both layouts.
        pageData?.apply {
            if (!TextUtils.isEmpty(nextArticleId)) {
                nextChapterText.text = "下一章"
                nextChapterLayout.visibility = View.VISIBLE
                purchaseLayout.visibility = View.GONE
            } else if (purchased || (isMembership && freeForMembership)) {
                nextChapterLayout.visibility = View.GONE
                purchaseLayout.visibility = View.GONE
            } else if (freeForMembership) {
                nextChapterLayout.visibility = View.GONE
                purchaseLayout.visibility = View.VISIBLE
            } else {
                // In this case the button has no next article, so onNextChapterClick takes its
                // book-opening branch.
                nextChapterLayout.visibility = View.VISIBLE
                nextChapterText.text = "购买本书"
                purchaseLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Each handler with this annotation ends by calling trackViewOnClick, so the click is reported
     * whichever branch runs.
     */
    @SensorsDataInstrumented
    private fun onPurchaseBookClick(view: View) {
        ReaderRouter.openBook(this, pageData?.bookId)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onPurchaseMembershipClick(view: View) {
        WebLauncher.open(this, "https://sa.reading.example/t/8u")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onWriteReviewClick(view: View) {
        val permitted = PermissionUtils.canWriteReview(
            this, viewModel.userPermission.value, viewModel.ugcPermission.value
        )
        // Matches the list path: a true result only records the click and opens nothing.
        if (permitted) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        // An existing review from the user prefills the editor in edit mode. With none, the
        // content is empty and needEdit is false.
        val myReview = viewModel.myReview.value
        val content = myReview?.content ?: ""
        val needEdit = myReview != null
        val args = WriteReaderReviewActivity.ReviewArgs(pageData?.articleId, content, needEdit)
        resultLauncher.launch(WriteReaderReviewActivity.createIntent(this, args))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onNextChapterClick(view: View) {
        pageData?.also {
            if (!TextUtils.isEmpty(it.nextArticleId)) {
                ReaderRouter.openNextChapter(this, it.nextArticleId)
                // Only the next-chapter branch closes this screen; after opening the book, this
                // screen stays on the back stack.
                ActivityCompat.finishAfterTransition(this)
            } else {
                ReaderRouter.openBook(this, it.bookId)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onActivityResultReceived(result: ActivityResult) {
        // Cancelled or any other result code leaves the list as it is.
        if (result.resultCode == Activity.RESULT_OK) {
            binding.reviewList.refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReaderReviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val articleInfo = intent.getStringExtra(EXTRA_ARTICLE_INFO)
        openCheckinPage = intent.getBooleanExtra(EXTRA_OPEN_CHECKIN_PAGE, false)
        pageData = Model.fromJson(articleInfo, ReviewPageData::class.java)
        // Only shows a toast; setup continues with null pageData, and every later use tolerates
        // that.
        pageData ?: showToast("数据出错啦！")
        initViews()
        initObservers()
        // The listener is attached before refresh, so the first load goes through this pager.
        loadingListener = viewModel.newReviewPager(pageData)
        binding.reviewList.setListener(loadingListener)
        binding.reviewList.refresh()

        // The check-in page opens straight away on top of this screen; see openCheckinPage for its
        // effect on the stats dialog.
        if (openCheckinPage) {
            startActivity(NewsCheckinActivity.createIntent(this))
        }
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                onActivityResultReceived(it)
            }
        // event bus
        BusUtils.register(this)
        // track
        ReadingTracker.get().setArticleId(pageData?.articleId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering the launcher and bus and releasing the pager stops them from calling into
        // this destroyed activity.
        resultLauncher.unregister()
        loadingListener.release()
        BusUtils.unregister(this)
    }

    /**
     * The bus calls this on the main thread; any purchase-success event closes the screen, and the
     * event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: InternalPurchaseSuccessEvent?) = finish()

    private fun initObservers() {
        viewModel.reviewItems.observe(this) {
            // Read as a non-null Boolean. True means a refresh, so the rows are replaced; false
            // means a next page, so they are appended.
            val refreshing = viewModel.loading.value as Boolean
            if (refreshing) {
                reviewListAdapter.setItems(it)
            } else {
                reviewListAdapter.appendItems(it)
            }
        }

        viewModel.userStats.observe(this) { state ->
            if (state is UiState.SuccessState) {
                indicator.showContent()
                // With false, showCheckinDialog only shows when the user has not checked in. It is
                // skipped entirely when the screen opened with the check-in page.
                if (!openCheckinPage) showCheckinDialog(state.data, false)
            } else if (state is UiState.ErrorState) {
                indicator.showError()
                showToast(ErrorMessages.getErrorMessage(state.error))
            } else if (state is UiState.LoadingState) {
                indicator.showLoading()
            }
        }

        viewModel.reviewAction.observe(this) { action ->
            val index = viewModel.highlightIndex.value as Int
            // The two branches cover both vote outcomes, so exactly one toast shows before the row
            // is redrawn.
            when {
                // 赞同
                action.isVoted() -> showToast("点赞成功！")
                // 取消点赞
                !action.isVoted() -> showToast("取消点赞！")
            }
            reviewListAdapter.notifyItemChanged(index)
        }

        viewModel.ugcPermission.observe(this) {
            val ugcPermission = viewModel.ugcPermission.value
            // Hidden only when the permission reports forbidden; a null permission keeps the
            // button visible.
            writeReviewBtn.visibility =
                if (ugcPermission?.isReviewRWForbidden() == true) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.userPermission.value?.also {
            if (!it.boundPhone) viewModel.fetchUserPermission()
        }
    }

    @SensorsDataInstrumented
    private fun onCopyReviewClick(content: String?, dialog: EasyDialog, view: View) {
        val systemService =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has no label, and content is copied as given.
        systemService.setPrimaryClip(ClipData.newPlainText(null, content))
        showToast("读后感已经复制到剪切板")
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun showArticleMenu(view: View?, content: String?) {
        // Background colour 0 makes the dialog frame transparent; the dialog is centred and sized
        // to its content.
        val dialog = EasyDialog.Builder(this)
            .setBackgroundColor(0)
            .setLayoutRes(LayoutIds.dialog_article_review)
            .setGravity(Gravity.CENTER)
            .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .build()
        dialog.setClickListener(ViewIds.tv_article_menu_copy) {
            onCopyReviewClick(content, dialog, it)
        }
        dialog.setCallback(DismissListener(view, this))
        dialog.show()
    }

    /**
     * A nested, not inner, class, so the activity is passed in explicitly to resolve the colour
     * used to reset the row.
     */
    class DismissListener constructor(
        private val view: View?,
        private val activity: ReaderReviewActivity2,
    ) : EasyDialog.EmptyCallback() {

        override fun onDismiss() {
            view?.setBackgroundColor(
                ContextCompat.getColor(activity, Colors.color_fff_white_222222_white)
            )
        }
    }

    /**
     * Back always opens the book reading-info screen, built from pageData with missing booleans as
     * false, and then finishes this screen.
     */
    override fun onBackPressed() {
        val bookId = pageData?.bookId
        val bookName = pageData?.bookName
        val purchased = pageData?.purchased == true
        val enLanguage = pageData?.isEnLanguage == true
        val isDp = pageData?.displayLanguage == true
        val intent = BookReadingInfoActivity.createIntent(
            this, bookId, bookName, purchased, enLanguage, isDp
        )
        startActivity(intent)
        finish()
        super.onBackPressed()
    }

    /**
     * Runs as the action of the check-in dialog; tracking only happens when pageData exists.
     */
    private fun startCheckin() {
        startActivity(NewsCheckinActivity.createIntent(this))
        // track
        pageData?.also {
            // 点击打卡
            ReadingTracker.get().trackCheckin(it.bookId, it.bookName, it.isEnLanguage)
        }
    }

    fun showCheckinDialog(status: UserArticleStats, showCheckinAction: Boolean) {
        // The dialog needs either an explicit request or an unchecked user, plus a live activity.
        // For example, checked true with showCheckinAction false shows nothing.
        if ((showCheckinAction || !status.checked) &&
            !isFinishing && !ActivityStateChecker.isInvalid(this)
        ) {
            val amount = status.amount
            val requiredAmount = status.requiredAmount
            // Only a status of exactly 1 sets intervalAchieved; every other value passes false.
            val intervalAchieved = status.status == 1
            CheckinDialogs.show(
                this,
                false,
                amount,
                requiredAmount,
                intervalAchieved
            ) { startCheckin() }
        }
    }

    companion object {

        private const val EXTRA_ARTICLE_INFO = "article_info"
        private const val EXTRA_OPEN_CHECKIN_PAGE = "open_checkin_page"

        /**
         * Same as createIntentWithCheckin with openCheckinPage false.
         */
        @JvmStatic
        fun createIntent(context: Context, info: String): Intent =
            createIntentWithCheckin(context, info, false)

        /**
         * @param openCheckinPage 是否要直接跳转到打卡页
         */
        @JvmStatic
        fun createIntentWithCheckin(
            context: Context,
            info: String,
            openCheckinPage: Boolean,
        ): Intent =
            Intent(context, ReaderReviewActivity2::class.java).apply {
                // info must be JSON that Model.fromJson can read as ReviewPageData in onCreate, or
                // the screen opens with null pageData.
                putExtra(EXTRA_ARTICLE_INFO, info)
                putExtra(EXTRA_OPEN_CHECKIN_PAGE, openCheckinPage)
            }
    }
}
