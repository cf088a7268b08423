/*
 * Fills a word card from a PgVocabulary: the word, its pronunciation, the favourite icon, a
 * precise definition, a definition list and coloured labels. init sets fonts and click handlers
 * once, and bindVocab rewrites every part of the card, so the same holder can be bound again.
 * Audio and collect taps go to callbacks built by configure and are ignored until configure has
 * run. The favorite flag is shared by bindVocab, setFavorStatus and the collect click.
 */
package com.solvilix.biz.base.ws.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import app.resources.R
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemDefintionBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsItemLabelBinding
import com.solvilix.biz.base.databinding.BizTpBaseLayoutPgWsWordBinding
import com.solvilix.biz.base.ktx.setNotoSansHansRegular
import com.solvilix.biz.base.ktx.setNotoSansRegular
import com.solvilix.biz.base.ktx.setSourceSerifProRegular
import com.solvilix.biz.base.ktx.getDrawableOrThrow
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

class WordPanelViewHolder(viewRoot: View) : WordPanel {

    private val binding = BizTpBaseLayoutPgWsWordBinding.bind(viewRoot)

    /**
     * setFavorStatus sets this, and the collect click reports it without flipping it.
     */
    private var favorite = false

    private lateinit var mVocab: PgVocabulary

    /**
     * Prepends '#', so text must be hex digits without one, e.g. "FF5722" becomes "#FF5722"; any
     * parse exception falls back to the fixed default.
     */
    private fun parseLabelColor(text: String) : Int {
        return try {
            Color.parseColor("#$text")
        } catch (e: Exception) {
            // default green
            -0xff0100
        }
    }

    /**
     * Every click handler checks isInitialized first, so taps before configure do nothing.
     */
    private lateinit var mListener : WordPanelListeners // 通过 configure 方法传入

    /**
     * binding already exists here because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    init {
        initViews()
        initEvents()
    }

    private fun initViews() {
        binding.pgWsTvPron.setNotoSansRegular()
        binding.pgWsTvWord.setSourceSerifProRegular()
        // Fake bold makes the regular serif face look bold.
        binding.pgWsTvWord.paint.isFakeBoldText = true
    }

    private fun initEvents() {
        binding.pgWsIvAudio.setOnClickListener {
            //将音频的数据传递出去，listener 进行音频播放
            if (::mListener.isInitialized && ::mVocab.isInitialized) {
                // mVocab is set only by bindVocab, so a tap before the first bind does nothing.
                mListener.audioAction?.invoke(binding.pgWsIvAudio, AudioData(mVocab.audioName, listOf(mVocab.audioUrl), "tp-base"))
            }
        }
        // Unlike the audio button, this one uses the throttled click listener.
        binding.pgWsIvCollectToggle.setThrottledClickListener {
            //将单词的收藏传递出去，让 listener 进行监听，然后做出单词收藏相关的操作
            if (::mListener.isInitialized) {
                // The icon changes only when setFavorStatus is called again.
                mListener.collectAction?.invoke(favorite)
            }
        }
    }

    /**
     * Fonts are set on every call because rows are freshly inflated, and the precise-definition
     * layout reuses this method.
     */
    private fun bindDefinition(binding: BizTpBaseLayoutPgWsItemDefintionBinding, definition: Definition) {
        binding.pgWsTvDefPos.setNotoSansRegular()
        binding.pgWsTvDefCn.setNotoSansHansRegular()

        if (definition.pos.isBlank()) {
            binding.pgWsTvDefPos.setGone()
        } else {
            // Made visible explicitly, since a previous bind may have hidden this reused view.
            binding.pgWsTvDefPos.setVisible()
            binding.pgWsTvDefPos.text = definition.pos
        }
        binding.pgWsTvDefCn.text = definition.definition
    }

    /**
     * Clears old rows first so rebinding never duplicates definitions, and an empty list leaves
     * the container visible but empty.
     */
    private fun bindDefinitions(definitions: List<Definition>) {
        binding.pgWsLayoutAllDef.setVisible()
        binding.pgWsLayoutAllDef.removeAllViews()
        definitions.forEach { def ->
            val inflater = binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflates against the container for its layout params without attaching, then addView
            // attaches it.
            val itemBinding = BizTpBaseLayoutPgWsItemDefintionBinding.inflate(inflater, binding.pgWsLayoutAllDef, false)
            bindDefinition(itemBinding, def)
            binding.pgWsLayoutAllDef.addView(itemBinding.root)
        }
    }

