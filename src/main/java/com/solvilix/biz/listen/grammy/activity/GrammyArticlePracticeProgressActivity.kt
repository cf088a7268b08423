/*
 * Lists every sentence of a practice session, marks those before the current index as selected,
 * puts a divider right before the current sentence and shows the completed percentage above the
 * list. The sentence list and current index come only from the extras set by createIntent. After
 * the items are set, it smooth-scrolls so the sentence before the current one sits at the top.
 * Close and start both just finish the screen.
 */
package com.solvilix.biz.listen.grammy.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.listen.grammy.common.model.SentenceTrain
import app.ui.common.TextUtil
import list.ViewTypedItem
import app.res.LayoutResIds
import app.res.ViewIds
import grammy.adapter.ProgressItems
import grammy.adapter.SentenceItem
import grammy.adapter.TrainAdapter

/**
 * 文章练习进度页面
 */
class GrammyArticlePracticeProgressActivity : ListenActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResIds.activity_grammy_article_practice_progress)
        val progressView = findViewById<TextView>(ViewIds.progress)!!
        val recyclerView = findViewById<RecyclerView>(ViewIds.recycler_view)!!
        findViewById<View>(ViewIds.close)!!.setOnClickListener(this)
        findViewById<View>(ViewIds.start)!!.setOnClickListener(this)

        // The sentence list extra is required, and the non-null assertion throws if it is missing.
        val sentenceList =
            intent.getParcelableArrayListExtra<SentenceTrain>("extra_sentence_list")!!
        val currentIndex = intent.getIntExtra("extra_current_index", 0)

        progressView.text = formatProgressText(currentIndex, sentenceList.size)

        val adapter = TrainAdapter(this)
        val itemList = mutableListOf<ViewTypedItem>()

        // With five sentences and currentIndex 2 the items are s0 and s1 selected, then the
        // divider, then s2 to s4; an index at or beyond the list size adds no divider and selects
        // every sentence.
        sentenceList.forEachIndexed { index, it ->

            val sentenceItem = SentenceItem.SentenceData().also { item ->
                item.sentence = it
                item.selected = index < currentIndex
            }

            if (index == currentIndex) {
                itemList.add(ProgressItems.DividerData())
            }

            itemList.add(sentenceItem)
        }

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.replaceItems(itemList)

        object : LinearSmoothScroller(this) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }.also { Scroller ->
            Scroller.targetPosition = 0.coerceAtLeast(currentIndex - 1)
            layoutManager.startSmoothScroll(Scroller)
        }
    }

    /**
     * Divides the finished count by the total as doubles, so 2 of 5 gives 40.0 shown after the
     * Chinese "completed" label.
     */
    private fun formatProgressText(index: Int, sentenceCount: Int): String {
        val doneProgress = index.toDouble() / sentenceCount * 100
        return "已完成 ${TextUtil.formatDouble(doneProgress)}%"
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.close -> finish()
            ViewIds.start -> finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {

        /**
         * Puts the sentence list and index under the keys read in onCreate.
         */
        fun createIntent(
            context: Context,
            currentIndex: Int,
            sentences: ArrayList<SentenceTrain>
        ): Intent {
            return Intent(context, GrammyArticlePracticeProgressActivity::class.java).also {
                it.putParcelableArrayListExtra("extra_sentence_list", sentences)
                it.putExtra("extra_current_index", currentIndex)
            }
        }
    }
}
