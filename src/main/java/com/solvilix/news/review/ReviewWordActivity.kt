/*
 * Shows the words a user collected from one article so they can review them, hear their
 * pronunciation, open sentence review, finish review, or remove selected words. fetchData loads
 * the article's words from the book or news service, adds important-root and level-tag maps
 * (cached after the first load), and toAdapterItems turns them into list rows. updateHeader then
 * decides which header entries are visible. setRemoveMode and resetSelection switch the list into
 * a selection mode whose chosen ids live in mToDeleteStringIds until handleDeleteWords sends them
 * for deletion. Results from the sentence-review screen and WordChangeEvent broadcasts both update
 * the list in place.
 */
package com.solvilix.news.review

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import soundicon.SoundIconHelper
import audio.AudioItem
import audio.PlaybackListener
import baseres.DimenRes
import hash.HashUtils
import com.solvilix.base.http.Model
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.constant.AudioType
import com.solvilix.biz.common.utils.ContentHashUtils
import privacy.SpanTextBuilder
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.reading.api.service.KtBizReadingApiService
import com.solvilix.biz.reading.api.service.ReadingApi
import com.solvilix.biz.reading.databinding.ActivityReviewWordBinding
import com.solvilix.biz.reading.databinding.LayoutRemoveWordsBottomBinding
import com.solvilix.biz.reading.model.api.CheckCoreWordResItem
import com.solvilix.biz.reading.model.api.root.VocabWithImportantRoot
import com.solvilix.news.common.NewsActivity
import com.solvilix.news.common.api.service.KtCoRoutineReadV3ApiService
import com.solvilix.news.common.api.service.ParagraphService
import com.solvilix.news.common.api.service.ReadV3ApiService
import com.solvilix.news.common.config.NewsConfig
import com.solvilix.news.common.config.NewsConfigManager
import com.solvilix.news.common.model.ArticleUserWordRes
import com.solvilix.news.common.model.UserWord
import com.solvilix.news.review.news.activity.NewsReviewActivity
import com.solvilix.news.review.reader.ReaderReviewActivity2
import com.solvilix.news.review.study.QuestionActivity
import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity
import com.solvilix.tools.media.MediaPlayer
import com.trello.rxlifecycle.ActivityEvent
import dialog.ConfirmDialog
import divider.InsetDividerDecoration
import app.payment2.ErrorMessages
import event.WordChangeEvent
import app.bus.BusUtils
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import readingres.ColorIds
import readingres.DrawableRes
import readingres.FontRes
import readingres.StringRes
import rx.Observable
import rx.internal.util.SubscriptionList
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import span.TypefaceSpanCompat
import analytics.ReadingTracker
import util.DimenUtils

/**
 * 巩固生词页面
 */
class ReviewWordActivity : NewsActivity(), View.OnClickListener {

    /**
     * Read from the launch intent in onCreate; an empty id makes the activity finish immediately,
     * before the player and list are set up.
     */
    private var articleId: String? = null
    private var reviewPageData: String? = null
    /**
     * Chooses between the book and news endpoints in fetchData and between the two review screens
     * in openReview.
     */
    private var fromBook = false
    private var articleTitleCn: String? = ""
    /**
     * Created empty on first use; finish always returns it with RESULT_OK, so callers see success
     * even when no data was attached.
     */
    private val resultIntent by lazy {
        Intent()
    }

