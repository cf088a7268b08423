/*
 * Shows a book's articles in a list and sends each tap to the matching screen. onCreate reads the
 * book id and type from the intent, wires the adapter's item and report callbacks, builds a
 * TextBookViewModel on the provided repository or a remote one, and collects its state into the
 * adapter. Word books open WordActivity directly. Other types first fetch the article's sentences
 * to choose between the picture reader and the text reader.
 */
package com.solvilix.school.fenneyes.ui.textbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.common.BizActivity
import com.solvilix.school.R
import com.solvilix.school.fenneyes.api.FenneyesApiService
import com.solvilix.school.fenneyes.model.BookType
import com.solvilix.school.fenneyes.ui.read.text.TextReadActivity
import com.solvilix.school.fenneyes.ui.read.textpicture.TextPictureReadActivity
import com.solvilix.school.fenneyes.ui.report.StudyReportActivity
import com.solvilix.school.fenneyes.ui.word.WordActivity
import com.solvilix.school.fenneyes.util.ErrorHelper
import com.solvilix.school.fenneyes.util.ToolbarHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import repository.ArticleRepository
import repository.RemoteSentenceRepository

class TextBookActivity : BizActivity() {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: TextbookArticleAdapter
    private lateinit var viewModel: TextBookViewModel

    /**
     * Set from the "book_id" extra in onCreate, and 0 when that extra is absent; every click
     * handler and reload uses it.
     */
    private var bookId: Int = 0
    /**
     * Stays false through the first onResume, so that call does not repeat the load the view
     * model's init already started.
     */
    private var hasResumed: Boolean = false

    companion object {
        // 可选的仓库提供者 为空时使用远程仓库
        private var repositoryProvider: (() -> ArticleRepository?)? = null
        /**
         * Both onCreate and the click handler fall back to RemoteSentenceRepository when the
         * provider is null or when it returns null.
         */
        fun getRepositoryProvider(): (() -> ArticleRepository?)? = repositoryProvider

        /*
            跳转到 TextBookActivity 的方式
         */
        fun createIntent(context: Context, bookId: Int, bookType: Int): Intent {
            // These keys must match the ones onCreate reads back with getIntExtra.
            return Intent(context, TextBookActivity::class.java).apply {
                putExtra("book_id", bookId)
                putExtra("book_type", bookType)
            }
        }


    }
    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_base)
        ToolbarHelper.setup(this, toolbar)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_book)

        setupToolbar() // 初始化 toolbar


        bookId = intent.getIntExtra("book_id", 0)
        val bookType: Int = intent.getIntExtra("book_type", 0)

        // 通过指定的 id 找到 RecyclerView 组件
        recyclerView = findViewById(R.id.rv_articles)
            adapter = TextbookArticleAdapter()


                recyclerView.layoutManager = LinearLayoutManager(this)
                recyclerView.adapter = adapter

                adapter.setOnItemClick { item ->
                    val articleId = item.article.id
                    val type = BookType.fromValue(bookType)
                    when (type) {
                        BookType.WORD_BOOK -> {
                            val intent = WordActivity.createIntent(
                                this@TextBookActivity,
                                bookId,
                                articleId
                            )
                            startActivity(intent)
                        }

                        else -> {
                            // Main.immediate starts the body without a re-dispatch when already on
                            // the main thread, and lifecycleScope cancels the sentence lookup if
                            // the activity is destroyed first.
                            lifecycleScope.launch(Dispatchers.Main.immediate) {
                                val hasImage = try {
                                    val provider = TextBookActivity.getRepositoryProvider()
                                    val repo = provider?.invoke()
                                        ?: RemoteSentenceRepository(
                                            FenneyesApiService.getInstance(this@TextBookActivity)
                                        )
                                    val sentences = repo.getArticleSentences(articleId)
                                    // Only the first sentence decides: an empty list or a null or
                                    // empty imageUrl gives false and selects the text reader.
                                    sentences.firstOrNull()?.imageUrl?.isNotEmpty() == true
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    // A failed sentence load opens the text reader instead of
                                    // showing an error.
                                    false
                                }
                                if (hasImage) {
                                    val intent =
                                        TextPictureReadActivity.newIntent(
                                            this@TextBookActivity,
                                            bookId,
                                            articleId
                                        )
                                    startActivity(intent)
                                } else {
                                    val intent = TextReadActivity.createIntent(
                                        this@TextBookActivity,
                                        bookId,
                                        articleId
                                    )
                                    startActivity(intent)
                                }
                            }
                        }
                    }
                }

                adapter.setOnReportClick { articleId ->
                    val intent = StudyReportActivity.createIntent(this, bookId, articleId)
                    startActivity(intent)
                }

        // The repository is resolved once, and the view model keeps it for every later reload from
        // onResume.
        val providerNonNull = getRepositoryProvider()
        val repository =
            providerNonNull?.invoke() ?: RemoteSentenceRepository(
                FenneyesApiService.getInstance(this)
            )
        viewModel = TextBookViewModel(repository, bookId)

        /*
            lifecycleScope 是和activity绑定的滴 有独立的管理
         */
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            // The StateFlow replays its current value first, which is Loading at the start, and
            // Loading leaves the adapter unchanged. The collection never completes on its own, so
            // it runs until lifecycleScope is cancelled.
            viewModel.state.collect { state ->
                when (state) {
                    is TextBookState.Success -> adapter.setItems(state.articles)
                    is TextBookState.Error -> ErrorHelper.showError(this@TextBookActivity)
                    else -> {}
                }
            }
        }
    }


  override fun onResume() {
      super.onResume()
      // The first resume comes straight after onCreate and is skipped. Later resumes, such as
      // returning from a reader, reload the list so completion and scores are current.
      if (hasResumed) {
          viewModel.loadArticles(bookId)
      }
          hasResumed = true

  }

}
