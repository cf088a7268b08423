/*
 * Shows word pages, one per word. Two settings apply to every page: whether meanings show and
 * which word is highlighted. Each change rebinds all pages, and tapping a word hands its audio to
 * the onPlay callback.
 */
package com.solvilix.school.fenneyes.ui.word

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.Word

/** One page a word; its meaning shows once the learner asks for it (setLoading). */
class WordPagerAdapter : RecyclerView.Adapter<WordPagerAdapter.Holder>() {
    private var words: List<Word> = emptyList()
    private var showMeaning = false
    private var playingIndex = -1
    private var onPlay: ((String) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setWords(list: List<Word>) { words = list; notifyDataSetChanged() }
    fun setLoading(show: Boolean) { showMeaning = show; notifyDataSetChanged() }
    fun showQuestion(index: Int) { playingIndex = index; notifyDataSetChanged() }
    fun setOnPlayListener(listener: (String) -> Unit) { onPlay = listener }

    override fun getItemCount() = words.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_word_page, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val word = words[position]
        holder.itemView.findViewById<TextView>(R.id.tv_word_content).apply {
            text = word.content
            // The word at playingIndex, set through showQuestion, is drawn in green; -1 highlights
            // none.
            setTextColor(if (position == playingIndex) Color.parseColor("#2FB36B") else Color.DKGRAY)
            // Only the first audio URL is played; tapping a word that has no URLs does nothing.
            setOnClickListener { word.audioUrls.firstOrNull()?.let { onPlay?.invoke(it) } }
        }
        holder.itemView.findViewById<TextView>(R.id.tv_word_trans).apply {
            text = word.trans
            // INVISIBLE rather than GONE keeps the meaning's space, so the page does not shift
            // when the meaning appears.
            visibility = if (showMeaning) View.VISIBLE else View.INVISIBLE
        }
    }
}
