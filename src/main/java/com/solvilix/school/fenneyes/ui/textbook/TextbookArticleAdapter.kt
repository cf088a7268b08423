/*
 * Shows the rows of a book's article list. setItems replaces the list and rebinds all rows. Both
 * listeners are read at tap time: a row tap passes the whole item, and a report tap passes only
 * the article's id.
 */
package com.solvilix.school.fenneyes.ui.textbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.school.R

/** A book's articles: number, title, and for finished ones the score and a report link. */
class TextbookArticleAdapter : RecyclerView.Adapter<TextbookArticleAdapter.Holder>() {
    private var items: List<TextbookArticleItem> = emptyList()
    private var onItemClick: ((TextbookArticleItem) -> Unit)? = null
    private var onReportClick: ((Int) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val index: TextView = view.findViewById(R.id.tv_article_index)
        val title: TextView = view.findViewById(R.id.tv_article_title)
        val score: TextView = view.findViewById(R.id.tv_article_score)
        val report: TextView = view.findViewById(R.id.tv_article_report)
    }

    fun setItems(list: List<TextbookArticleItem>) {
        items = list
        notifyDataSetChanged()
    }

    fun setOnItemClick(listener: (TextbookArticleItem) -> Unit) {
        onItemClick = listener
    }

    fun setOnReportClick(listener: (Int) -> Unit) {
        onReportClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.fenneyes_item_textbook_article, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.index.text = item.index
        holder.title.text = item.article.title
        // The score and the report link share one visibility and are shown only for completed
        // articles. The score text is still set on the other rows, just hidden.
        val shown = if (item.completed) View.VISIBLE else View.GONE
        holder.score.visibility = shown
        holder.report.visibility = shown
        holder.score.text = item.averageScore.toString()
        // Both listeners are set on every bind, so a recycled row never reports the article it
        // showed before.
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
        holder.report.setOnClickListener { onReportClick?.invoke(item.article.id) }
    }
}
