/*
 * Runs a sentence-by-sentence recording screen for one article. It reads the book, article, start
 * index and re-record flag from the intent, then builds a RecordViewModel from the companion's
 * optional factories or from default implementations. Pager button clicks are turned into
 * view-model calls. Coroutines launched on lifecycleScope collect the view model's flows on the
 * main thread: the sentence list fills the adapter and dot indicators, the selected index moves
 * the pager, recording locks swiping, and navigation events open the score screen or close it.
 * onPause stops any recording and pauses playback, and onDestroy releases the view model.
 */
package com.solvilix.school.fenneyes.ui.record

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.api.HiVoiceApi
import com.solvilix.school.fenneyes.api.HiVoiceApiServiceImpl
import com.solvilix.school.fenneyes.ui.score.ScoreActivity
import com.solvilix.school.fenneyes.util.AndroidAudioRecorder
import com.solvilix.school.fenneyes.util.AndroidPlayer
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.AudioRecorder
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.OssUploader
import com.solvilix.school.fenneyes.util.OssUploaderImpl
import com.solvilix.school.fenneyes.util.ToolbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

class RecordActivity : BizActivity() {
    /**
     * Stays false until the first sentence list has been applied. Until then, page changes only
     * redraw the dots and are not sent to selectSentence, so the pager's initial page and the jump
     * to the start index do not reach the view model.
     */
    private var initialized = false
    private lateinit var adapter: RecordPageAdapter
    private lateinit var viewModel: RecordViewModel

    /**
     * 提供 RecordViewModel 所需依赖的工厂。
     */
    companion object RecordIntentFactory {
        /**
         * When a factory is set, onCreate uses its result in place of the matching default
         * dependency. When it is null, the default is used.
         */
        private var apiServiceFactory: (() -> ArticleRepository)? = null
        private var playerFactory: (() -> AudioPlayerManager)? = null
        private var recorderFactory: (() -> AudioRecorder)? = null
        private var voiceApiFactory: (() -> HiVoiceApi)? = null
        private var ossUploaderFactory: ((Context) -> OssUploader)? = null

        /**
         * 创建启动 RecordActivity 的 Intent。
         *
         * @param context 上下文
         * @param bookId 书籍 ID
         * @param articleId 文章 ID
         * @param startIndex 起始句子索引（0-based）
         * @param isReRecord 是否为重录
         */
        fun createIntent(
            context: Context,
            bookId: Int,
            articleId: Int,
            startIndex: Int = 0,
            isReRecord: Boolean = false
        ): Intent {
            // These keys must match the ones read in onCreate. A missing extra reads back as 0 or
            // false.
            return Intent(context, RecordActivity::class.java)
                .putExtra("book_id", bookId)
                .putExtra("article_id", articleId)
                .putExtra("start_index", startIndex)
                .putExtra("is_re_record", isReRecord)
        }
    }

    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestRecordPermission() {
        // Request code 1001 must match the check in onRequestPermissionsResult, which starts
        // recording once permission is granted.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1001)
    }

