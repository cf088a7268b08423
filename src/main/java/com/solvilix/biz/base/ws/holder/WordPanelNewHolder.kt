/*
 * Renders a vocabulary panel for one word: headword, pronunciation, precise definition with a
 * frequency rating, a definition list, colored labels and a favorite state. bindVocab stores the
 * vocabulary and fills the text sections from it. The audio click reads that stored vocabulary, so
 * bindVocab must run before the click. Taps are forwarded to a WordPanelListeners built by
 * setListenerBuilder, and do nothing until it is called. setFavorStatus switches among three
 * favorite views, and bindVocab calls it only in collapsed mode.
 */
package com.solvilix.biz.base.ws.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemDefintionBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemLabelBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsNewBinding
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.setNotoSansRegular
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.setGone
import com.solvilix.biz.base.ktx.setThrottledClickListener
import com.solvilix.biz.base.ktx.setVisibleIf
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.base.ws.api.pg.model.Definition
import com.solvilix.biz.base.ws.api.pg.model.FavorStatus
import com.solvilix.biz.base.ws.api.pg.model.PgVocabulary
import app.util2.DrawableTint
import java.util.Locale
import kotlin.math.min

class WordPanelNewHolder(viewRoot: View) : WordPanel {

    private val binding = BizTpBaseLayoutPgWsNewBinding.bind(viewRoot)
    /**
     * Set by bindVocab and read by the audio click; tapping audio before any bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vocab: PgVocabulary
    /**
     * Null until setListenerBuilder runs, so the safe calls make each tap a no-op until then.
     */
    private var listener: WordPanelListeners? = null

    init {
        initViews()
        initEvents()
    }

    // Falls back to green when the label color cannot be parsed
    private fun parseColor(s: String): Int {
        return try {
            // Expects bare hex digits, so "FF8800" becomes "#FF8800"; a value that already starts
            // with '#' becomes "##..." and lands in the fallback.
            Color.parseColor("#${s}")
        } catch (e: Exception) {
            Color.GREEN
        }
    }

    private fun initEvents() {
        binding.pgWsIvAudio.setOnClickListener {
            // Wraps the single audio URL in a list alongside the audio name and a fixed tag;
            // unlike the favorite buttons, this click is not throttled.
            listener?.audioAction?.invoke(
                binding.pgWsIvAudio,
                AudioData(
                    vocab.audioName,
                    listOf(vocab.audioUrl),
                    "tp-base"
                )
            )
        }
        // Both favorite buttons report collectAction with false; the panel does not change its own
        // favorite views here and leaves that to setFavorStatus.
        binding.pgWsTvFavorite.setThrottledClickListener {
            listener?.collectAction?.invoke(false)
        }
        binding.pgWsTvFavoriteAgain.setThrottledClickListener {
            listener?.collectAction?.invoke(false)
        }
    }

    private fun initViews() {
        binding.pgWsTvPron.setNotoSansRegular()
        binding.pgWsTvWord.setSourceSerifProRegular()
    }

    /**
     * The parameter shadows the holder's binding, so this fills whichever definition row it is
     * given: the precise-definition include or an inflated list row. A blank part of speech hides
     * its view instead of showing empty text.
     */
    private fun bindDefinition(
        binding: BizTpBaseLayoutPgWsItemDefintionBinding,
        definition: Definition
    ) {
        binding.pgWsTvDefPos.setNotoSansRegular()
        binding.pgWsTvDefCn.setNotoSansHansRegular()
        if (definition.pos.isBlank()) {
            binding.pgWsTvDefPos.setGone()
        } else {
            binding.pgWsTvDefPos.setVisible()
            binding.pgWsTvDefPos.text = definition.pos
        }
        binding.pgWsTvDefCn.text = definition.definition
    }

    private fun showDefinitions(list: List<Definition>) {
        binding.pgWsLayoutAllDef.setVisible()
        // Clearing first keeps repeated binds from stacking duplicate rows; an empty list leaves
        // the container visible but empty.
        binding.pgWsLayoutAllDef.removeAllViews()
        list.forEach {
            val inflate = (binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).run {
                // attachToRoot is false so the row gets the container's layout params and is
                // attached only once, by the addView below.
                BizTpBaseLayoutPgWsItemDefintionBinding.inflate(this, binding.pgWsLayoutAllDef, false)
            }
            bindDefinition(inflate, it)
            binding.pgWsLayoutAllDef.addView(inflate.root)
        }
    }

