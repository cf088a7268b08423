/*
 * Shows an article as a list of sentences with audio playback and moves the reader on to the word,
 * record or score screens. onCreate reads the book and article ids from the intent, builds a
 * TextReadViewModel from a repository and a player, and wires the play, translate and list action
 * clicks to it. It then launches one main-thread coroutine per view-model flow, each pushing load
 * state, playing index, play state, title, toasts and navigation events into the SentenceAdapter
 * and the header views. The adapter and view model must be assigned before those collectors start,
 * and the lifecycle callbacks only touch the view model once it exists.
 */
package com.solvilix.school.fenneyes.ui.read.text

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.ButtonState
import reading.ReadDialog
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.ui.record.RecordActivity
import com.solvilix.school.fenneyes.ui.score.ScoreActivity
import com.solvilix.school.fenneyes.ui.word.WordActivity
import com.solvilix.school.fenneyes.util.AndroidPlayer
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ToolbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

class TextReadActivity : BizActivity() {

    private lateinit var sentenceAdapter: SentenceAdapter
    private lateinit var viewModel: TextReadViewModel

    companion object {
        /**
         * When non-null, onCreate uses this instead of building a RemoteSentenceRepository; being
         * in the companion, it applies to every instance created after it is set.
         */
        private var repositoryFactory: (() -> ArticleRepository)? = null
        /**
         * When non-null, onCreate uses this instead of an AndroidPlayer, in the same way as
         * repositoryFactory.
         */
        private var playerFactory: (() -> AudioPlayerManager)? = null

        /**
         * Both ids travel as Int extras under the same keys that onCreate reads back.
         */
        fun createIntent(context: Context, bookId: Int, articleId: Int): Intent {
            return Intent(context, TextReadActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("article_id", articleId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_read)

        setupToolbar()

        // A missing extra yields 0, which is passed on to the view model unchanged.
        val articleId = intent.getIntExtra("article_id", 0)
        val bookId = intent.getIntExtra("book_id", 0)

        val tvArticleTitle = findViewById<TextView>(R.id.tv_article_title)
        val layoutArticleHeader = findViewById<FrameLayout>(R.id.layout_article_header)

        val recyclerView = findViewById<RecyclerView>(R.id.rv_sentences)
        sentenceAdapter = SentenceAdapter()
        // Translations start enabled in the adapter only when bookId is exactly 124, 125, 126 or
        // 127; every other id, including the default 0, starts with them off.
        sentenceAdapter.setShowTranslations(bookId in listOf(124, 125, 126, 127))
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = sentenceAdapter

        val repository = repositoryFactory?.invoke() ?: RemoteSentenceRepository(
            FenneyesApiService.getInstance(this)
        )
        val player = playerFactory?.invoke() ?: AndroidPlayer(this)

        viewModel = TextReadViewModel(
            repository = repository,
            audioPlayerManager = player,
            articleId = articleId,
            bookId = bookId
        )

        val btnPlayPause = findViewById<ImageButton>(R.id.btn_play_pause)
        val btnTranslate = findViewById<ImageView>(R.id.btn_translate)

        // 所有专辑默认关闭
        val defaultIcon = R.drawable.fenneyes_translate_off
        btnTranslate.setImageResource(defaultIcon)
        // The tag holds the drawable id currently shown, because an ImageView offers no getter for
        // the resource id it was given.
        btnTranslate.tag = defaultIcon

        btnPlayPause.setOnClickListener {
            viewModel.togglePlayback()
        }

        sentenceAdapter.setOnSentenceClick { text ->
            viewModel.playSentence(text)
        }

        sentenceAdapter.setOnActionClick {
            // Playback is paused before the branch, so audio stops whether the tap finishes
            // reading, opens another screen or falls into the empty else branch.
            viewModel.pause()
            // The state is read once at click time; Hidden finishes reading in place, while
            // Playing, Finished and SpeakingFinished each open a different screen with the same
            // ids.
            when (viewModel.buttonState.value) {
                is ButtonState.Hidden -> viewModel.finishReading()
                is ButtonState.Playing -> startActivity(WordActivity.createIntent(this, bookId, articleId))  // 单词学习
                is ButtonState.Finished -> startActivity(RecordActivity.createIntent(this, bookId, articleId))
                is ButtonState.SpeakingFinished -> startActivity(ScoreActivity.createIntent(this, bookId, articleId))
                else -> {}
            }
        }

        // Combine readState & buttonState to show/hide header
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // combine emits whenever either flow changes, using the latest value of the other, so
            // the header reacts to both loading and button changes.
            combine(viewModel.readState, viewModel.buttonState) { state, btn ->
                state to btn
            }.collect { (state, btn) ->
                if  (state is LoadState.Success && btn !is ButtonState.Idle) {
                    sentenceAdapter.setHeaderVisibility(View.VISIBLE)
                    // The highlighted row follows btn.progress; for example, a progress of 3
                    // selects the adapter item at index 3.
                    sentenceAdapter.setSelectedIndex(btn.progress)
                } else {
                    sentenceAdapter.setHeaderVisibility(View.GONE)
                }
            }
        }

        // Handle translate button click
        btnTranslate.setOnClickListener {
            // Ask ViewModel to toggle translation visibility
            viewModel.toggleTranslationVisible()

            // Switch icon based on ViewModel state
            val newIcon = if (viewModel.isTranslationVisible()) {
                R.drawable.fenneyes_translate_on
            } else {
                R.drawable.fenneyes_translate_off
            }
            btnTranslate.setImageResource(newIcon)
            btnTranslate.tag = newIcon
        }

        // Observe readState on the main thread
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.readState.collect { state ->
                when (state) {
                    is LoadState.Success -> {
                    sentenceAdapter.setSentences(state.sentences)
                    // The translate button is shown only when isAllTranslationsMissing returns
                    // true after a successful load.
                    val showBtn = viewModel.hasTranslations()
                    btnTranslate.visibility = if (showBtn) View.VISIBLE else View.GONE
                    layoutArticleHeader.visibility = View.VISIBLE
                    }
                    is LoadState.Error -> {
                        // INVISIBLE keeps the header's space in the layout during loading and
                        // errors, so the list does not jump when it becomes visible.
                        layoutArticleHeader.visibility = View.INVISIBLE
                        btnTranslate.visibility = View.GONE
                        Toast.makeText(
                            this@TextReadActivity,
                            "加载失败，请重试",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    is LoadState.Loading -> {
                        layoutArticleHeader.visibility = View.INVISIBLE
                        btnTranslate.visibility = View.GONE
                    }
                }
            }
        }

// Collect currentIndex Flow on the main thread
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.currentIndex.collect { index ->
                // 已在 Main 线程：直接更新 RecyclerView
                sentenceAdapter.setPlayingIndex(index)
            }
        }

// collect playing flow
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.playing.collect { isPlaying ->
                val icon = if (isPlaying) R.drawable.fenneyes_ic_pause_small else R.drawable.fenneyes_ic_speaker_green
                btnPlayPause.setImageResource(icon)
                btnPlayPause.tag = icon

                // 重要：播放状态变化后强制刷新当前高亮，保证样式同步
                sentenceAdapter.setPlayingIndex(viewModel.currentIndex.value)
            }
        }

// 自动滚动开关
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Auto-scrolling of the list is switched on and off together with translation
            // visibility.
            viewModel.translationVisible.collect { visible ->
                sentenceAdapter.setAutoScroll(visible)
            }
        }

// Observe title changes
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.title.collect { state ->
                tvArticleTitle.text = state
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.toastEvents.collect { event ->
                Toast.makeText(this@TextReadActivity, event, Toast.LENGTH_SHORT).show()
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.navEvents.collect { event ->
                when (event) {
                    is ReadEvent.Navigate -> {
                        // Audio is paused before the dialog appears, so it does not keep playing
                        // behind it.
                        viewModel.pause()
                        val dialog = ReadDialog(this@TextReadActivity
                            , event.title, event.message, {
                            // Only WordPage and RecordPage open a screen; for any other route the
                            // callback just closes this one.
                            when (event.route) {
                                NextRoute.WordPage -> startActivity(WordActivity.createIntent(this@TextReadActivity, bookId, articleId))
                                NextRoute.RecordPage-> startActivity(RecordActivity.createIntent(this@TextReadActivity, bookId, articleId))
                                else -> {}
                            }
                            // finish runs after the new screen starts, so this activity leaves the
                            // back stack whichever route was chosen.
                            finish()
                        })
                        dialog.show()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // If onCreate failed before the view model was assigned, reading it here would throw, so
        // the play duration is recorded only when it exists.
        if (::viewModel.isInitialized) {
            viewModel.recordPlayDuration()  // Record play duration
        }
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            // Pausing whenever the activity leaves the foreground stops audio from continuing
            // behind another screen or dialog activity.
            viewModel.pause()
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "大耳狐看看"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // ToolbarHelper is called after setSupportActionBar, so it receives a toolbar that already
        // serves as the action bar.
        ToolbarHelper.setup(this, toolbar)
    }
}