    /**
     * Rebuilds the dots from scratch with dot 0 marked active. Active dots are 20dp wide and the
     * rest are 8dp, all 8dp tall, with a 5dp gap after every dot except the last. For example, at
     * density 2.0 the active dot is 40×16px, the others are 16×16px, and the gaps are 10px. A
     * count of 0 leaves the container empty.
     */
    private fun buildDotIndicators(count: Int) {
        val container = findViewById<LinearLayout>(R.id.layout_dot_indicators)
        container.removeAllViews()
        val density = resources.displayMetrics.density
        for (i in 0 until count) {
            val dot = android.view.View(this)
            val isActive = i == 0
            val widthPx = ((if (isActive) 20f else 8f) * density).toInt()
            val heightPx = (8 * density).toInt()
            val params = LinearLayout.LayoutParams(widthPx, heightPx)
            params.setMargins(0, 0, if (i < count - 1) (5 * density).toInt() else 0, 0)
            dot.layoutParams = params
            dot.setBackgroundResource(
                if (isActive) R.drawable.fenneyes_dot_active
                else R.drawable.fenneyes_dot_inactive
            )
            container.addView(dot)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        supportActionBar?.title = "大耳狐看看"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The tint runs after setDisplayHomeAsUpEnabled so that the navigation icon already
        // exists. If there is no icon, the safe call skips the tint.
        toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        ToolbarHelper.setup(this, toolbar)
    }

    /**
     * Only changes each dot's width and background, never its count. An index outside the built
     * range leaves every dot inactive.
     */
    private fun updateDotIndicators(currentIndex: Int) {
        val container = findViewById<LinearLayout>(R.id.layout_dot_indicators)
        // Before the first successful load there are no dots, so an early selected-index emission
        // does nothing here.
        if (container.childCount == 0) return
        val density = resources.displayMetrics.density
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            val isActive = i == currentIndex
            // This cast depends on buildDotIndicators having assigned LinearLayout.LayoutParams to
            // every dot.
            val params = dot.layoutParams as LinearLayout.LayoutParams
            params.width = ((if (isActive) 20f else 8f) * density).toInt()
            // Assigning the params back makes the resized width take effect.
            dot.layoutParams = params
            dot.setBackgroundResource(
                if (isActive) R.drawable.fenneyes_dot_active
                else R.drawable.fenneyes_dot_inactive
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_record)

        setupToolbar()

        val bookId = intent.getIntExtra("book_id", 0)
        val articleId = intent.getIntExtra("article_id", 0)
        val startIndex = intent.getIntExtra("start_index", 0)
        val isReRecord = intent.getBooleanExtra("is_re_record", false)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        val btnNextSentence = findViewById<TextView>(R.id.btn_next_sentence)
        val btnFinish = findViewById<TextView>(R.id.btn_finish)
        adapter = RecordPageAdapter()
        // Without the microphone permission, the click only asks for it. Recording then starts
        // from onRequestPermissionsResult.
        adapter.setOnRecordClick {
            if (hasRecordPermission()) {
                viewModel.startRecord()
            } else {
                requestRecordPermission()
            }
        }
        adapter.setOnStopClick {
            viewModel.stopAndEvaluate()
        }
        adapter.setOnPlayClick { index: Int ->
            viewModel.playSentence(index)
        }
        adapter.setOnToggleRecordingClick {
            viewModel.togglePlayRecording()
        }
        viewPager.adapter = adapter
        viewPager.isUserInputEnabled = true

        // Each dependency comes from its companion factory if one is set, otherwise from the
        // concrete default built with this activity as context.
        val apiService = apiServiceFactory?.invoke()
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        val player = playerFactory?.invoke() ?: AndroidPlayer(this)
        val recorder = recorderFactory?.invoke() ?: AndroidAudioRecorder()
        val voiceApi = voiceApiFactory?.invoke() ?: HiVoiceApiServiceImpl()
        val uploader = ossUploaderFactory?.invoke(this) ?: OssUploaderImpl(this)
        // The adapter click lambdas above read viewModel only when clicked, so assigning it here,
        // after they are registered, is fine.
        viewModel = RecordViewModel(apiService, articleId, recorder, bookId, voiceApi, uploader, player, startIndex, isReRecord)

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (initialized) viewModel.selectSentence(position)
                updateDotIndicators(position)
            }
        })

        btnNextSentence.setOnClickListener { view: android.view.View ->
            if (viewModel.isRecordingFlow.value) { SensorsDataAutoTrackHelper.trackViewOnClick(view); return@setOnClickListener }
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        btnFinish.setOnClickListener { view: android.view.View ->
            viewModel.doneAll()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.isRecordingFlow.collect { isRecording ->
                viewPager.isUserInputEnabled = !isRecording
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // This flag is local to the coroutine, so building the dots and jumping to the start
            // index happen once per activity instance. Later Success states only refresh the
            // adapter's sentences.
            var firstState = true
            viewModel.uiStateFlow.collect { value: UiState ->
                when (value) {
                    is UiState.Success -> {
                        adapter.setSentences(value.items)
                        if (firstState) {
                            buildDotIndicators(value.items.size)
                            // 处理起始索引
                            if (startIndex >= 0 && startIndex < value.items.size) {
                                viewPager.setCurrentItem(startIndex, false)
                            }
                            initialized = true
                            // The dots follow the view model's selected index rather than
                            // startIndex, because that flow is the source the pager is synced to
                            // afterwards.
                            updateDotIndicators(viewModel.selectedIndexFlow.value)
                            firstState = false
                        }
                    }
                    is UiState.Error -> ErrorHelper.showError(this@RecordActivity)
                    else -> Unit
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.selectedIndexFlow.collect { index: Int ->
                viewPager.setCurrentItem(index)
                updateDotIndicators(index)
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // The value has three states: true shows only the next button, false shows only the
            // finish button, and null hides both.
            viewModel.nextEnabledFlow.collect { enabled: Boolean? ->
                btnNextSentence.visibility = if (enabled == true) android.view.View.VISIBLE else android.view.View.GONE
                btnFinish.visibility = if (enabled == false) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.navigationEventsFlow.collect { event ->
                when (event) {
                    is NavEvent.ToScore -> {
                        startActivity(ScoreActivity.createIntent(this@RecordActivity, event.bookId, event.articleId))
                        // Finishing after launching the score screen removes this screen from the
                        // back stack.
                        finish()
                    }
                    is NavEvent.Exit -> finish()
                    else -> Unit
                }
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.errorEventsFlow.collect { msg: String ->
                Toast.makeText(this@RecordActivity, msg, Toast.LENGTH_LONG).show()
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.playingIndexFlow.collect { index: Int ->
                adapter.setPlayingIndex(index)
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.recordPlayIndexFlow.collect { index: Int ->
                adapter.setRecordPlayIndex(index)
            }
        }
        // Loading is requested last, after every collector has been launched, so the screen is
        // already subscribed to the flows when results arrive.
        viewModel.loadData(articleId)

    }

    override fun onDestroy() {
        super.onDestroy()
        // This guard covers the case where the activity is destroyed before onCreate has assigned
        // the view model.
        if (this::viewModel.isInitialized) {
            viewModel.release()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this::viewModel.isInitialized) {
            // Leaving the foreground cancels any recording in progress and pauses playback, so
            // neither continues in the background.
            viewModel.cancelRecordingIfAny()
            viewModel.pausePlayback()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1001) {
            // An empty result array, which happens when the request is interrupted, is treated as
            // a denial and shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.startRecord()
            } else {
                Toast.makeText(this, "需要麦克风权限才能录音", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
