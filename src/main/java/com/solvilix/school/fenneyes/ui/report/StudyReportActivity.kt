/*
 * Shows the study report for one article. It reads the book and article IDs from the launching
 * Intent, builds a repository and a StudyReportViewModel, then collects the view model's state
 * flow in lifecycleScope. A Success state is rendered into the header views and the per-sentence
 * list, an Error state goes to ErrorHandler, and Loading leaves the views untouched. The adapter
 * and views must be set up before collection starts, because Success writes into them directly.
 */
package com.solvilix.school.fenneyes.ui.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.UserHelper
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.ToolbarHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

/**
 * 学习报告页面。
 *
 * 职责：接收 [Intent] 参数，解析 book_id/article_id，
 * 委托 StudyReportViewModel 加载数据，收集 StateFlow 驱动 View 渲染。
 */
class StudyReportActivity : BizActivity() {

    /**
     * A new view model is built on every onCreate, and its init starts a fresh load, so recreating
     * the Activity reloads the report.
     */
    private lateinit var viewModel: StudyReportViewModel
    private lateinit var adapter: StudyReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_study_report)
        setupToolbar()

        val scrollView = findViewById<View>(R.id.scroll_report)
        ToolbarHelper.applyInsets(scrollView)

        // Missing extras default to 0 and are passed on unchecked; createIntent is what puts both
        // keys in.
        val bookId = intent.getIntExtra(EXTRA_BOOK_ID, 0)
        val articleId = intent.getIntExtra(EXTRA_ARTICLE_ID, 0)

        // The adapter is assigned before the flow is collected, since the Success branch calls
        // setItems on it.
        adapter = StudyReportAdapter()
        findViewById<RecyclerView>(R.id.rv_analysis).run {
            layoutManager = LinearLayoutManager(this@StudyReportActivity)
            // The this@ qualifier is required: inside run, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@StudyReportActivity.adapter
        }

        // "?" help 按钮
        findViewById<ImageView>(R.id.iv_percent_help).setOnClickListener {
            Toast.makeText(this, "比例会根据完成情况实时变化哦。", Toast.LENGTH_SHORT).show()
        }

        // A configured repositoryFactory takes precedence; when it is null, the remote
        // implementation is built from FenneyesApiService.
        val repository: ArticleRepository = (repositoryFactory?.invoke())
            ?: RemoteSentenceRepository(FenneyesApiService.getInstance(this))
        // 内联提供当前用户昵称 + 头像
        val user = UserHelper.getUser(this)
        // Without a logged-in user, the nickname and avatar are empty strings; the view model then
        // replaces an empty nickname with the first book's name.
        viewModel = StudyReportViewModel(
            repository = repository,
            articleId = articleId,
            bookId = bookId,
            userNickname = user?.nickname ?: "",
            userAvatarUrl = user?.avatar ?: "",
        )

        // Main.immediate keeps the collector on the main thread, so views can be touched directly.
        // StateFlow hands over its current value on collect, so a result set before collection
        // began is still rendered. Collection ends when the lifecycle scope is cancelled.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            viewModel.uiState.collect { state ->
                when (state) {
                    is ReportState.Success -> {
                        val article = state.article
                        val report = article.report
                        // 封面图
                        Glide.with(this@StudyReportActivity)
                            .load(article.coverUrl)
                            .into(findViewById<ImageView>(R.id.iv_book_cover))
                        // 文章标题 + 学习者名字
                        findViewById<TextView>(R.id.tv_article_title).text = article.title
                        findViewById<TextView>(R.id.tv_user_nickname).text = article.nickname
                        // 学习者头像
                        val iv = findViewById<ImageView>(R.id.iv_user_avatar)
                        // With an empty avatar URL no load is issued, and the view keeps whatever
                        // image the layout gives it.
                        if (article.avatarUrl.isNotEmpty()) {
                            Glide.with(this@StudyReportActivity)
                                .load(article.avatarUrl)
                                .circleCrop()
                                .into(iv)
                        }
                        // 三核心数字（avg_score + percent，"%" 单位缩小字号）
                        val totalScore = findViewById<TextView>(R.id.tv_total_score)
                        // toInt truncates, so 89.6 shows "89", while the colour test uses the
                        // unrounded value: 79.9 is orange even though 80.0 is green.
                        totalScore.text = report.avgScore.toInt().toString()
                        // 80+ 绿色（#79BC5E），<80 橙色（#FF8158）
                        totalScore.setTextColor(
                            if (report.avgScore >= 80) Color.parseColor("#79BC5E")
                            else Color.parseColor("#FF8158")
                        )
                        // For percent 75 the text is "75%"; the span runs from index 2 to 3, so
                        // only the "%" is drawn at the smaller relative size.
                        val percentText = "${report.percent}%"
                        val span = SpannableString(percentText)
                        span.setSpan(
                            RelativeSizeSpan(0.5714286f),
                            report.percent.toString().length,
                            percentText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                        )
                        findViewById<TextView>(R.id.tv_percent).text = span
                        findViewById<TextView>(R.id.tv_finished_count).text =
                            report.finishedSentenceCount.toString()
                        // 三均分（整数）
                        findViewById<TextView>(R.id.tv_fluency).text =
                            report.fluency.toInt().toString()
                        findViewById<TextView>(R.id.tv_integrity).text =
                            report.integrity.toInt().toString()
                        findViewById<TextView>(R.id.tv_pronunciation).text =
                            report.pronunciation.toInt().toString()
                        // 听读时长（HH:MM:SS 格式）
                        findViewById<TextView>(R.id.tv_listening_duration).text =
                            formatDuration(report.listeningDuration ?: 0)
                        // Listening duration is nullable and a null shows as 00:00:00, whereas
                        // reading duration is passed straight through.
                        findViewById<TextView>(R.id.tv_reading_duration).text =
                            formatDuration(report.readingDuration)
                        // 逐句分析卡片列表
                        adapter.setItems(report.sentences)
                    }
                    is ReportState.Error -> ErrorHelper.showError(this@StudyReportActivity)
                    else -> Unit
                }
            }
        }
    }

    /** 配置 Toolbar：返回箭头 + 标题 "大耳狐看看"。 */
    private fun setupToolbar() {
        // The fully qualified name selects the AndroidX Toolbar required by setSupportActionBar.
        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar_base)
        setSupportActionBar(toolbar)
        // 标题白色
        toolbar.setTitleTextColor(Color.WHITE)
        supportActionBar?.title = "大耳狐看看"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // 返回箭头着色为白色
        toolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
        // This is called after the title and up-arrow are configured on the support action bar.
        ToolbarHelper.setup(this, toolbar)
    }

    /** 秒数转 HH:MM:SS 格式字符串。 */
    private fun formatDuration(seconds: Int): String {
        // Example: 3725 seconds gives h=1, m=2, s=5, formatted as "01:02:05"; hours past 99 simply
        // use more digits.
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    /**
     * The extra keys are private, so createIntent is the only shown way to build an Intent whose
     * extras this Activity reads.
     */
    companion object {
        private const val EXTRA_BOOK_ID = "book_id"
        private const val EXTRA_ARTICLE_ID = "article_id"

        /**
         * 工厂函数：组装带参 Intent。
         *
         * @param bookId  书籍 ID，用于获取封面图和文章列表
         * @param articleId 文章 ID，用于查询报告
         */
        fun createIntent(context: Context, bookId: Int, articleId: Int): Intent =
            Intent(context, StudyReportActivity::class.java)
                .putExtra(EXTRA_BOOK_ID, bookId)
                .putExtra(EXTRA_ARTICLE_ID, articleId)

        /** Repository 工厂；为空时使用默认的远程实现。 */
        private var repositoryFactory: (() -> ArticleRepository)? = null
    }
}
