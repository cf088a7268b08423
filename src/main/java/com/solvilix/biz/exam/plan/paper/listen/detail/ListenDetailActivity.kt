/*
 * Shows one listening section with an audio player above a bottom component that switches sections
 * and opens the original text. The launcher packs parallel id and title lists plus the clicked
 * position, and onCreate reads them back to pick the first section. onCreate then builds both
 * components before any fetch, because bindSection writes into them. The first load and retries
 * use the inline indicator. Switching sections uses a loading dialog, preloads the audio, and
 * changes the title only on success. Opening the web page sets a flag so onStop releases the
 * player.
 */
package com.solvilix.biz.exam.plan.paper.listen.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import analytics.PageViewTracker
import app.mivalin.PreloadAudioHelper
import com.solvilix.biz.base.ktx.bindUntilDestroy
import com.solvilix.biz.base.ktx.subscribeResp
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.api.model.ListenSection
import com.solvilix.biz.exam.plan.databinding.BizWelriZaActivityListenDetailBinding
import com.solvilix.biz.exam.plan.paper.listen.detail.components.audio.ComponentAudioPlayer
import com.solvilix.biz.exam.plan.web.WelriZaWebViewListener
import com.solvilix.biz.web.WebPageIntentBuilder
import welriza.data.WelriZaRepository
import welrilia.WelriLiaComponent
import app.listen.toAudioPlayer
import app.listen.toBottom
import java.util.Locale
import rx.Observable
import ui.RespErrorHandler

class ListenDetailActivity : BizActivity() {
    private lateinit var mCmpBottom: WelriLiaComponent
    private lateinit var mCmpAudioPlayer: ComponentAudioPlayer

    /**
     * Id of the section opened from the intent, set only in onCreate; the retry handler reloads
     * this id.
     */
    private var sectionId: String = ""
    /**
     * Set when the original-text page is opened; cleared in onStop after the player is released.
     */
    private var webOpened = false
    /**
     * Title of the most recently requested section, applied only once that section loads.
     */
    private var pendingTitle: CharSequence? = null

    private lateinit var binding: BizWelriZaActivityListenDetailBinding

    companion object Launcher {
        fun createIntent(
            context: Context,
            sectionIds: List<String>,
            titleList: List<String>,
            clickPos: Int
        ): Intent {
            // Keys must match those read in onCreate; clickPos indexes both lists, so clickPos 2
            // selects the third id and the third title.
            return Intent(context, ListenDetailActivity::class.java).apply {
                putStringArrayListExtra(
                    "key_section_ids",
                    sectionIds as ArrayList<String>
                )
                putStringArrayListExtra(
                    "key_title_list",
                    titleList as ArrayList<String>
                )
                putExtra("key_section_position", clickPos)
            }
        }
    }

    private fun requestSection(id: String): Observable<ListenSection> {
        return WelriZaRepository.getInstance(this)
            .getListenSection(id)
    }

    /**
     * Used for the first load and for retries; on failure the indicator's handler at 216 calls
     * this again.
     */
    private fun fetchListeningSectionData(id: String) {
        binding.indicatorWrapper.showIndicator()
        requestSection(id)
            .bindUntilDestroy(this)
            .subscribeResp(
                onSuccess = { section ->
                    binding.indicatorWrapper.hideIndicator()
                    bindSection(section)
                },
                onFailure = {
                    binding.indicatorWrapper.showFailureIndicator()
                    RespErrorHandler.showError(it)
                }
            )
    }

    private fun fetchListeningNextSectionData(id: String) {
        // Captured now so that a later switch, which overwrites pendingTitle, cannot change the
        // title this request applies.
        val label = pendingTitle
        showLoading()
        requestSection(id)
            .map { sec ->
                try {
                    // Preloading runs inside map before the success callback; any exception is
                    // caught so the section still binds.
                    val audioItem = sec.toAudioPlayer().audioName
                    val pair = audioItem to sec.audioUrls
                    PreloadAudioHelper.preloadAudio(
                        this,
                        listOf(pair),
                        "ListenDetailActivity",
                        "exam_plan"
                    )
                } catch (e: Exception) {
                }
                sec
            }
            .bindUntilDestroy(this)
            .subscribeResp(
                onSuccess = { section ->
                    dismissDialog()
                    if (label != null) {
                        // Title changes only on success, so a failed switch keeps the previous
                        // section's title.
                        title = label
                    }
                    bindSection(section)
                },
                onFailure = {
                    dismissDialog()
                    RespErrorHandler.showError(it)
                }
            )
    }

    // 绑定section数据到组件
    private fun bindSection(section: ListenSection) {
        // Both components get view models converted from the same section.
        mCmpAudioPlayer.bindViewModel(section.toAudioPlayer())
        mCmpBottom.bindViewModel(section.toBottom())
    }

    override fun findToolbarView(): Toolbar? {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizWelriZaActivityListenDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent ?: return
        val clickPos = intent.getIntExtra("key_section_position", 0)
        val titles = intent.getStringArrayListExtra("key_title_list")!!
        val sectionIds = intent.getStringArrayListExtra("key_section_ids")!!

        // The same clickPos indexes titles and ids, so both lists must have the same order and
        // length.
        title = titles[clickPos]
        sectionId = sectionIds[clickPos]

        setupComponents(clickPos, titles, sectionIds)
        setupRetryListener()
        fetchListeningSectionData(sectionId)
        PageViewTracker.trackActivity(ListenDetailActivity::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the player when the activity is destroyed.
        mCmpAudioPlayer.release()
    }

    override fun onStart() {
        super.onStart()
        // Starts the player service on every start, including a return after a release in onStop.
        mCmpAudioPlayer.startService()
    }

    override fun onStop() {
        super.onStop()
        // 跳转web后，主动销毁播放器
        if (webOpened) {
            mCmpAudioPlayer.release()
            webOpened = false
        }
    }

    private fun setupComponents(clickPos: Int, titles: ArrayList<String>, sectionIds: ArrayList<String>) {
        // 音频播放器
        mCmpAudioPlayer = ComponentAudioPlayer(this, binding.detailAudioViewRoot)
        // 底部操作区域
        mCmpBottom = WelriLiaComponent(
            this,
            binding.detailBottomViewRoot,
            clickPos,
            sectionIds,
            titles
        ) {
            // 题目切换事件
            onSectionChanged { sectionId, titleLabel ->
                pendingTitle = titleLabel
                // Pauses the current audio before the next section is requested and bound.
                mCmpAudioPlayer.pauseAudio()
                fetchListeningNextSectionData(sectionId)
            }
            // 原文解析事件
            onOriginalTextClick { originalTextIds ->
                webOpened = true
                // The base URL comes from a system property, with a default, and the ids fill the
                // %s placeholder; Locale.US keeps the formatting independent of the device locale.
                val url = String.format(
                    Locale.US,
                    System.getProperty("solvilix.web_learning_url", "https://web.learning.example/") + "tp-camp/exam-assistant/section-page?text_ids=%s",
                    originalTextIds
                )
                startActivity(
                    WebPageIntentBuilder(this@ListenDetailActivity)
                        .setUrl(url)
                        .setHandler(WelriZaWebViewListener::class.java)
                        .build()
                )
            }
        }
    }

    // 绑定重试按钮监听
    private fun setupRetryListener() {
        // Retries always reload the section from the intent, not one chosen later.
        binding.indicatorWrapper.setOnHandleFailureListener {
            fetchListeningSectionData(sectionId)
        }
    }
}
