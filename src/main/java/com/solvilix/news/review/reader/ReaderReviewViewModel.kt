/*
 * Backs the reader's review screen. It loads the user's reading stats and review permission as
 * soon as it is created, turns paged review responses into adapter items, and applies votes.
 * newReviewPager returns a pager whose page callbacks feed buildReviewList. buildReviewList
 * publishes items through reviewItems and uses reviewedIds to track which reviews have already
 * been shown. fetchUserStats and fetchUserPermission fill userStats and userPermission from the
 * repository. Every request's subscription is passed to addSubscription.
 */
package com.solvilix.news.review.reader

import adapter.AdapterItem
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import base.BaseViewModel
import base.UiState
import com.google.gson.JsonElement
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus
import com.solvilix.biz.reading.model.api.UgcPermission
import com.solvilix.biz.listen.grammy.model.UserPermission
import com.solvilix.biz.reading.model.biz.ReviewPageData
import com.solvilix.news.common.model.DailyTaskRes
import com.solvilix.news.common.model.UserArticleStats
import com.solvilix.news.common.readingmodel.api.ArticleReviewsRes
import com.solvilix.news.common.readingmodel.biz.ArticleReview
import converter.ArticleReviewConverter
import rx.android.schedulers.AndroidSchedulers
import org.apache.commons.lang.StringUtils
import pager.ArticleReviewPager
import reviewlist.ReviewHeaderItem.ReviewHeaderItemBuilder
import reviewlist.ReviewItem.ReviewItemBuilder
import reviewlist.ReviewPermissionItem.ReviewPermissionItemBuilder
import rx.Observable
import rx.schedulers.Schedulers

