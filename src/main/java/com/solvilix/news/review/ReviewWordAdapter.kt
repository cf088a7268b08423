/*
 * Holds a flat list of word rows, binds each one into an ItemReviewWordBinding, and sends every
 * tap to a single Listener. Callers replace the whole list through setData, which redraws every
 * row. Each bind reads the row's own flags, so changing inRemoveMode or selected on items in place
 * shows only after the adapter is notified again. Row taps report the holder's position at tap
 * time rather than at bind time.
 */
package com.solvilix.news.review

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.reading.databinding.ItemReviewWordBinding

/**
 * The rows of the review words list (item_review_word): word, phonetic, audio, the important-root
 * and level labels, the definition; in remove mode a selection box instead of the arrow. A tap
 * opens the word, or in remove mode selects it; the audio icon plays the word.
 */
class ReviewWordAdapter(private val context: Context) : RecyclerView.Adapter<ReviewWordAdapter.Holder>() {

    /**
     * Plain mutable holders filled by the caller: vocabularyId defaults to an empty string, and
     * every other text field may stay null.
     */
    sealed class Item {
        class Word : Item() {
            var vocabularyId: String = ""
            var word: String? = null
            var pronunciation: String? = null
            var audioName: String? = null
            var audioUrls: List<String>? = null
            var definition: String? = null
            var hasImportantRoot = false
            var tagLabel: String? = null
            var status = 0
            var inRemoveMode = false
            var selected = false
        }
    }

    interface Listener {
        fun onAudioClick(view: View, story: String?, audios: List<String>?)
        fun onItemClick(item: Item.Word, position: Int)
        fun onItemSelect(item: Item.Word, position: Int)
    }

    class Holder(val binding: ItemReviewWordBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Exposed so callers can read items or change their flags in place; the rows redraw only when
     * a notify call follows.
     */
    val dataList = mutableListOf<Item.Word>()
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setData(items: List<Item.Word>) {
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns null instead of throwing for a position outside the list, e.g. -1 or dataList.size.
     */
    fun getItem(position: Int): Item? = dataList.getOrNull(position)

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemReviewWordBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = dataList[position]
        val b = holder.binding
        b.tvWord.text = item.word
        b.tvPron.text = item.pronunciation
        b.tvDefn.text = item.definition
        b.reviewWordImportantLabel.root.isVisible = item.hasImportantRoot
        b.tvLabel.root.isVisible = !item.tagLabel.isNullOrEmpty()
        b.tvLabel.root.text = item.tagLabel
        // The dot shows only when status is 2; every other status hides it.
        b.dot.isVisible = item.status == 2
        // Remove mode swaps the arrow for the selection box, and selected drives that box's state.
        b.ivSelect.isVisible = item.inRemoveMode
        b.ivSelect.isSelected = item.selected
        b.ivArrow.isVisible = !item.inRemoveMode
        // The audio tap passes the clicked view along with the name and URLs captured at bind
        // time; either may be null.
        b.ivAudio.setOnClickListener { listener?.onAudioClick(it, item.audioName, item.audioUrls) }
        b.root.setOnClickListener {
            // Read at tap time, so a row that moved since binding reports where it is now; while
            // the row is being removed this can be RecyclerView.NO_POSITION (-1), and the listener
            // receives it as is.
            val at = holder.bindingAdapterPosition
            // In remove mode a tap selects the row instead of opening it.
            if (item.inRemoveMode) listener?.onItemSelect(item, at) else listener?.onItemClick(item, at)
        }
    }
}
