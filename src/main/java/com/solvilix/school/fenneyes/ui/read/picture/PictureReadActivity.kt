/*
 * Shows an article as swipeable picture pages and connects a bottom page bar, a sentence
 * explanation card and a done button to a PictureReadViewModel. onCreate builds the pager and
 * adapter, picks the repository and audio player from the companion providers or the defaults,
 * creates the view model for the article, then starts one main-thread collector per view-model
 * flow to push state into the views. Input flows the other way: page swipes and bar clicks call
 * view-model methods, and the changed flows then update the views. onPause and onDestroy forward
 * to pause and release once the view model exists.
 */
package com.solvilix.school.fenneyes.ui.read.picture

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import state.ButtonState
import reading.ReadDialog

import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.ui.read.text.ReadEvent
import com.solvilix.school.fenneyes.ui.record.RecordActivity
import com.solvilix.school.fenneyes.util.AndroidPlayer
import com.solvilix.school.fenneyes.util.AudioPlayerManager
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.ToolbarHelper
import com.solvilix.school.fenneyes.widget.PicturePageBarView
import com.solvilix.school.fenneyes.widget.SentenceExplainCardView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import repository.ArticleRepository
import repository.RemoteSentenceRepository

class PictureReadActivity : BizActivity() {

    companion object {
        /**
         * Both ids are stored as Int extras under the same keys that onCreate reads back, so the
         * keys must stay in step.
         */
        fun createIntent(context: android.content.Context, bookId: Int, articleId: Int): android.content.Intent {
            return android.content.Intent(context, PictureReadActivity::class.java).apply {
                putExtra("extra_book_id", bookId)
                putExtra("extra_article_id", articleId)
            }
        }

        // Optional overrides; when unset or returning null the default implementations are used
        private var repositoryProvider: (() -> ArticleRepository?)? = null
        private var helperProvider: (() -> AudioPlayerManager?)? = null
    }

