/*
 * Adapter for the text reading screen, where adapter position 0 is always the header and sentence
 * i sits at position i + 1. Each setter stores a flag or index and rebinds. Sentence-level changes
 * refresh every row, while the selected step and the header visibility refresh only row 0. Callers
 * pass sentence indices, not adapter positions, and clicks report sentence indices too.
 */
package com.solvilix.school.fenneyes.ui.read.text

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.ArticleSentence

/**
 * An article's sentences (with their translations where shown), the one playing highlighted;
 * the first row is the header with the learner's next step.
 */
class SentenceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var sentences: List<ArticleSentence> = emptyList()
    private var showTranslations = false
    /**
     * Either this flag or showTranslations is enough to show a sentence's translation;
     * setAutoScroll is what sets this one.
     */
    private var translationsVisible = false
    /**
     * Sentence index, counted from 0, that is drawn in green; -1 matches no row.
     */
    private var playingIndex = -1
    /**
     * Index into STEPS for the header button. An index outside STEPS falls back to the first step.
     */
    private var selectedIndex = 0
    private var headerVisibility = View.GONE
    private var onSentenceClick: ((Int) -> Unit)? = null
    private var onActionClick: (() -> Unit)? = null

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setShowTranslations(show: Boolean) { showTranslations = show; notifyDataSetChanged() }
    fun setAutoScroll(visible: Boolean) { translationsVisible = visible; notifyDataSetChanged() }
    fun setSentences(list: List<ArticleSentence>) { sentences = list; notifyDataSetChanged() }
    fun setPlayingIndex(index: Int) { playingIndex = index; notifyDataSetChanged() }
    fun setSelectedIndex(index: Int) { selectedIndex = index; notifyItemChanged(0) }
    fun setHeaderVisibility(visibility: Int) { headerVisibility = visibility; notifyItemChanged(0) }
    fun setOnSentenceClick(listener: (Int) -> Unit) { onSentenceClick = listener }
    fun setOnActionClick(listener: () -> Unit) { onActionClick = listener }

    /**
     * One extra row for the header, so an empty article still shows it.
     */
    override fun getItemCount() = sentences.size + 1
    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 0) R.layout.fenneyes_item_read_header else R.layout.fenneyes_item_sentence
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.visibility = headerVisibility
            // The height is reset on every bind: a hidden header gets height 0 and a shown one
            // wraps its content, since the same row may be rebound in either state.
            view.layoutParams.height = if (headerVisibility == View.VISIBLE) ViewGroup.LayoutParams.WRAP_CONTENT else 0
            view.findViewById<TextView>(R.id.btn_read_action).apply {
                text = STEPS.getOrElse(selectedIndex) { STEPS[0] }
                setOnClickListener { onActionClick?.invoke() }
            }
            return
        }
        // Shifts past the header. Adapter position 3 is sentence 2, and that 2 is what
        // playingIndex is compared with and what a tap reports.
        val index = position - 1
        val sentence = sentences[index]
        view.findViewById<TextView>(R.id.tv_sentence_text).apply {
            text = sentence.sentence
            setTextColor(if (index == playingIndex) Color.parseColor("#2FB36B") else Color.DKGRAY)
        }
        view.findViewById<TextView>(R.id.tv_sentence_trans).apply {
            text = sentence.trans
            // Shown only when a flag is set and the translation is non-empty, so sentences without
            // one take no space.
            visibility = if ((showTranslations || translationsVisible) && !sentence.trans.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
        view.setOnClickListener { onSentenceClick?.invoke(index) }
    }

    private companion object {
        val STEPS = listOf("完成学习", "学习单词", "开始跟读", "查看成绩")
    }
}
