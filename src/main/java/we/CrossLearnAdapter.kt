package we

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.listen.learning.databinding.BizListenLearningItemCrossLearningWordItemBinding
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi

/**
 * The in-use cross-learning dialog's word list: one row a word (the word and its phonetics), the
 * rows split by a line except after the last one.
 */
class CrossLearnAdapter(context: Context) : RecyclerView.Adapter<CrossLearnAdapter.Holder>() {

    /** A word and the source (word book) it was collected under. */
    data class CrossLearnWord(val word: CrossLearnApi.VocabWord, val source: Int)

    class Holder(val binding: BizListenLearningItemCrossLearningWordItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private val inflater = LayoutInflater.from(context)
    private val data = mutableListOf<CrossLearnWord>()

    fun getData(): MutableList<CrossLearnWord> = data

    fun setData(list: List<CrossLearnWord>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(BizListenLearningItemCrossLearningWordItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val word = data[position].word
        holder.binding.tvWord.text = word.content
        holder.binding.tvIpa.text = word.ipa?.let { "/$it/" } ?: ""
        holder.binding.ivAudio.visibility = if (word.audioUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.binding.viewSplit.visibility = if (position == data.size - 1) View.GONE else View.VISIBLE
    }
}
