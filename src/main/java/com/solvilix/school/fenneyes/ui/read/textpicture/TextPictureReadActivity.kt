/*
 * Shows an article's sentences one per page in a ViewPager2, with a sentence audio panel, arrow
 * buttons, a triangle page indicator and a completion button. onCreate builds a
 * TextPictureReadViewModel from a repository, a player and the article id. It then collects the
 * view model's flows on the main dispatcher so the views follow the sentence list, current index,
 * panel visibility, playback state, button state and read events. User input from arrows, swipes,
 * the audio panel and the done button goes back to the view model, whose new values the collectors
 * then render. onPause and onDestroy pause and release the view model.
 */
package com.solvilix.school.fenneyes.ui.read.textpicture

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.model.ArticleSentence
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.ui.record.RecordActivity
import com.solvilix.school.fenneyes.ui.score.ScoreActivity
import com.solvilix.school.fenneyes.util.AndroidPlayer
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.ToolbarHelper
import com.solvilix.school.fenneyes.widget.SentenceAudioView
import com.solvilix.school.fenneyes.widget.TrianglePageIndicator
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

class TextPictureReadActivity : BizActivity() {

    /**
     * A new instance is built directly in every onCreate, so the lifecycle callbacks check
     * isInitialized before using it.
     */
    private lateinit var viewModel: TextPictureReadViewModel
    private lateinit var adapter: TextPictureAdapter
    /**
     * Holds the last loaded list, shared by the collectors and the page callback. It stays empty
     * until a Loaded state arrives, so every indexed read checks its size first.
     */
    private var sentences: List<ArticleSentence> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_picture_read)

        setupToolbar()

        // A missing extra yields 0, which is passed on as the article id.
        val articleId = intent.getIntExtra(EXTRA_ARTICLE_ID, 0)
        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        adapter = TextPictureAdapter()
        // The lambda reads viewModel only when invoked, so assigning viewModel a few lines later
        // is fine.
        adapter.onTranslationClick = { viewModel.toggleTranslation() }
        viewPager.adapter = adapter

        val btnLeft = findViewById<ImageButton>(R.id.btn_arrow_left)
        val btnRight = findViewById<ImageButton>(R.id.btn_arrow_right)
        val sentenceAudioView = findViewById<SentenceAudioView>(R.id.layout_sentence_audio)
        val tvSentence = sentenceAudioView.findViewById<TextView>(R.id.tv_sentence_text)
        val triangleIndicator = findViewById<TrianglePageIndicator>(R.id.triangle_page_indicator)
        // A non-null companion factory takes precedence over the default remote repository and
        // Android player.
        val repository = repositoryFactory?.invoke()
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        val player = playerFactory?.invoke() ?: AndroidPlayer(this)
        viewModel = TextPictureReadViewModel(repository, player, articleId)

        // Main.immediate runs the collector inline when already on the main thread, so an emission
        // is rendered without waiting for a re-dispatch.
        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.sentences.collect { state ->
                when (state) {
                    is ArticleSentencesState.Loaded -> {
                        sentences = state.sentences
                        adapter.setItems(sentences)
                        if (sentences.isNotEmpty()) {
                            // Uses the view model's index instead of resetting to 0, so a position
                            // set before loading is kept. For example, index 2 of 5 sentences
                            // shows the third text, both arrows and page 3.
                            val current = viewModel.currentIndex.value.toInt()
                            tvSentence.text = sentences[current].sentence
                            setArrowVisibility(btnLeft, btnRight, current)
                            triangleIndicator.setPage(current + 1)
                        }
                    }
                    is ArticleSentencesState.Failed -> ErrorHelper.showError(
                        this@TextPictureReadActivity,
                        state.message.ifEmpty { "网络异常，请检查连接后重试" }
                    )
                    else -> {}
                }
            }
        }

        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.currentIndex.collect { index ->
                viewPager.currentItem = index
                // An index can arrive before the sentences load, so view updates are skipped until
                // the list covers it.
                if (sentences.isNotEmpty() && index < sentences.size) {
                    tvSentence.text = sentences[index].sentence
                    setArrowVisibility(btnLeft, btnRight, index)
                    triangleIndicator.setPage(index + 1)
                }
            }
        }

        btnLeft.setOnClickListener {
            viewModel.previousSentence()
            // The click is recorded for analytics after the view model has been told.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        btnRight.setOnClickListener {
            viewModel.nextSentence()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val btnDoneRead = findViewById<TextView>(R.id.btn_done_read)

        viewPager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Swipes feed the new position to the view model and also update the text, arrows
                // and indicator directly.
                viewModel.selectSentence(position)
                if (sentences.isNotEmpty() && position < sentences.size) {
                    tvSentence.text = sentences[position].sentence
                    setArrowVisibility(btnLeft, btnRight, position)
                    triangleIndicator.setPage(position + 1)
                }
                // On the last page the right arrow is forced to GONE. Otherwise it keeps the
                // visibility that setArrowVisibility just gave it.
                val isLast = sentences.isNotEmpty() && position == sentences.size - 1
                btnRight.visibility = if (isLast) View.GONE else btnRight.visibility
            }
        })

        sentenceAudioView.setOnClickListener {
            viewModel.playCurrentSentence()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            // This flow shows or hides the whole sentence audio panel.
            viewModel.translationVisible.collect { visible ->
                sentenceAudioView.visibility = if (visible) View.VISIBLE else View.GONE
            }
        }

        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.isPlaying.collect { playing ->
                sentenceAudioView.setPlaying(playing)
            }
        }

        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.buttonState.collect { state ->
                if (state is state.ButtonState.Idle) {
                    btnDoneRead.visibility = View.GONE
                } else {
                    btnDoneRead.visibility = View.VISIBLE
                    btnDoneRead.text = state.text
                }
            }
        }

        val bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
        // This re-reads the same extra as articleId. It is used only for the screens opened from
        // here.
        val articleId2 = intent.getIntExtra(EXTRA_ARTICLE_ID, 0)
        btnDoneRead.setOnClickListener {
            // The action depends on the state at click time. Hidden asks the view model to finish
            // reading, Finished opens recording, and SpeakingFinished opens scoring. Any other
            // state only records the click.
            val currentState = viewModel.buttonState.value
            if (currentState is state.ButtonState.Hidden) {
                viewModel.finishReading()
            } else if (currentState is state.ButtonState.Finished) {
                startActivity(RecordActivity.createIntent(this, bookId, articleId2))
            } else if (currentState is state.ButtonState.SpeakingFinished) {
                startActivity(ScoreActivity.createIntent(this, bookId, articleId2))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        lifecycleScope.launch(kotlinx.coroutines.Dispatchers.Main.immediate) {
            viewModel.readEvents.collect { event ->
                if (event is ReadEvent.Navigate) {
                    // Playback is paused before the dialog opens. The dialog's action opens the
                    // recording screen and closes this one.
                    viewModel.pause()
                    val dialog = reading.ReadDialog(this@TextPictureReadActivity, event.title, event.message, {
                        startActivity(RecordActivity.createIntent(this@TextPictureReadActivity, bookId, articleId2))
                        finish()
                    })
                    dialog.show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard covers a destroy that happens before onCreate reached the view model's
        // construction.
        if (::viewModel.isInitialized) viewModel.release()
    }

    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) viewModel.pause()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "大耳狐看看"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // ToolbarHelper gets the toolbar after it is installed as the action bar with the up
        // button enabled.
        ToolbarHelper.setup(this, toolbar)
    }

    /**
     * The left arrow is hidden on the first page and the right arrow on the last. With 3
     * sentences, index 0 shows only the right arrow and index 2 shows only the left. While the
     * list is empty, the right arrow stays visible.
     */
    private fun setArrowVisibility(btnLeft: ImageButton, btnRight: ImageButton, current: Int) {
        btnLeft.visibility = if (current == 0) View.GONE else View.VISIBLE
        btnRight.visibility = if (sentences.isNotEmpty() && current == sentences.size - 1) View.GONE else View.VISIBLE
    }

    companion object {
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_ARTICLE_ID = "article_id"
        /**
         * When non-null, onCreate calls these instead of building the default repository and
         * player.
         */
        private var repositoryFactory: (() -> ArticleRepository)? = null
        private var playerFactory: (() -> AudioPlayerManager)? = null

        /**
         * Packs both ids as int extras. onCreate reads them back with a default of 0.
         */
        fun newIntent(context: Context, bookId: Int, articleId: Int): Intent {
            return Intent(context, TextPictureReadActivity::class.java).apply {
                putExtra(EXTRA_BOOK_ID, bookId)
                putExtra(EXTRA_ARTICLE_ID, articleId)
            }
        }
    }
}
