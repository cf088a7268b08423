/*
 * Shows the per-sentence scores and a star grade for one article. onCreate reads the book and
 * article ids from the intent and wires up the toolbar, insets, list and report button. It then
 * builds a ScoreViewModel whose state flow drives the list, the stars and the grade text. The view
 * model loads once when it is built, and onResume reloads on later returns to the screen. Tapping
 * a sentence opens recording for it, and the report button opens the study report.
 */
package com.solvilix.school.fenneyes.ui.score

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.R.id as Ids
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.ui.record.RecordActivity
import com.solvilix.school.fenneyes.ui.report.StudyReportActivity
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.ToolbarHelper
import repository.ArticleRepository
import repository.RemoteSentenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScoreActivity : BizActivity() {

    private lateinit var viewModel: ScoreViewModel
    private lateinit var adapter: ScoreAdapter
    private var resumed = false

    companion object {
        private var repositoryFactory: (() -> ArticleRepository)? = null

        /**
         * Both ids go into int extras that onCreate reads back, falling back to 0 when they are
         * absent.
         */
        fun createIntent(context: Context, bookId: Int, articleId: Int): Intent {
            return Intent(context, ScoreActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("article_id", articleId)
            }
        }

        /**
         * Starts the study report for the same book and article, then reports the click to the
         * analytics helper with the tapped view.
         */
        @SensorsDataInstrumented
        private fun openReport(
            activity: ScoreActivity,
            bookId: Int,
            articleId: Int,
            view: View
        ) {
            activity.startActivity(StudyReportActivity.createIntent(activity, bookId, articleId))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Pushes the content column's top padding and the ribbon block's top margin below the system
     * bars. The starting values are captured once, before any listener runs, so each inset
     * dispatch adds the bar height to the original layout value rather than to an already shifted
     * one. For example, 16px of padding with a 24px status bar stays at 40px however often insets
     * arrive.
     */
    private fun applyWindowInsets() {
        val contentColumn = findViewById<LinearLayout>(Ids.layout_content_column)
        val ribbonBlock = findViewById<RelativeLayout>(Ids.layout_ribbon_block)

        val contentColumnInitialPaddingTop = contentColumn.paddingTop
        val ribbonBlockInitialMarginTop =
            (ribbonBlock.layoutParams as ViewGroup.MarginLayoutParams).topMargin

        ViewCompat.setOnApplyWindowInsetsListener(contentColumn) { view, insets ->
            applyTopPadding(contentColumnInitialPaddingTop, view, insets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(ribbonBlock) { view, insets ->
            applyTopMargin(ribbonBlockInitialMarginTop, view, insets)
        }

        // Asks for a dispatch now so the offsets apply even if insets were delivered before the
        // listeners were set.
        contentColumn.requestApplyInsets()
        ribbonBlock.requestApplyInsets()
    }

    private fun applyTopPadding(
        initialPaddingTop: Int,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(view.paddingLeft, initialPaddingTop + systemBars.top, view.paddingRight, view.paddingBottom)
        // Returns the insets unconsumed so other views in the hierarchy still receive them.
        return insets
    }

    private fun applyTopMargin(
        initialMarginTop: Int,
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = initialMarginTop + systemBars.top
            // Reassigning the layout params makes the view lay itself out again with the changed
            // margin.
            view.layoutParams = this
        }
        return insets
    }

    /**
     * Rebuilds the star row from scratch on every call, so repeated states don't stack extra
     * stars. Each star sits in an equal-weight cell aligned to the bottom centre, and the first
     * activeStars stars use the active drawable. For grade 3, the first three stars are active and
     * the last two are inactive.
     */
    private fun renderStars(activeStars: Int, totalStars: Int = 5) {
        val container = findViewById<LinearLayout>(Ids.ll_stars)
        container.removeAllViews()
        val density = resources.displayMetrics.density
        // 32dp converted to pixels: at density 2.0 each star is 64px square, and the outer 25dp
        // margins become 50px.
        val starSize = (32 * density).toInt()
        // Staggered top margins (in dp) lay the stars out along an arc.
        val topMargins = listOf(25, 5, 0, 5, 25)

        repeat(totalStars) { index ->
            val cell = LinearLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                gravity = android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL
            }
            val star = ImageView(this).apply {
                layoutParams = LinearLayout.LayoutParams(starSize, starSize).apply {
                    topMargin = (topMargins[index] * density).toInt()
                }
                setImageResource(
                    if (index < activeStars) R.drawable.fenneyes_star_active
                    else R.drawable.fenneyes_star_inactive
                )
            }
            cell.addView(star)
            container.addView(cell)
        }
    }

    /**
     * Maps the grade to a label using thresholds checked from highest down, so 4 gives "great",
     * and 0 or any negative value gives "keep going".
     */
    private fun setGradeText(grade: Int) {
        findViewById<TextView>(Ids.tv_score_grade).text = when {
            grade >= 5 -> "perfect"
            grade >= 3 -> "great"
            grade >= 1 -> "good"
            else -> "keep going"
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(Ids.toolbar_base)
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        supportActionBar?.apply {
            title = "大耳狐看看"
            setDisplayHomeAsUpEnabled(true)
        }
        // Tints the up arrow white to match the title, because setting the title colour leaves the
        // icon untouched.
        toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        ToolbarHelper.setup(this, toolbar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score)

        setupToolbar()
        applyWindowInsets()

        // Missing extras become 0, and that 0 is then used as a real id for loading and
        // navigation.
        val bookId = intent.getIntExtra("book_id", 0)
        val articleId = intent.getIntExtra("article_id", 0)

        val rvScores = findViewById<RecyclerView>(Ids.rv_sentence_scores)
        adapter = ScoreAdapter()
        rvScores.layoutManager = LinearLayoutManager(this)
        rvScores.adapter = adapter
        // Tapping a sentence opens recording for that index within the same book and article,
        // passing true as the final argument.
        adapter.onItemClick = { sentenceIndex ->
            startActivity(
                RecordActivity.createIntent(
                    this,
                    bookId,
                    articleId,
                    sentenceIndex,
                    true
                )
            )
        }

        val btnReport = findViewById<TextView>(Ids.btn_view_report)
        btnReport.setOnClickListener { openReport(this, bookId, articleId, it) }

        // Uses the factory's repository when one is set; otherwise it builds the remote repository
        // from the API service.
        val repository = repositoryFactory?.invoke()
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        viewModel = ScoreViewModel(
            repository = repository,
            articleId = articleId
        )

        // Main.immediate runs collection on the main thread without an extra dispatch hop. The
        // flow first delivers its current value, which starts as Loading, and collection stops
        // when the activity's lifecycle scope is cancelled on destruction.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.state.collect { state ->
                when (state) {
                    is ScoreUiState.Success -> {
                        adapter.submitList(state.sentences)
                        // The grade doubles as the number of active stars, out of the default
                        // total of five.
                        renderStars(state.grade)
                        setGradeText(state.grade)
                    }
                    is ScoreUiState.Error -> {
                        ErrorHelper.showError(this@ScoreActivity)
                    }
                    // Nothing is drawn while loading. The view model never returns to Loading, so
                    // on reload the previous list stays on screen until a new result arrives.
                    ScoreUiState.Loading -> Unit
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The view model loads on creation; reload only when coming back to the screen.
        if (resumed) {
            viewModel.loadData()
        }
        resumed = true
    }
}