    /**
     * vocab.favorite indexes FavorStatus.values(), so an out-of-range value throws. With showAll
     * true, the list shows and the pull-up hides. With showAll false and no precise definition,
     * the list still shows. With showAll false and a precise definition, only the pull-up shows.
     */
    override fun bindVocab(showAll: Boolean, vocab: PgVocabulary) {
        this.mVocab = vocab
        this.favorite = vocab.favorite == 1

        // 单词名字
        binding.pgWsTvWord.text = vocab.word

        // 单词发音
        if (vocab.ipa.isBlank()) {
            binding.pgWsTvPron.setGone()
        } else {
            binding.pgWsTvPron.setVisible()
            // Wraps the IPA in slashes, e.g. "ab" becomes "/ab/", and Locale.US keeps the
            // formatting independent of the device locale.
            binding.pgWsTvPron.text = String.format(Locale.US, "/%s/", vocab.ipa)
        }

        // 收藏状态
        setFavorStatus(FavorStatus.values()[vocab.favorite])

        // 精准解释
        val preciseDefinition = vocab.preciseDefinition

        // A missing precise definition hides both its tag and its layout.
        if (preciseDefinition == null) {
            binding.pgWsPreciseTag.setGone()
            binding.pgWsLayoutPreciseDef.root.setGone()
        } else {
            binding.pgWsPreciseTag.setVisible()
            bindDefinition(binding.pgWsLayoutPreciseDef, preciseDefinition)
            binding.pgWsLayoutPreciseDef.root.setVisible()
        }

        if (showAll) {
            binding.pgWsAllTag.setVisible()
            bindDefinitions(vocab.structuredDefinitions)
            binding.pgWsLayoutPullUp.setGone()
        } else {
            binding.pgWsAllTag.setGone()
            //当精准解释为 null
            if (preciseDefinition == null) {
                bindDefinitions(vocab.structuredDefinitions)
                binding.pgWsLayoutPullUp.setGone()
            } else {
                binding.pgWsLayoutAllDef.setGone()
                binding.pgWsLayoutPullUp.setVisible()
            }
        }

        // 单词标签
        if (vocab.labels.isNullOrEmpty()) {
            // Null or empty labels hide the label row.
            binding.pgWsLayoutLabel.setGone()
        } else {
            binding.pgWsLayoutLabel.setVisible()
            // Removes labels from an earlier bind before adding the new ones.
            binding.pgWsLayoutLabel.removeAllViews()
            vocab.labels.forEach {
                val inflater = binding.root.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val labelBinding = BizTpBaseLayoutPgWsItemLabelBinding.inflate(inflater, binding.pgWsLayoutLabel, false)
                labelBinding.wsItemLabelTv.text = it.text
                // Tints each label's background with its parsed colour, using the default for a
                // malformed colour.
                labelBinding.wsItemLabelTv.background = DrawableTint.tint(labelBinding.wsItemLabelTv.background, parseLabelColor(it.color))
                binding.pgWsLayoutLabel.addView(labelBinding.root)
            }
        }
    }

    override fun setVisible(visible: Boolean) {
        binding.root.setVisibleIf(visible)
    }

    override fun setFavorStatus(favoriteStatus: FavorStatus) {
        // Any status other than NONE counts as favourite and shows the collected icon.
        favorite = favoriteStatus != FavorStatus.NONE
        val dra = if (favorite) {
            binding.root.context.getDrawableOrThrow(R.drawable.biz_tp_base_icon_ws_collected)
        } else {
            binding.root.context.getDrawableOrThrow(R.drawable.biz_tp_base_icon_ws_cancel_collect)
        }
        binding.pgWsIvCollectToggle.setImageDrawable(dra)
    }


    //由调用方配置音频播放与单词收藏的回调
    fun configure(listenerBuilder: WordPanelListeners.() -> Unit) {
        // Each call builds fresh listeners and replaces earlier ones, e.g. configure {
        // onAudioClick { v, d -> } }.
        mListener = WordPanelListeners().apply(listenerBuilder)
    }
}
