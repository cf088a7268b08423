/*
 * Shows the study report's rows, one per ReportSentence; setItems replaces the list and rebinds
 * all rows.
 */
package com.solvilix.school.fenneyes.ui.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R
import com.solvilix.school.fenneyes.model.ReportSentence

/** The report's sentences with their scores. */
class StudyReportAdapter : RecyclerView.Adapter<StudyReportAdapter.Holder>() {
    private var items: List<ReportSentence> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    fun setItems(list: List<ReportSentence>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_sentence_score, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // The sentence is rebuilt from its scored words, joined by single spaces.
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_text).text = item.words.joinToString(" ") { it.text }
        // In this adapter, the shared score row's stars view holds the numeric score, converted to
        // a whole number with toInt.
        holder.itemView.findViewById<TextView>(R.id.tv_sentence_stars).text = item.score.toInt().toString()
    }
}
