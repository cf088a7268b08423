/*
 * Shows the article's sentence scores. submitList replaces the list and rebinds all rows.
 * onItemClick is read at tap time, so it can be set before or after binding.
 */
package com.solvilix.school.fenneyes.ui.score

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R

/** The sentences' scores; a tap gives the sentence's index in the article (from 0). */
class ScoreAdapter : RecyclerView.Adapter<ScoreAdapter.Holder>() {
    private var items: List<SentenceScore> = emptyList()
    var onItemClick: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun submitList(list: List<SentenceScore>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_sentence_score, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_text).text = "${item.index}. ${item.text}"
        // Stars out of 3; for example, 1 shows ★☆☆. The stars value must stay within 0 to 3 for
        // repeat.
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_stars).text = "★".repeat(item.stars) + "☆".repeat(3 - item.stars)
        // Row numbers start at 1, so the row shown as 3 reports index 2.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item.index - 1) }
    }
}
