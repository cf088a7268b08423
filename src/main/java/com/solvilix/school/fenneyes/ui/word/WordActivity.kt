/*
 * Runs a vocabulary-learning screen that shows one word per page and walks the learner through
 * them in a fixed order. onCreate builds a WordViewModel from an injectable repository and audio
 * player, then collects its flows on the main thread. Those flows hold the word list, an
 * audio-busy flag, the current index, the playing index, an end-button state and one-off events,
 * and they drive a non-swipeable pager, a dot indicator and three buttons. Button taps call back
 * into the view model, and the end button or a navigation event opens the record or score screen.
 * Audio is paused in onPause and released in onDestroy.
 */
package com.solvilix.school.fenneyes.ui.word

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.ui.record.RecordActivity
import com.solvilix.school.fenneyes.ui.score.ScoreActivity
import com.solvilix.school.fenneyes.util.ErrorHelper
import state.ButtonState
import reading.ReadDialog
import repository.ArticleRepository
import repository.RemoteSentenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WordActivity : BizActivity() {

    private lateinit var adapter: WordPagerAdapter
    /**
     * Assigned partway through onCreate, so onPause and onDestroy check isInitialized before
     * touching it.
     */
    private lateinit var viewModel: WordViewModel

    companion object {
        private const val EXTRA_BOOK_ID = "extra_book_id"
        private const val EXTRA_ARTICLE_ID = "extra_article_id"

        fun createIntent(context: Context, bookId: Int, articleId: Int): Intent =
            Intent(context, WordActivity::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_ARTICLE_ID, articleId)
            }

        /**
         * When set, onCreate uses this factory's repository instead of the remote one. It lives in
         * the companion, so it applies to every later instance until it is cleared.
         */
        internal var repositoryProvider: (() -> ArticleRepository)? = null

        /**
         * Same override for the audio player; when null, onCreate falls back to AndroidPlayer.
         */
        internal var helperProvider: (() -> com.solvilix.school.fenneyes.util.AudioPlayerManager)? = null
    }

    /**
     * Rebuilds the indicator from scratch, so a repeated Success emission never stacks dots. Dot 0
     * starts active and is 20dp wide, the others are 8dp, all 8dp tall with a 5dp right gap. At
     * density 2 that gives 40px, 16px, 16px height and a 10px margin.
     */
    private fun buildDots(count: Int) {
        val container = findViewById<LinearLayout>(R.id.layout_dot_indicators)
        container.removeAllViews()
        val density = resources.displayMetrics.density
        for (i in 0 until count) {
            val dot = View(this)
            val isActive = i == 0
            val sizePx = ((if (isActive) 20f else 8f) * density).toInt()
            val height = (8 * density).toInt()
            val lp = LinearLayout.LayoutParams(sizePx, height)
            lp.setMargins(0, 0, (5 * density).toInt(), 0)
            dot.layoutParams = lp
            dot.setBackgroundResource(if (isActive) R.drawable.fenneyes_dot_active else R.drawable.fenneyes_dot_inactive)
            container.addView(dot)
        }
    }

    /**
     * The index flow can emit before any words arrive, so with no dots this returns early. An
     * out-of-range index leaves every dot inactive. Only the width changes, and reassigning
     * layoutParams makes the view lay out again.
     */
    private fun selectDot(index: Int) {
        val container = findViewById<LinearLayout>(R.id.layout_dot_indicators)
        if (container.childCount == 0) return
        val density = resources.displayMetrics.density
        for (i in 0 until container.childCount) {
            val dot = container.getChildAt(i)
            val isActive = i == index
            val lp = dot.layoutParams as LinearLayout.LayoutParams
            lp.width = ((if (isActive) 20 else 8) * density).toInt()
            dot.layoutParams = lp
            dot.setBackgroundResource(if (isActive) R.drawable.fenneyes_dot_active else R.drawable.fenneyes_dot_inactive)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(android.graphics.Color.WHITE)
        val spannable = SpannableString("生词学习")
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, spannable.length, 0)
        supportActionBar?.title = spannable
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Tints the up arrow, which exists only after setDisplayHomeAsUpEnabled(true) above.
        toolbar.navigationIcon?.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        com.solvilix.school.fenneyes.util.ToolbarHelper.setup(this, toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_word)

        setupToolbar()

        // Missing extras fall back to 0 for both ids.
        val articleId = intent.getIntExtra(EXTRA_ARTICLE_ID, 0)
        val bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        // Swiping is disabled, so pages change only through the index flow below.
        viewPager.isUserInputEnabled = false
        adapter = WordPagerAdapter()
        viewPager.adapter = adapter

        val btnRecognize = findViewById<TextView>(R.id.btn_recognize)
        val btnHint = findViewById<TextView>(R.id.btn_hint)
        val btnNext = findViewById<TextView>(R.id.btn_next)

        val repository = repositoryProvider?.invoke()
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        val audioHelper = helperProvider?.invoke()
            ?: com.solvilix.school.fenneyes.util.AndroidPlayer(this)

        viewModel = WordViewModel(
            repository = repository,
            audioPlayerManager = audioHelper,
            articleId = articleId
        )

        // Main.immediate runs each collector on the main thread without re-dispatching when it is
        // already there. States other than Success and Error are ignored.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.wordsState.collect { state ->
                when (state) {
                    is WordState.Success -> {
                        adapter.setWords(state.words)
                        buildDots(state.words.size)
                    }
                    is WordState.Error -> ErrorHelper.showError(this@WordActivity)
                    else -> Unit
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Busy shows only Next; idle shows Recognize and Hint and hides Next. The adapter is
            // told either way.
            viewModel.audioBusy.collect { busy ->
                if (busy) {
                    btnRecognize.visibility = View.GONE
                    btnHint.visibility = View.GONE
                    btnNext.visibility = View.VISIBLE
                } else {
                    btnRecognize.visibility = View.VISIBLE
                    btnHint.visibility = View.VISIBLE
                    btnNext.visibility = View.GONE
                }
                adapter.setLoading(busy)
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.index.collect { idx ->
                viewPager.setCurrentItem(idx)
                selectDot(idx)
            }
        }

        btnRecognize.setOnClickListener { viewModel.nextWord() }

        btnHint.setOnClickListener { viewModel.markAudioBusy() }

        // This listener is replaced once the end-button flow emits a non-Idle state.
        btnNext.setOnClickListener { viewModel.playNextWord() }

        adapter.setOnPlayListener { url ->
            viewModel.playUrl(url)
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.playingIndex.collect { playingIdx ->
                adapter.showQuestion(playingIdx)
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // Idle is skipped, so the audio-busy layout stays in charge until a real end state
            // arrives. Any other state hides all three buttons and reuses Next with a new label
            // and click action. Later audio-busy emissions can still change visibility, but the
            // click action stays the end-state one.
            viewModel.endButtonState.collect { state ->
                if (state is ButtonState.Idle) return@collect
                btnRecognize.visibility = View.GONE
                btnHint.visibility = View.GONE
                btnNext.visibility = View.GONE
                val label = when (state) {
                    is ButtonState.Hidden -> "完成学习"
                    else -> state.text
                }
                btnNext.text = label
                btnNext.visibility = View.VISIBLE
                btnNext.setOnClickListener {
                    // The state is captured when the listener is set. Hidden finishes learning in
                    // the view model, Finished opens the record screen, SpeakingFinished opens the
                    // score screen, and any other state does nothing.
                    when (state) {
                        is ButtonState.Hidden -> viewModel.finishLearning()
                        is ButtonState.Finished -> {
                            val intent = RecordActivity.createIntent(this@WordActivity, bookId, articleId)
                            startActivity(intent)
                        }
                        is ButtonState.SpeakingFinished -> {
                            val toScore = ScoreActivity.createIntent(this@WordActivity, bookId, articleId)
                            startActivity(toScore)
                        }
                        else -> Unit
                    }
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.events.collect { event ->
                if (event is ReadEvent.Navigate) {
                    viewModel.pauseAudio()
                    ReadDialog(
                        this@WordActivity,
                        event.title,
                        event.message,
                        {
                            val intent = RecordActivity.createIntent(this@WordActivity, bookId, articleId)
                            startActivity(intent)
                            finish()
                        },
                        event.positiveText,
                        event.negativeText
                    ).show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCreate may not have reached the view model assignment, so the check keeps release from
        // touching an unset field.
        if (::viewModel.isInitialized) {
            viewModel.releaseAudio()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback whenever the screen leaves the foreground, including when the record or
        // score screen is opened.
        if (::viewModel.isInitialized) {
            viewModel.pauseAudio()
        }
    }
}