    override fun bindVocab(expanded: Boolean, vocab: PgVocabulary) {
        this.vocab = vocab
        binding.pgWsTvWord.text = vocab.word
        if (vocab.ipa.isNotBlank()) {
            binding.pgWsTvPron.setVisible()
            binding.pgWsTvPron.text = String.format(Locale.US, "/%s/", vocab.ipa)
        } else {
            binding.pgWsTvPron.setGone()
        }
        // Uses vocab.favorite as an enum ordinal, so a value outside the FavorStatus range throws.
        // In expanded mode the favorite views keep whatever state they already had.
        if (!expanded) {
            setFavorStatus(FavorStatus.values()[vocab.favorite])
        }
        //精准释义
        val definition = vocab.preciseDefinition
        if (definition == null) {
            binding.pgWsPreciseTag.setGone()
            binding.pgWsLayoutPreciseDef.root.setGone()
            binding.pgWsLayoutWordFrequency.root.setGone()
        } else {
            binding.pgWsPreciseTag.setVisible()
            binding.pgWsLayoutPreciseDef.root.setVisible()
            bindDefinition(binding.pgWsLayoutPreciseDef, definition)
            // A star of zero or less hides the rating; higher values are capped at 5, so 7.5 is
            // shown as 5.
            if (definition.star > 0f) {
                //词汇频率
                binding.pgWsLayoutWordFrequency.root.setVisible()
                binding.pgWsLayoutWordFrequency.pgWordFrequencyTip.setRating(
                    min(definition.star, 5f))
            } else {
                binding.pgWsLayoutWordFrequency.root.setGone()
            }
        }
        // Expanded mode always lists every structured definition; collapsed mode lists them only
        // when there is no precise definition to show instead.
        if (expanded) {
            binding.pgWsAllTag.setVisible()
            showDefinitions(vocab.structuredDefinitions)
        } else {
            binding.pgWsAllTag.setGone()
            if (definition == null) {
                showDefinitions(vocab.structuredDefinitions)
            } else {
                binding.pgWsLayoutAllDef.setGone()
            }
        }
        val list = vocab.labels
        // Null or empty labels hide the whole row; otherwise the row is rebuilt from scratch on
        // each bind.
        if (list.isNullOrEmpty()) {
            binding.pgWsLayoutLabel.setGone()
        } else {
            binding.pgWsLayoutLabel.setVisible()
            binding.pgWsLayoutLabel.removeAllViews()
            val context = binding.root.context
            list.forEach {
                val inflater =
                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                val view = BizTpBaseLayoutPgWsItemLabelBinding.inflate(
                    inflater,
                    binding.pgWsLayoutLabel,
                    false
                )
                view.wsItemLabelTv.text = it.text
                // Each label's background is tinted with its own parsed color, so a bad color
                // string gives a green label rather than an error.
                view.wsItemLabelTv.background = DrawableTint.tint(
                    view.wsItemLabelTv.background,
                    parseColor(it.color)
                )
                binding.pgWsLayoutLabel.addView(view.root)
            }
        }
        binding.pgWsLayoutAllDef.requestLayout()
    }

    override fun setVisible(visible: Boolean) {
        binding.root.setVisibleIf(visible)
    }

    override fun setFavorStatus(favoriteStatus: FavorStatus) {
        // NONE shows only the add button. ALREADY shows the status text plus the add-again button.
        // FAVORED and any other status show only the status text, with a distinct message for
        // FAVORED.
        if (favoriteStatus == FavorStatus.NONE) {
            binding.pgWsTvFavorite.setVisible()
            binding.pgWsTvAlreadyFavorite.setGone()
            binding.pgWsTvFavoriteAgain.setGone()
        } else {
            binding.pgWsTvFavorite.setGone()
            binding.pgWsTvAlreadyFavorite.setVisible()
            if (favoriteStatus == FavorStatus.ALREADY) {
                binding.pgWsTvFavoriteAgain.setVisible()
                binding.pgWsTvAlreadyFavorite.text = "已在生词本"
            } else {
                binding.pgWsTvFavoriteAgain.setGone()
                binding.pgWsTvAlreadyFavorite.text =
                    if (favoriteStatus == FavorStatus.FAVORED) "已加入生词本" else "已重新加入生词本"
            }
        }
    }

    fun setListenerBuilder(listenerBuilder: WordPanelListeners.() -> Unit) {
        // Each call replaces the previous listener set rather than merging into it.
        listener = WordPanelListeners().apply(listenerBuilder)
    }
}