    /**
     * Deletes every id in mToDeleteStringIds with one request, then drops those words from the
     * list locally instead of reloading from the server.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun handleDeleteWords() {
        lifecycleScope.launch {
            // The flow emits a single response. onStart shows the progress dialog, and
            // onCompletion dismisses it on both success and failure; catch reports an error as a
            // toast, so collect runs only after a successful delete.
            flow {
                val service = KtCoRoutineReadV3ApiService.getInstance()
                val res = service.deleteWords(mToDeleteStringIds.toList())
                emit(res)
            }.onStart {
                showProgressDialog()
            }.onCompletion {
                dismissProgressDialog()
            }.catch {
                showToast(ErrorMessages.getErrorMessage(it))
            }.collect {
                // The tracked count is read here, before setRemoveMode(false) clears the set
                // through resetSelection.
                ReadingTracker.getInstance().trackWordsRemoved("巩固生词", mToDeleteStringIds.size)
                showToast(StringRes.already_remove_words)
                // Filtering must happen while the ids are still in the set; for example, rows [a,
                // b, c] with {b} selected become [a, c].
                val kept = mutableListOf<ReviewWordAdapter.Item.Word>()
                mAdapter.dataList.forEach {
                    if (!mToDeleteStringIds.contains(it.vocabularyId)) {
                        kept += it
                    }
                }
                mAdapter.setData(kept)
                updateHeader(mAdapter.dataList.size)
                // Leaving remove mode restores the delete button and hides the bottom bar, and
                // resetSelection clears the flags on the kept items.
                setRemoveMode(false)
            }
        }
    }

    /**
     * 标记待删除的生词
     */
    private val mToDeleteStringIds: HashSet<String> by lazy { hashSetOf<String>() }
    private val mBinding: ActivityReviewWordBinding by lazy {
        ActivityReviewWordBinding.inflate(layoutInflater)
    }
    /**
     * Binds the bottom removal bar from the activity's own root, so that bar must be part of the
     * inflated activity layout.
     */
    private val mBottomBinding: LayoutRemoveWordsBottomBinding by lazy {
        LayoutRemoveWordsBottomBinding.bind(mBinding.root)
    }

    private fun playAudio(view: View, story: String?, audios: List<String>?) {
        // Rows without an audio name or URL list do nothing, and the current animation is left
        // untouched.
        if (story.isNullOrEmpty() || audios.isNullOrEmpty()) return
        // 停止当前动画
        mAnimImageViewHelper.stop()
        // The adapter hands over the speaker icon view; rebinding the helper moves the playing
        // animation to the row that was tapped.
        mAnimImageViewHelper.bind(view as ImageView)
        // The audio type is passed into the key derivation, and the hashed key names the cache
        // file in storage dir 1.
        val filename = ContentHashUtils.getAudioKey(
            story,
            NewsConfigManager.getAudioType(this)
        )
        val item = AudioItem.Builder()
            .urls(audios)
            .cachePath(StorageUtils.getStorageDir(1), HashUtils.hash(filename))
            .build()
        // Playback callbacks registered in onCreate start and stop the icon animation.
        mSimpleAudioPlayer.play(item)
    }

