/*
 * Maps a tap on a TextView to a word or phrase in a sentence. The tap point becomes a character
 * offset through the text Layout. That offset is checked first against the timeline's phrase
 * ranges, then its vocab ranges, and last against the raw content by scanning for a run of word
 * characters. The offsets are used directly as indexes into timeline.content and the stored char
 * indexes, so the TextView must show that content unchanged.
 */
package com.solvilix.school.video.ui

import android.widget.TextView
import androidx.annotation.Keep
import com.solvilix.school.video.core.SentenceTimeline

/**
 * 单词/词组选择辅助类
 * 通过查询 Layout 并结合 SentenceTimeline 数据实现精准选择
 */
@Keep
object WordSelectionHelper {

    /**
     * 点击选择结果
     */
    sealed class SelectionResult {
        /**
         * 单词选择
         * @param word 单词文本
         * @param vocabId vocab 词库 ID（如果存在）
         * @param start 起始位置
         * @param end 结束位置
         */
        data class WordSelection(
            val word: String,
            val vocabId: String?,
            val start: Int,
            val end: Int
        ) : SelectionResult() {
            override fun toString(): String = "Word(word=$word, vocabId=$vocabId, start=$start, end=$end)"
        }

        /**
         * 词组选择
         * @param phrase 词组文本
         * @param vocabId vocab 词库 ID（如果存在）
         * @param start 起始位置
         * @param end 结束位置
         */
        data class PhraseSelection(
            val phrase: String,
            val vocabId: String?,
            val start: Int,
            val end: Int
        ) : SelectionResult() {
            override fun toString(): String = "Phrase(phrase=$phrase, vocabId=$vocabId, start=$start, end=$end)"
        }

        /**
         * Returned when the view has no layout yet, the tap falls outside the layout, or nothing
         * matches.
         */
        object NoSelection : SelectionResult()
    }

    /**
     * 查找点击位置对应的单词或词组
     * @param textView TextView 实例
     * @param x 点击 x 坐标
     * @param y 点击 y 坐标
     * @param timeline SentenceTimeline 数据（包含 vocabs 和 phrases）
     * @return 选择结果
     */
    fun findSelectionAt(
        textView: TextView,
        x: Float,
        y: Float,
        timeline: SentenceTimeline
    ): SelectionResult {
        // TextView.layout is null until the view has been laid out, so taps before that yield no
        // selection.
        val layout = textView.layout ?: return SelectionResult.NoSelection
        
        // 获取点击位置的字符偏移量
        val charOffset = getCharOffsetAt(layout, x, y) ?: return SelectionResult.NoSelection
        
        // 优先匹配词组
        timeline.phrases?.forEach { phrase ->
            getPhraseRange(phrase, charOffset)?.let { (start, end) ->
                return SelectionResult.PhraseSelection(
                    phrase = phrase.phrase ?: "",
                    vocabId = phrase.vocabId,
                    start = start,
                    end = end
                )
            }
        }
        
        // 然后匹配单词
        timeline.vocabs?.forEach { vocab ->
            getVocabRange(vocab, charOffset)?.let { (start, end) ->
                return SelectionResult.WordSelection(
                    word = vocab.word ?: "",
                    vocabId = vocab.vocabId,
                    start = start,
                    end = end
                )
            }
        }
        
        // 没有匹配的词组或 vocab 时，尝试从内容中提取单词
        return extractWordRangeAt(timeline.content, charOffset)
            ?.takeIf { (start, end) -> start < end }
            ?.let { (start, end) ->
                SelectionResult.WordSelection(
                    word = timeline.content.substring(start, end),
                    vocabId = null,
                    start = start,
                    end = end
                )
            } ?: SelectionResult.NoSelection
    }

    /**
     * 获取点击位置的字符偏移量
     */
    private fun getCharOffsetAt(layout: android.text.Layout, x: Float, y: Float): Int? {
        // Coordinates are compared against the layout's own size, and taps exactly on the edges
        // are still accepted.
        if (x < 0 || x > layout.width || y < 0 || y > layout.height) {
            return null
        }
        val line = layout.getLineForVertical(y.toInt())
        return layout.getOffsetForHorizontal(line, x)
    }

    /**
     * 获取词组范围
     */
    private fun getPhraseRange(phrase: com.solvilix.school.video.model.Phrase, charOffset: Int): Pair<Int, Int>? {
        phrase.vocabIndexes?.forEach { index ->
            val start = index.startCharIndex ?: return@forEach
            val end = index.endCharIndex ?: return@forEach
            // The range check is inclusive at both ends, so with start 4 and end 9 an offset of 9
            // still matches; index pairs missing either bound are skipped.
            if (charOffset in start..end) {
                return start to end
            }
        }
        return null
    }

    /**
     * 获取单词范围
     */
    private fun getVocabRange(vocab: com.solvilix.school.video.model.Vocab, charOffset: Int): Pair<Int, Int>? {
        val start = vocab.startCharIndex ?: return null
        val end = vocab.endCharIndex ?: return null
        return if (charOffset in start..end) {
            start to end
        } else {
            null
        }
    }

    /**
     * 从文本中提取单词范围
     */
    private fun extractWordRangeAt(text: String, charOffset: Int): Pair<Int, Int>? {
        if (charOffset < 0 || charOffset >= text.length) {
            return null
        }
        
        // 检查当前字符是否是字母
        if (!text[charOffset].isLetter()) {
            return null
        }
        
        // 向左扩展到单词开始
        var start = charOffset
        while (start > 0 && text[start - 1].isWordChar()) {
            start--
        }
        
        // 向右扩展到单词结束
        var end = charOffset
        // end stops at the first non-word character, so it is exclusive and can be passed straight
        // to substring.
        while (end < text.length && text[end].isWordChar()) {
            end++
        }
        
        // 去掉首尾的引号或连字符
        while (start < charOffset && !text[start].isLetter()) {
            start++
        }
        while (end - 1 > charOffset && !text[end - 1].isLetter()) {
            end--
        }
        
        return start to end
    }

    /**
     * 判断字符是否是单词字符
     */
    private fun Char.isWordChar(): Boolean {
        // Apostrophes and hyphens join words such as "don't" or "well-known", but they cannot
        // start a selection on their own.
        return isLetter() || this == '\'' || this == '-'
    }
}