    private lateinit var picturePageAdapter: PicturePageAdapter
    private lateinit var viewModel: PictureReadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_read)
        setupToolbar()

        // A missing extra reads as 0.
        val bookId = intent.getIntExtra("extra_book_id", 0)
        val articleId = intent.getIntExtra("extra_article_id", 0)

        val viewPager = findViewById<ViewPager2>(R.id.view_pager)
        picturePageAdapter = PicturePageAdapter()
        viewPager.adapter = picturePageAdapter

        // Swipes report the selected index to the view model. The currentPage collector below
        // writes an index back to the pager only when it differs from the current item, so a swipe
        // and its echo do not loop.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.selectSentence(position)
            }
        })

        val repository = repositoryProvider?.invoke() ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        val audioHelper = helperProvider?.invoke() ?: AndroidPlayer(this)
        viewModel = PictureReadViewModel(repository, audioHelper, articleId)

        // Each collector runs in lifecycleScope, so it is cancelled when the activity is
        // destroyed. Dispatchers.Main.immediate lets view updates run at once when the code is
        // already on the main thread.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                if (state is ReadState.Success) {
                    picturePageAdapter.setPages(state.sentences)
                } else if (state is ReadState.Failure) {
                    ErrorHelper.showError(this@PictureReadActivity)
                }
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.sentenceIndex.collect { index ->
                if (viewPager.currentItem != index) {
                    viewPager.setCurrentItem(index)
                }
            }
        }

        val layoutPictureBar = findViewById<PicturePageBarView>(R.id.layout_picture_page_bar)

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // The zoom flag goes to both the adapter and the bar, so the pages and the zoom button
            // always show the same state.
            viewModel.isPaused.collect { isZoomed ->
                picturePageAdapter.setZoomed(isZoomed)
                layoutPictureBar.setZoomed(isZoomed)
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.isAudioPlaying.collect { isPlaying ->
                layoutPictureBar.setPlaying(isPlaying)
            }
        }

        layoutPictureBar.onZoomClick = { viewModel.togglePaused() }
        layoutPictureBar.onPrevClick = { viewModel.previousSentence() }
        layoutPictureBar.onPlayClick = { viewModel.togglePlayback() }
        layoutPictureBar.onNextClick = { viewModel.nextSentence() }
        
        val layoutExplainCard = findViewById<SentenceExplainCardView>(R.id.layout_sentence_explain_card)
        layoutPictureBar.onExplainClick = { viewModel.togglePanel() }
        layoutExplainCard.setOnCloseClick { viewModel.togglePanel() }

        // This is a second collector on currentPage, used only for the previous button. For
        // example, index 0 disables it and index 1 enables it.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.sentenceIndex.collect { index ->
                layoutPictureBar.setPrevEnabled(index > 0)
            }
        }
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // A true lastPage disables next, so next is enabled exactly when lastPage is false.
            viewModel.isLastPage.collect { hasAll ->
                layoutPictureBar.setNextEnabled(!hasAll)
            }
        }

        val viewOverlay = findViewById<android.view.View>(R.id.view_overlay)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // The card and the overlay appear only when the explanation is requested and the
            // explains list is non-empty. For example, expanded with an empty list keeps both
            // GONE, while the bar is still told the expanded state.
            viewModel.isPanelVisible.collect { isExpanded ->
                val hasExplains = viewModel.explains.value.isNotEmpty()
                val showCard = isExpanded && hasExplains
                layoutExplainCard.visibility = if (showCard) android.view.View.VISIBLE else android.view.View.GONE
                viewOverlay.visibility = if (showCard) android.view.View.VISIBLE else android.view.View.GONE
                layoutPictureBar.updateExplainButton(hasExplains, isExpanded)
            }
        }

        // This collector and the one above each read the other flow's current value. That way the
        // explain button is refreshed correctly whichever of the two flows changes last.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.explains.collect { list ->
                layoutExplainCard.setExplains(list)
                val hasExplains = list.isNotEmpty()
                layoutPictureBar.updateExplainButton(hasExplains, viewModel.isPanelVisible.value)
            }
        }

        val btnDoneRead = findViewById<TextView>(R.id.btn_done_read)
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.buttonState.collect { state ->
                if (state is ButtonState.Idle) {
                    btnDoneRead.visibility = android.view.View.GONE
                } else {
                    btnDoneRead.visibility = android.view.View.VISIBLE
                    btnDoneRead.text = state.text
                }
            }
        }

        btnDoneRead.setOnClickListener {
            val state = viewModel.buttonState.value
            // The action is chosen from the state value at click time. Hidden calls finishRead,
            // Finished opens RecordActivity, SpeakingFinished opens ScoreActivity, and any other
            // state does nothing.
            when (state) {
                is ButtonState.Hidden -> viewModel.finishReading()
                is ButtonState.Finished -> {
                    startActivity(RecordActivity.createIntent(this, bookId, articleId))
                }
                is ButtonState.SpeakingFinished -> {
                    startActivity(com.solvilix.school.fenneyes.ui.score.ScoreActivity.createIntent(this, bookId, articleId))
                }
                else -> {}
            }
        }

        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.navigation.collect { event ->
                if (event is ReadEvent.Navigate) {
                    // Playback is paused before the dialog opens. The dialog's callback opens
                    // RecordActivity for the same book and article.
                    viewModel.pausePlayback()
                    val dialog = ReadDialog(this@PictureReadActivity, event.title, event.message, {
                        val intent = RecordActivity.createIntent(
                            this@PictureReadActivity, bookId, articleId
                        )
                        startActivity(intent)
                    })
                    dialog.show()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // viewModel is lateinit and is assigned partway through onCreate. The guard avoids an
        // access exception if the activity is destroyed before that point.
        if (::viewModel.isInitialized) {
            viewModel.stopPlayback()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops audio whenever the activity leaves the foreground.
        if (::viewModel.isInitialized) {
            viewModel.pausePlayback()
        }
    }

    /**
     * Must run after setContentView, since it finds the toolbar in the inflated layout, and before
     * any use of supportActionBar.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("大耳狐看看")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ToolbarHelper.setup(this, toolbar)
    }
}