    /**
     * 设置头部文字显示
     *
     * @param totalCount 待展示的单词个数
     */
    private fun updateHeader(totalCount: Int) {
        // The count is the only span coloured and set in the semi-bold font; the text around it
        // stays plain.
        mBinding.tvTitle.text = SpanTextBuilder("共收获 ")
            .addSegment(totalCount.toString())
            .setColor(ContextCompat.getColor(this, ColorIds.color_86c227))
            .applySpan(
                TypefaceSpanCompat(
                    ResourcesCompat.getFont(this, FontRes.inter_semi_bold) ?: Typeface.DEFAULT
                )
            )
            .addSegment(" 个生词")
            .build()
        // 再次复习入口可见时不再展示句子复习入口
        val isShowNextReview = mBinding.tvSentenceReviewAgain.visibility == View.VISIBLE
        // Sentence review is offered only when there are words and the "review again" entry, shown
        // after a completed sentence review, is hidden.
        mBinding.tvSentenceReview.visibility =
            if (totalCount != 0 && !isShowNextReview) View.VISIBLE else View.GONE
        // The known/unknown labels follow the status of the first row only; a status of 1 or 2
        // shows both labels, and any other value or a missing row hides them.
        val firstItem = mAdapter.getItem(0) as ReviewWordAdapter.Item.Word?
        if (firstItem?.status == 1 || firstItem?.status == 2) {
            mBinding.tvKnown.visibility = View.VISIBLE
            mBinding.tvUnknown.visibility = View.VISIBLE
        } else {
            mBinding.tvKnown.visibility = View.GONE
            mBinding.tvUnknown.visibility = View.GONE
        }

        mBinding.tvDelete.visibility = if (totalCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * 更新移出模式
     * @param removeMode 是否进入移出模式
     */
    private fun setRemoveMode(removeMode: Boolean) {
        // Returning early on an unchanged mode matters: entering remove mode twice would otherwise
        // save the already-cleared drawable (null) and lose the delete icon.
        if (this.removeMode == removeMode) return
        this.removeMode = removeMode
        if (removeMode) {
            // Index 0 is the start (left) drawable; it is kept so it can be restored when the mode
            // is left.
            deleteDrawable = mBinding.tvDelete.compoundDrawables[0]
            mBinding.tvDelete.setText(StringRes.cancel)
            mBinding.tvDelete.setCompoundDrawables(null, null, null, null)
            // 移出模式下不需要下拉刷新
            mBinding.swipeRefresh.isEnabled = false
            mBottomBinding.groupRemoveWordsLayout.visibility = View.VISIBLE
            // The counter starts at zero because resetSelection below clears any earlier
            // selection.
            mBottomBinding.tvRemove.text = "移出(0)"
        } else {
            mBinding.tvDelete.setText(StringRes.remove)
            mBinding.tvDelete.setCompoundDrawables(deleteDrawable, null, null, null)
            mBinding.swipeRefresh.isEnabled = true
            mBottomBinding.groupRemoveWordsLayout.visibility = View.GONE
        }
        // Runs on both transitions, so each row's inRemoveMode matches the mode and no selection
        // outlives it; callers still have to notify the adapter for the rows to redraw.
        resetSelection()
    }

    private fun resetSelection() {
        val items = mAdapter.dataList
        items.forEach {
            it.inRemoveMode = removeMode
            it.selected = false
        }
        mToDeleteStringIds.clear()
    }

    /**
     * Called from finish, so every way of closing the page goes through it.
     */
    private fun finishWithResult() {
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun finish() {
        finishWithResult()
        super.finish()
    }

    private var subscription: SubscriptionList = SubscriptionList()

    /**
     * Set from the launch intent; controls the finish-review button and whether the "review again"
     * entry may appear.
     */
    private var showButton = false
    /**
     * 为 true 时完成复习后直接进入复习页面
     */
    private var goReview = false
    /**
     * Cached after the first successful fetch, so pull-to-refresh and reloads after sentence
     * review reuse both maps instead of requesting them again.
     */
    private var vocabWithRootMap: Map<String, VocabWithImportantRoot>? = null
    private var tagLabelMap: Map<String, CheckCoreWordResItem>? = null

    /**
     * Maps user words to list rows and skips any word without a vocabulary; a null list gives an
     * empty list.
     */
    private fun toAdapterItems(words: List<UserWord>?): List<ReviewWordAdapter.Item.Word> {
        return words?.mapNotNull {
            val vocabulary = it.vocabulary ?: return@mapNotNull null
            var ipa: String? = null
            var audioUrls: List<String>? = null
            var audioName: String? = null
            // The UK or US setting picks which phonetic, audio URLs and audio name a row uses;
            // with no sound data all three stay null.
            val ctype = NewsConfigManager.getAudioType(context)
            vocabulary.sound?.let { sound ->
                if (ctype == AudioType.UK) {
                    ipa = sound.ipaUk
                    audioUrls = sound.audioUkUrls
                    audioName = sound.audioUkName
                } else {
                    ipa = sound.ipaUs
                    audioUrls = sound.audioUsUrls
                    audioName = sound.audioUsName
                }
            }
            val ipaStr = if (!TextUtils.isEmpty(ipa)) {
                // The phonetic is wrapped in slashes and passed through Html.fromHtml to turn HTML
                // entities into characters, for example ipa "bʊk" gives "/bʊk/".
                Html.fromHtml("/$ipa/").toString()
            } else {
                ""
            }
            // Each sense becomes "pos definition" on its own line; for example noun 书 and verb 预订
            // give "n. 书\nv. 预订", with the trailing newline removed. No senses give an empty
            // definition.
            var displayDef = ""
            vocabulary.senses?.let { senses ->
                if (senses.isNotEmpty()) {
                    val builder = StringBuilder()
                    vocabulary.senses.forEach {
                        builder.append(it.pos)
                        builder.append(" ")
                        builder.append(it.definitionCn)
                        builder.append("\n")
                    }
                    builder.deleteCharAt(builder.length - 1)
                    displayDef = builder.toString()
                }
            }
            ReviewWordAdapter.Item.Word().apply {
                this.vocabularyId = vocabulary.vocabularyId
                this.word = vocabulary.word
                this.pronunciation = ipaStr
                this.audioName = audioName
                this.audioUrls = audioUrls
                this.definition = displayDef
                // hasImportantRoot and tagLabel are filled in fetchData's onSuccess before this
                // conversion runs.
                this.hasImportantRoot = it.hasImportantRoot
                this.tagLabel = it.tagLabel
                this.status = it.status
            }
        } ?: emptyList()
    }

    /**
     * Shared by the first load, pull-to-refresh and the reload after sentence review; both success
     * and failure clear the refresh spinner.
     */
    private fun fetchData() {
        val request = if (fromBook) {
            ReadV3ApiService.instance.fetchUserArticleWords(articleId)
        } else {
            ParagraphService.getService(this).fetchUserArticleWords(articleId)
        }
        val observable = request
            .flatMap {
                // Only non-empty vocabulary ids are sent to the root and level lookups.
                val ids = mutableListOf<String>()
                it.objects?.forEach { userword ->
                    val vocabularyId = userword.vocabulary?.vocabularyId.orEmpty()
                    if (vocabularyId.isNotEmpty()) {
                        ids.add(userword.vocabulary?.vocabularyId!!)
                    }
                }
                val reviewWordPageData = PageData().apply {
                    res = it
                }
                // Both maps must be cached to skip the lookups; otherwise both are requested
                // again.
                if (vocabWithRootMap != null && tagLabelMap != null) {
                    reviewWordPageData.vocabWithRootMap = vocabWithRootMap!!
                    reviewWordPageData.mTagLabelMap = tagLabelMap!!
                    Observable.just(reviewWordPageData)
                } else {
                    // A failed root lookup becomes a null list, which maps to an empty map, so a
                    // lookup error never fails the page.
                    val ob1 = ReadingApi.getInstance(this).fetchVocabWithImportantRoots(ids)
                        .onErrorResumeNext(Observable.just(null))
                        .map { wordWithRootList ->
                            val map = linkedMapOf<String, VocabWithImportantRoot>()
                            wordWithRootList?.forEach { word ->
                                map[word.vocabId] = word
                            }
                            map
                        }
                    // A failed level lookup also becomes an empty map; the word list still loads,
                    // just without tags.
                    val ob2 = KtBizReadingApiService.instance
                        .fetchWordsLevel(ids)
                        .onErrorReturn { null }
                        .map { page ->
                            val map = hashMapOf<String, CheckCoreWordResItem>()
                            page ?: return@map map
                            page.objects.forEach { item ->
                                map[item.vocabId] = item
                            }
                            map
                        }.observeOn(Schedulers.io())
                    // zip waits for both lookups, then stores the maps both in the page data and
                    // in the activity cache.
                    Observable.zip(ob1, ob2) { map1, map2 ->
                        reviewWordPageData.vocabWithRootMap = map1
                        vocabWithRootMap = map1
                        reviewWordPageData.mTagLabelMap = map2
                        tagLabelMap = map2
                        return@zip reviewWordPageData
                    }
                }
            }
        // Work runs on the IO scheduler, results arrive on the main thread, and the subscription
        // ends when the activity is destroyed.
        observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(
                SBRespController.create(
                    this,
                    object : SBRespHandler<PageData>() {
                        override fun onSuccess(data: PageData) {
                            // Cleared on every load so removed words do not stay; the map of
                            // vocabulary id to sound JSON is what QuestionActivity receives.
                            vocabSoundMap.clear()
                            data.let {
                                it.res?.objects?.forEach { userword ->
                                    userword.vocabulary?.let { vocab ->
                                        vocabSoundMap[vocab.vocabularyId] = Model.toJson(vocab.sound)
                                        val root = it.vocabWithRootMap[vocab.vocabularyId]
                                        // A word with no entry in the root map counts as having no
                                        // important root.
                                        userword.hasImportantRoot = root != null && root.hasImportantRoot
                                        val tagLabel = it.mTagLabelMap[vocab.vocabularyId]
                                        userword.tagLabel = tagLabel?.tag
                                    }
                                }
                                // The header is updated after setData because updateHeader reads
                                // the first adapter item.
                                mAdapter.setData(toAdapterItems(it.res?.objects))
                                val count = it.res?.objects?.size ?: 0
                                updateHeader(count)
                                mBinding.swipeRefresh.isRefreshing = false
                                ReadingTracker.getInstance().trackReviewWordsShown(fromBook, articleId, count)
                            }
                        }

                        // The list keeps its previous contents on failure; only the spinner stops
                        // and a toast appears.
                        override fun onFailure(e: Throwable?) {
                            mBinding.swipeRefresh.isRefreshing = false
                            showToast(ErrorMessages.getErrorMessage(e))
                        }
                    }
                )
            )
    }

    private lateinit var config: NewsConfig
    private lateinit var mAdapter: ReviewWordAdapter
    /**
     * Refilled on each successful fetch and passed to the sentence-review screen when it opens.
     */
    private val vocabSoundMap = hashMapOf<String, String>()
    private var removeMode = false
    private var deleteDrawable: Drawable? = null
    private lateinit var mAnimImageViewHelper: SoundIconHelper
    private lateinit var mSimpleAudioPlayer: MediaPlayer

    companion object {
        /**
         * JvmOverloads also gives Java callers an overload without goReview, which then defaults
         * to false. The extra keys must match those read in onCreate.
         */
        @JvmStatic
        @JvmOverloads
        fun newIntent(
            context: Context,
            articleId: String,
            reviewPageData: String,
            showReviewAgain: Boolean,
            fromBook: Boolean,
            articleTitleCn: String,
            goReview: Boolean = false
        ): Intent {
            return Intent(
                context,
                ReviewWordActivity::class.java
            ).apply {
                putExtra("extras_article_id", articleId)
                putExtra("extras_article_title_cn", articleTitleCn)
                putExtra("extras_review_page_data", reviewPageData)
                putExtra("extras_show_button", showReviewAgain)
                putExtra("extras_from_book", fromBook)
                putExtra("extras_go_review", goReview)
            }
        }

        /** Same as newIntent, under the name the news article reader calls it by. */
        @JvmStatic
        fun newIntentWithGoReview(
            context: Context, articleId: String, reviewPageData: String, showReviewAgain: Boolean,
            fromBook: Boolean, articleTitleCn: String, goReview: Boolean
        ): Intent = newIntent(context, articleId, reviewPageData, showReviewAgain, fromBook, articleTitleCn, goReview)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Registers for WordChangeEvent, which onEventMainThread handles; onDestroy unregisters
        // it.
        BusUtils.register(this)
        intent?.also {
            articleId = it.getStringExtra("extras_article_id")
            reviewPageData = it.getStringExtra("extras_review_page_data")
            fromBook = it.getBooleanExtra("extras_from_book", false)
            showButton = it.getBooleanExtra("extras_show_button", false)
            articleTitleCn = it.getStringExtra("extras_article_title_cn")
            goReview = it.getBooleanExtra("extras_go_review", false)
        }
        // Finishing here skips creating the player and the animation helper, which is why onStop
        // and onDestroy check isInitialized.
        if (TextUtils.isEmpty(articleId)) {
            showToast("参数错误")
            finish()
            return
        }
        mAnimImageViewHelper = SoundIconHelper(
            activity,
            DrawableRes.icon_vocab_book_audio,
            DrawableRes.biz_reading_icon_ws_audio_01
        )
        mSimpleAudioPlayer = MediaPlayer(this)
        // Every end state (completed, stopped, error) stops the icon animation, so an icon never
        // keeps animating after playback ends.
        mSimpleAudioPlayer.setPlaybackListener(
            object : PlaybackListener {
                override fun onProgress(current: Long, total: Long) {}
                override fun onCompleted(audioItem: AudioItem?) {
                    mAnimImageViewHelper.stop()
                }

                override fun onStarted(audioItem: AudioItem?) {
                    mAnimImageViewHelper.start()
                }

                override fun onStopped(audioItem: AudioItem?) {
                    mAnimImageViewHelper.stop()
                }

                override fun onError(throwable: Throwable?) {
                    mAnimImageViewHelper.stop()
                }

                override fun onBufferingChanged(buffering: Boolean) {}
            }
        )

        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        val itemDecoration = InsetDividerDecoration(
            this,
            LinearLayoutManager.VERTICAL,
            DimenUtils.getPixelSize(this, DimenRes.margin10),
            DimenUtils.getPixelSize(this, DimenRes.margin3)
        )
        val drawable = ContextCompat.getDrawable(this, DrawableRes.divider_recycler_view_f5f5f5)
        if (drawable != null) {
            itemDecoration.setDrawable(drawable)
        }
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        mAdapter = ReviewWordAdapter(this)
        mBinding.recyclerView.adapter = mAdapter
        mAdapter.setListener(
            object : ReviewWordAdapter.Listener {
                override fun onAudioClick(view: View, story: String?, audios: List<String>?) {
                    playAudio(view, story, audios)
                    ReadingTracker.getInstance().trackAudioClick("巩固生词页", "单词")
                }

                // Outside remove mode a tap opens the word's detail page; selection taps arrive
                // through onItemSelect.
                override fun onItemClick(item: ReviewWordAdapter.Item.Word, position: Int) {
                    startActivity(
                        VocabularyDetailActivity.createIntent(
                            this@ReviewWordActivity,
                            item.vocabularyId
                        )
                    )
                }

                override fun onItemSelect(item: ReviewWordAdapter.Item.Word, position: Int) {
                    val newSelection = !item.selected
                    // The limit applies only to new selections; deselecting is always allowed,
                    // even when 20 are chosen.
                    if (mToDeleteStringIds.size >= 20 && !item.selected) {
                        showToast("最多选择20个生词")
                        return
                    }
                    item.selected = newSelection
                    if (newSelection) {
                        mToDeleteStringIds += item.vocabularyId
                    } else {
                        mToDeleteStringIds -= item.vocabularyId
                    }
                    mBottomBinding.tvRemove.text = "移出(${mToDeleteStringIds.size})"
                    // The payload lets the adapter redraw only the selection state of that row.
                    mAdapter.notifyItemChanged(position, "selected_status_changed")
                }
            }
        )

        mBinding.tvFinishReview.setOnClickListener(this)
        mBinding.tvFinishReview.isVisible = showButton
        mBinding.tvSentenceReview.setOnClickListener(this)
        mBinding.tvSentenceReviewAgain.setOnClickListener(this)
        // The sentence entries and known/unknown labels start hidden; updateHeader and
        // onActivityResult decide when they appear.
        mBinding.tvSentenceReview.visibility = View.GONE
        mBinding.tvSentenceReviewAgain.visibility = View.GONE
        mBinding.tvKnown.visibility = View.GONE
        mBinding.tvUnknown.visibility = View.GONE

        config = NewsConfigManager.getNewsConfig(this)
        mBinding.swipeRefresh.setColorSchemeResources(ColorIds.color_8198c7)
        mBinding.swipeRefresh.setOnRefreshListener {
            fetchData()
        }
        // Shows the spinner for the first load, which fetchData's success or failure clears.
        mBinding.swipeRefresh.isRefreshing = true

        mBinding.tvDelete.setOnClickListener(this)
        mBottomBinding.tvRemove.setOnClickListener(this)
        // Making the bar background clickable makes it consume taps, so taps on empty parts of the
        // bar do not reach the views beneath it.
        mBottomBinding.viewBg.isClickable = true
        fetchData()
    }

    /**
     * After a successful sentence review the first entry is replaced by "review again" when
     * showButton allows, and the list reloads from the top.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 273 为句子复习页的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 273) {
            mBinding.tvSentenceReview.visibility = View.GONE
            mBinding.tvSentenceReviewAgain.visibility = if (showButton) View.VISIBLE else View.GONE
            mBinding.swipeRefresh.isRefreshing = true
            mBinding.recyclerView.scrollToPosition(0)
            fetchData()
        }
    }

    override fun onClick(v: View) {
        when (v) {
            // With goReview set the user goes straight to the article review screen, otherwise to
            // the achievement page; both paths then close this page with RESULT_OK.
            mBinding.tvFinishReview -> {
                if (goReview) {
                    openReview()
                } else {
                    val intent =
                        AchievementActivity.createIntent(this, articleId, reviewPageData, fromBook)
                    startActivity(intent)
                }
                ReadingTracker.getInstance().trackFinishReviewClick(fromBook, articleTitleCn, articleId)
                finish()
            }
            // Both entries open the same question screen; its result comes back through
            // onActivityResult.
            mBinding.tvSentenceReview, mBinding.tvSentenceReviewAgain -> {
                val intent2 =
                    QuestionActivity.createIntent(this, articleId, articleTitleCn, vocabSoundMap, fromBook)
                startActivityForResult(intent2, 273)
                ReadingTracker.getInstance().trackSentenceReviewClick(fromBook, articleTitleCn, showButton)
            }
            mBinding.tvDelete -> {
                setRemoveMode(!removeMode)
                // The empty payload makes every row rebind so its checkbox follows the new mode.
                mAdapter.notifyItemRangeChanged(0, mAdapter.dataList.size, "")
                if (removeMode) {
                    ReadingTracker.getInstance().trackRemoveModeClick("巩固生词")
                }
            }
            mBottomBinding.tvRemove -> {
                // With nothing selected the remove button does nothing and no dialog is shown.
                if (mToDeleteStringIds.isEmpty()) return
                showRemoveConfirmDialog()
            }
        }
    }

    private fun showRemoveConfirmDialog() {
        val dialog = ConfirmDialog(
            this,
            ConfirmDialog.ConfirmDialogBuilder(
                resources.getString(StringRes.confirm_remove_words),
                ColorIds.color_222222,
                resources.getString(StringRes.cancel),
                ColorIds.color_007aff,
                resources.getString(StringRes.remove),
                ColorIds.color_fe4c4c
            ),
            object : ConfirmDialog.ConfirmDialogListener {
                // Deletion starts only from the positive button, and only after the dialog is
                // dismissed.
                override fun onPositiveClick(confirmDialog: ConfirmDialog) {
                    confirmDialog.dismiss()
                    handleDeleteWords()
                }

                override fun onNegativeClick(confirmDialog: ConfirmDialog) {
                    confirmDialog.dismiss()
                }
            }
        )
        dialog.show()
    }

    private fun openReview() {
        // Without review page data nothing opens, but the caller still finishes the page.
        val data = reviewPageData ?: return
        val intent = if (fromBook) {
            ReaderReviewActivity2.createIntent(this, data)
        } else {
            NewsReviewActivity.createIntent(this, data)
        }
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
        if (!subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        // 参数错误提前结束时播放器与动画尚未创建
        if (::mSimpleAudioPlayer.isInitialized) {
            mSimpleAudioPlayer.release()
        }
        if (::mAnimImageViewHelper.isInitialized) {
            mAnimImageViewHelper.stop()
            mAnimImageViewHelper.bind(null)
        }
    }

    /**
     * Events for collected words are ignored; for other events the matching row is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(deleteEvent: WordChangeEvent) {
        if (deleteEvent.isCollected) return
        for ((index, word) in mAdapter.dataList.withIndex()) {
            if (deleteEvent.vocabularyId == word.vocabularyId) {
                // The loop breaks right after removeAt, so it never keeps iterating a list that
                // has just changed, and only the first match is removed.
                mAdapter.dataList.removeAt(index)
                mAdapter.notifyItemRemoved(index)
                updateHeader(mAdapter.dataList.size)
                break
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // 参数错误提前结束时播放器尚未创建
        if (!::mSimpleAudioPlayer.isInitialized) return
        if (mSimpleAudioPlayer.isPlaying() || mSimpleAudioPlayer.isPreparing()) {
            mSimpleAudioPlayer.stop()
        }
    }

    override fun findToolbarById(): Toolbar {
        return mBinding.toolbarWhite
    }

    /**
     * Carries the word response and both lookup maps through the Rx chain. Both branches of
     * fetchData assign the two lateinit maps before emitting, so onSuccess can read them.
     */
    class PageData {
        var res: ArticleUserWordRes? = null
        lateinit var vocabWithRootMap: Map<String, VocabWithImportantRoot>
        lateinit var mTagLabelMap: Map<String, CheckCoreWordResItem>
    }
}