class ReaderReviewViewModel(
    private val repository: ReviewRepository,
) : BaseViewModel() {

    /**
     * Ids of reviews placed since the last first page, including the user's own. Any incoming
     * review whose id is already here is dropped, so a review repeated on a later page, or one
     * matching my review, appears only once.
     */
    private val reviewedIds = HashSet<String>()
    private val converter = ArticleReviewConverter()
    val userStats = MutableLiveData<UiState<UserArticleStats>>()
    val ugcPermission = MutableLiveData<UgcPermission>()
    val userPermission = MutableLiveData<UserPermission>()
    val loading = MutableLiveData(true)
    val reviewItems = MutableLiveData<List<AdapterItem>>()
    val myReview = MutableLiveData<ArticleReview>()
    /**
     * Starts at -1, meaning no position yet; voteReview gives it the row position of the review
     * whose vote changed.
     */
    val highlightIndex = MutableLiveData(-1)

    /**
     * 点赞状态变化后的书评
     */
    val reviewAction = MutableLiveData<ReviewItemBuilder>()


    init {
        fetchUserStats()
    }

    /**
     * Converts one page response into adapter items. loadMore is true when called from onFirstPage
     * and false from onNextPage, so despite its name it marks the first page. The published list
     * holds only this call's items, not those of earlier pages. Example: a first page with my
     * review a and objects a and b gives header, mine a, then b; the second a is dropped.
     */
    private fun buildReviewList(
        data: ReviewPageData?,
        res: ArticleReviewsRes,
        loadMore: Boolean,
    ) {
        loading.postValue(loadMore)
        val reviewItems = mutableListOf<AdapterItem>()
        val ugcPermission = res.ugcPermission
        this.ugcPermission.postValue(ugcPermission)
        // 加载更多时，不加载header和mine
        if (loadMore) {
            // A first page starts a fresh list, so ids remembered from earlier pages are
            // forgotten.
            reviewedIds.clear()
            // header
            reviewItems.add(
                ReviewHeaderItemBuilder(4).apply {
                    total = res.total
                    coverUrls = data?.coverUrls
                    length = data?.length ?: 0
                    titleCn = data?.titleCn
                    usedTime = data?.usedTime ?: 0L
                    this.ugcPermission = res.ugcPermission
                    showReaderBtn = data?.isEnLanguage == true
                            || data?.isNeedShowReaderBtn == true
                    displayLanguage = data?.displayLanguage == true
                }
            )
        }
        //ugc 权限异常
        if (ugcPermission?.isReviewRWForbidden == true) {
            reviewItems.add(
                ReviewPermissionItemBuilder(5).apply {
                    this.ugcPermission = ugcPermission
                }
            )
            this.reviewItems.postValue(reviewItems)
            return
        }
        //加载首页时，增加我的书评
        if (loadMore) {
            res.myReview?.let {
                val myReview = converter.toArticleReview(it)
                this.myReview.postValue(myReview)
                reviewItems.add(
                    ReviewItemBuilder(2).apply {
                        id = myReview.id
                        userId = myReview.userId
                        isVoted = myReview.voted
                        voteAmount = myReview.voteAmount
                        avatar = myReview.avatar
                        isBigmember = myReview.isBigmember
                        usedTime = myReview.usedTime
                        content = myReview.content
                        nickName = myReview.nickName
                        status = myReview.status
                    }
                )
                // Recording my review's id keeps the same review out of the others section below.
                reviewedIds.add(myReview.id)
            }
        }
        res.objects?.let { objects ->
            if (objects.isNotEmpty()) {
                objects.forEach { info ->
                    //剔除我的书评和重复
                    if (!reviewedIds.contains(info.id)) {
                        reviewedIds.add(info.id)
                        converter.toArticleReview(info).let {
                            reviewItems.add(
                                ReviewItemBuilder(3).apply {
                                    id = it.id
                                    userId = it.userId
                                    isVoted = it.voted
                                    voteAmount = it.voteAmount
                                    avatar = it.avatar
                                    isBigmember = it.isBigmember
                                    usedTime = it.usedTime
                                    content = it.content
                                    nickName = it.nickName
                                    // Only other users' reviews get reportUrl; the type 2 item for
                                    // my review gets status instead.
                                    reportUrl = it.reportUrl
                                }
                            )
                        }
                    }
                }
            }
        }
        // 添加空item
        if (loadMore && reviewItems.size == 1) {
            reviewItems.add(AdapterItem(1))
        }
        this.reviewItems.postValue(reviewItems)
    }

    /**
     * 获取用户阅读记录
     */
    fun fetchUserStats() {
        userStats.postValue(UiState.LoadingState)
        val dailyTask = repository.dailyTask()
        val checkinStatus = repository.checkinStatus()
        val userPermission = repository.userPermission("reading_bookarticlereview")
        // The lambda gets the daily task, check-in status and permission results. It sets
        // userPermission as a side effect before building the stats.
        val subscription = Observable.zip(dailyTask, checkinStatus, userPermission,
            { task: DailyTaskRes, checkinStatus: CheckinStatus, userPermission: UserPermission ->
                this.userPermission.postValue(userPermission)
                UserArticleStats().apply {
                    amount = task.amount
                    requiredAmount = task.requiredAmount
                    status = task.status
                    // StringUtils.equals is null-safe, so a null status gives false instead of
                    // throwing; checked is true only for HAVE_CHECKIN.
                    checked = StringUtils.equals("HAVE_CHECKIN", checkinStatus.status)
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    null,
                    object : SBRespHandler<UserArticleStats>() {
                        override fun onSuccess(data: UserArticleStats) {
                            userStats.postValue(UiState.SuccessState(data))
                        }

                        override fun onFailure(throwable: Throwable) {
                            userStats.postValue(UiState.ErrorState(throwable))
                        }
                    }
                )
            )
        addSubscription(subscription)
    }

    /**
     * 翻页器
     */
    fun newReviewPager(pageData: ReviewPageData?): ArticleReviewPager<ArticleReviewsRes> {
        return object : ArticleReviewPager<ArticleReviewsRes>() {
            override fun fetchPage(page: Int): Observable<ArticleReviewsRes> {
                return repository.articleReviews(pageData?.articleId, page)
            }

            override fun onNextPage(res: ArticleReviewsRes) {
                buildReviewList(pageData, res, false)
            }

            override fun onFirstPage(res: ArticleReviewsRes) {
                buildReviewList(pageData, res, true)
            }

            /**
             * A page counts as empty when it has no objects or reviews are forbidden, even if it
             * carries the user's own review. For example, a first page with only myReview is
             * empty.
             */
            override fun isEmptyPage(res: ArticleReviewsRes): Boolean {
                return res.objects.isNullOrEmpty()
                        || res.ugcPermission?.isReviewRWForbidden ?: false
            }
        }
    }

    /**
     * 获取用户权限
     */
    fun fetchUserPermission() {
        val subscription = repository.userPermission("reading_bookarticlereview")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    null,
                    object : SBRespHandler<UserPermission>() {
                        override fun onSuccess(data: UserPermission) {
                            userPermission.postValue(data)
                        }
                    }
                )
            )
        addSubscription(subscription)
    }

    /**
     * 点赞
     */
    fun voteReview(position: Int, reviewData: ReviewItemBuilder) {
        // Sends the state from before the toggle; nothing changes locally unless the request
        // succeeds.
        val subscription = repository.vote(reviewData.id, reviewData.isVoted)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                SBRespController.create(
                    null,
                    object : SBRespHandler<JsonElement>() {
                        override fun onSuccess(data: JsonElement) {
                            // Toggles the builder in place: 5 votes unvoted becomes 6 voted, and 6
                            // voted becomes 5 unvoted. Any holder of this same builder object sees
                            // the new values.
                            if (!reviewData.isVoted) {
                                reviewData.voteAmount++
                                reviewData.isVoted = true
                            } else {
                                reviewData.voteAmount--
                                reviewData.isVoted = false
                            }
                            // 刷新
                            highlightIndex.setValue(position)
                            reviewAction.postValue(reviewData)
                        }
                    }
                )
            )
        addSubscription(subscription)
    }

    companion object ReaderReviewViewModelCompanion {
        fun factory(
            repository: ReviewRepository,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Builds a ReaderReviewViewModel with the given repository whatever modelClass
                    // is asked for; the cast to T is unchecked.
                    return ReaderReviewViewModel(repository) as T
                }
            }
        }
    }
}
