/*
 * Turns writing-exercise and writing-section models into ordered page and node lists for a
 * learning flow, and turns exercise and question pages into hollow-answer view models. Each blank
 * in a stem is written as the literal marker "${}". markAnswerBlanks fills those markers with bold
 * answers for the template page, and buildHollowSpans splits the stem into audio, number, text and
 * answer spans. buildLearningNodes follows the cached queue order, using buildTrainingNode for
 * each training and buildSummaryContents for the summary entry. The Chinese sentence shown on
 * training pages is prefixed by a styled progress counter from buildProgressText.
 */
package paper.writing.util

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import app.resource.ids.ColorIds
import app.resource.ids.DrawableIds
import com.solvilix.biz.base.ktx.getColorCompat
import com.solvilix.biz.base.ktx.getDrawableOrThrow
import com.solvilix.biz.base.ktx.spToPx
import com.solvilix.biz.base.media.audio.player.AudioData
import com.solvilix.biz.pg.daily.paper.common.api.model.WriteExercise
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingSection
import com.solvilix.biz.pg.daily.paper.common.api.model.WritingTraining
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.VModelHollowAnswer
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAnswerSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowAudioSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowNumberSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.HollowTextSpan
import com.solvilix.biz.pg.daily.paper.writing.components.hollow.model.ISpan
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.Answer
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ExercisePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ILearningPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.QuestionPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryContent
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryStatus
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TemplatePage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingPage
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.ThinkingSentence
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TrainingNode
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.TranslationPage
import writing.training.findOriginalIdInfo
import writing.training.isIncorrect
import writing.training.isNormal
import writing.training.toSummaryStatus
import java.util.regex.Pattern

/**
 * Returns one or two pages in order: an optional TemplatePage, then an ExercisePage that is always
 * last. For example, skipTemplate = true gives a single-element list.
 */
fun WriteExercise.buildExercisePages(
    index: Int,
    skipTemplate: Boolean,
    isLastPage: Boolean,
    checkedIds: String?
): List<ILearningPage> {
    val pages = mutableListOf<ILearningPage>()
    // Both pages share this audio object, which uses audioUrl as both its name and its only URL.
    val audioData = AudioData(
        audioName = audioUrl,
        audioUrls = listOf(audioUrl),
        bizName = "pg_daily_paper",
        useCache = true
    )
    // The template shows queryText with each blank replaced by its answer in strong tags.
    if (!skipTemplate) {
        pages.add(
            TemplatePage(
                index = index,
                npcPic = npcPic,
                npcText = npcText,
                sentenceCn = textCn,
                sentenceEn = markAnswerBlanks(queryText, answers),
                expression = importantExpression,
                sentenceAudioData = audioData,
                templateSentences = templateSentences
            )
        )
    }

    val tmpAnswers = mutableListOf<Answer>()

    // Answers are trimmed here but not in markAnswerBlanks, and each gets -1, unlike the 0 used
    // for incorrect-question pages.
    answers.forEach {
        tmpAnswers.add(Answer(it.trim(), -1))
    }

    pages.add(
        ExercisePage(
            index = index,
            sentenceCn = textCn,
            sentenceEn = textEn,
            stem = queryText,
            answers = tmpAnswers,
            sentenceAudioData = audioData,
            checkedIds = checkedIds,
            isLast = isLastPage
        )
    )
    return pages
}

/**
 * Returns an empty list when there is no cache or no trainings. Otherwise node order follows
 * currentQueueIds. For "a,summary,b", where b has no cached info, the result is [TrainingNode(a),
 * SummaryNode].
 */
fun WritingSection.buildLearningNodes(context: Context): List<ILearningNode> {
    val nodes = mutableListOf<ILearningNode>()
    if (learningCache == null || trains.isEmpty()) {
        return nodes
    }
    // The null check above means this passes as long as learningCache does not change between the
    // two reads.
    val cache = requireNotNull(learningCache)
    // Ids are not trimmed, so " a" will not match "a". An empty entry matches nothing and is
    // skipped.
    for (id in cache.currentQueueIds.split(",")) {
        if (id == "summary") {
            nodes.add(
                SummaryNode(
                    summaryList = buildSummaryContents(context, cache.originalIdsInfo, trains)
                )
            )
            continue
        }
        val originalIdInfo = cache.findOriginalIdInfo(id)
        // If several trainings share an id, the first one wins.
        val writingTraining = findTrainingById(trains, id)

        if (originalIdInfo == null || writingTraining == null) {
            continue
        }
        val trainingNode =
            buildTrainingNode(context, trains.size, writingTraining, originalIdInfo)
        nodes.add(trainingNode)
    }
    return nodes
}

/**
 * If the info is normal, the node gets thinking, translation and question pages. If it is
 * incorrect, it gets one question page carrying the not-grasped indices. If both checks hold, both
 * sets are appended in that order; if neither holds, the node has no pages.
 */
private fun buildTrainingNode(
    context: Context,
    totalTrains: Int,
    training: WritingTraining,
    originalIdInfo: OriginalIdInfo
): ILearningNode {
    val trainingId = training.id
    val pages = mutableListOf<ILearningPage>()
    if (originalIdInfo.isNormal()) {
        val sentenceCn = buildProgressText(
            context = context,
            sentenceId = training.progress,
            totalTrains = totalTrains,
            sentenceCn = training.sentenceCn
        )
        // The thinking, translation and question pages share the same styled sentence object.
        val thinkingPage = ThinkingPage(
            sentenceCn = sentenceCn,
            thinkingSentences = training.thinking.map { ThinkingSentence(it.question, it.answer) }
        )
        // The audio is named by the training id, not by its URL.
        val audioData = AudioData(
            audioName = training.id,
            audioUrls = listOf(training.sentenceAudioUrl),
            bizName = "pg_daily_paper",
            useCache = true
        )
        val translationPage = TranslationPage(
            sentenceCn = sentenceCn,
            sentenceEn = training.sentenceEn,
            expression = training.expression,
            synonym = training.synonym,
            sentenceAudioData = audioData
        )

        // This question page has no checkedIds, so toHollowAnswerFromQuestion gives it an empty
        // list.
        val questionPage = QuestionPage(
            trainingNodeId = training.id,
            sentenceCn = sentenceCn,
            sentenceEn = training.sentenceEn,
            stem = training.stem,
            answers = training.choices.map { Answer(it.choice, -1) },
            sentenceAudioData = audioData
        )
        pages.add(thinkingPage)
        pages.add(translationPage)
        pages.add(questionPage)
    }

    // This flag is set only by the incorrect branch, even though the normal branch also adds a
    // QuestionPage.
    var hasQuestion = false

    if (originalIdInfo.isIncorrect()) {
        val audioData = AudioData(
            audioName = training.id,
            audioUrls = listOf(training.sentenceAudioUrl),
            bizName = "pg_daily_paper",
            useCache = true
        )

        // Here notGraspedIdxs becomes checkedIds, which toHollowAnswerFromQuestion later parses as
        // comma-separated ints.
        val questionPage = QuestionPage(
            trainingNodeId = training.id,
            sentenceCn = buildProgressText(
                context = context,
                sentenceId = training.progress,
                totalTrains = totalTrains,
                sentenceCn = training.sentenceCn
            ),
            sentenceEn = training.sentenceEn,
            stem = training.stem,
            answers = training.choices.map { Answer(it.choice, 0) },
            sentenceAudioData = audioData,
            checkedIds = originalIdInfo.notGraspedIdxs
        )
        hasQuestion = true
        pages.add(questionPage)
    }

    return TrainingNode(trainingId, pages, hasQuestion)
}

/**
 * A linear search that returns null when no training has the id.
 */
private fun findTrainingById(list: List<WritingTraining>, id: String): WritingTraining? {
    return list.firstOrNull {
        it.id == id
    }
}

/**
 * Follows the order of originalIdsInfo and skips infos that have no matching training. The icon
 * comes straight from status == 1, while isRight comes from toSummaryStatus.
 */
fun buildSummaryContents(
    context: Context,
    originalIdsInfo: List<OriginalIdInfo>,
    trainingList: List<WritingTraining>
): List<SummaryContent> {
    val list = mutableListOf<SummaryContent>()
    for (info in originalIdsInfo) {
        val training = findTrainingById(trainingList, info.id)
        if (training != null) {
            // Inside this block, id, sentenceCn and sentenceEn refer to the training's fields, not
            // the info's.
            with(training) {
                val icon = getResultIcon(context, info.status == 1)
                list.add(
                    SummaryContent(
                        id = id,
                        labelDrawable = icon,
                        sentenceCn = sentenceCn,
                        sentenceEn = sentenceEn,
                        isRight = info.toSummaryStatus() == SummaryStatus.CORRECT,
                        checkedIds = info.notGraspedIdxs
                    )
                )
            }
        }
    }
    return list
}

/**
 * For progress 3, total 10 and sentence "X", the result is "3/10 X". "3" is bold 24sp in the
 * accent colour, "/10 " is 13sp in the same colour, and "X" is 17sp in the base text colour. The
 * result is copied into an immutable SpannedString.
 */
private fun buildProgressText(
    context: Context,
    sentenceId: Int,
    totalTrains: Int,
    sentenceCn: String,
): SpannedString {
    val numberColor = ForegroundColorSpan(context.getColorCompat(ColorIds.biz_pg_daily_paper_color_00aeb3))
    // A separate span object from numberColor is needed because setting one span object again
    // moves it rather than adding a second range.
    val dotColor = ForegroundColorSpan(context.getColorCompat(ColorIds.biz_pg_daily_paper_color_00aeb3))
    val textColor = ForegroundColorSpan(context.getColorCompat(ColorIds.color_base_text1))

    val progressText = SpannableStringBuilder()
    // The builder is empty, so this is always 0.
    val start = progressText.length
    val numberTextSpan = listOf<Any>(numberColor, StyleSpan(Typeface.BOLD), AbsoluteSizeSpan(context.spToPx(24f)))
    progressText.append("$sentenceId")
    numberTextSpan.forEach {
        progressText.setSpan(it, start, progressText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    val dotStart = progressText.length
    val dotTextSpan = listOf<Any>(dotColor, StyleSpan(Typeface.NORMAL), AbsoluteSizeSpan(context.spToPx(13f)))
    // The trailing space separates the counter from the sentence.
    progressText.append("/$totalTrains ")
    dotTextSpan.forEach {
        progressText.setSpan(it, dotStart, progressText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    val sentenceStart = progressText.length
    val sentenceTextSpanList = listOf<Any>(textColor, StyleSpan(Typeface.NORMAL), AbsoluteSizeSpan(context.spToPx(17f)))
    progressText.append(sentenceCn)
    sentenceTextSpanList.forEach {
        progressText.setSpan(it, sentenceStart, progressText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return SpannedString(progressText)
}

/**
 * Matches runs of any Unicode separator, including non-breaking spaces, so a run of several spaces
 * counts as one split point.
 */
private val whitespacePattern = Pattern.compile("\\p{Z}+")

/**
 * The span list starts with the audio span, then an optional number span, then one span per stem
 * word. Answer spans receive sequential indices at the end.
 */
private fun buildHollowSpans(
    exerciseIndex: Int,
    stem: String,
    answers: List<Answer>,
    audioData: AudioData
): List<ISpan> {
    // A leading separator yields an empty first word, which becomes an empty text span; trailing
    // empty words are dropped by split.
    val splits = whitespacePattern.split(stem)
    var answerIndex = -1
    val spanList = mutableListOf<ISpan>(
        HollowAudioSpan(audioData)
    )

    // Question pages pass -1, so no number span is added for them.
    if (exerciseIndex >= 0) {
        spanList.add(HollowNumberSpan(exerciseIndex))
    }

    // Words holding the blank marker become answer spans; text glued to the marker is kept around the answer
    for (word in splits) {
        if (!word.contains("\${}")) {
            spanList.add(HollowTextSpan(word))
        } else {
            // One answer is used per marked word, in order. When the markers outnumber the
            // answers, the loop stops, so the remaining stem words are dropped too.
            answerIndex++
            if (answerIndex > answers.size - 1) {
                break
            } // just in case

            val answer = answers[answerIndex]

            // Examples: "${}" alone becomes a bare answer, "${}," has suffix ",", "(${}" has
            // prefix "(", and "re${}ed" has prefix "re" and suffix "ed". A word longer than 3 that
            // both starts and ends with the marker matches no case and adds nothing.
            if (word.length == 3) {
                spanList.add(HollowAnswerSpan(answer.choice))
            } else if (word.length > 3 && word.startsWith("\${}") && !word.endsWith("\${}")) {
                val suffix = word.replace("\${}", "")
                spanList.add(HollowAnswerSpan(answer.choice, "", suffix))
            } else if (word.length > 3 && !word.startsWith("\${}") && word.endsWith("\${}")) {
                val prefix = word.replace("\${}", "")
                spanList.add(HollowAnswerSpan(answer.choice, prefix))
            } else if (word.length > 3 && !word.startsWith("\${}") && !word.endsWith("\${}")) {
                // Only the first two pieces are used, so any further marker in the word is
                // ignored.
                val part = word.split("\${}")
                if (part.size >= 2) {
                    spanList.add(HollowAnswerSpan(answer.choice, part[0], part[1]))
                }
            }
        }
    }
    // Answer spans are numbered 0..n-1 in stem order. These numbers differ from their list
    // positions because of the leading audio and number spans.
    var index = 0
    spanList.forEach {
        if (it is HollowAnswerSpan) {
            it.index = index
            index++
        }
    }
    return spanList
}


/**
 * checkedIds "1,3" becomes [1, 3], and null or blank gives an empty list. Pieces such as " 2" are
 * not trimmed before toInt, which throws NumberFormatException on them.
 */
fun ExercisePage.toHollowAnswerFromExercise(): VModelHollowAnswer {
    val checkedIds = this.checkedIds?.let {
        if (it.isBlank()) {
            emptyList()
        } else {
            it.split(",").map { id ->
                id.toInt()
            }
        }
    } ?: emptyList()
    // Passing the page index adds a number span ahead of the stem words.
    return VModelHollowAnswer(
        spans = buildHollowSpans(
            exerciseIndex = index,
            stem = stem,
            answers = answers,
            audioData = sentenceAudioData
        ),
        translation = sentenceEn,
        checkedIds = checkedIds,
        textCn = sentenceCn
    )
}

/**
 * Parses checkedIds the same way as the exercise variant, but passes -1 so no number span appears.
 */
fun QuestionPage.toHollowAnswerFromQuestion(): VModelHollowAnswer {
    val checkedIds = this.checkedIds?.let {
        if (it.isBlank()) {
            emptyList()
        } else {
            it.split(",").map { id ->
                id.toInt()
            }
        }
    } ?: emptyList()
    // sentenceCn is a styled Spanned, and toString keeps only its plain text.
    return VModelHollowAnswer(
        spans = buildHollowSpans(
            exerciseIndex = -1,
            stem = stem,
            answers = answers,
            audioData = sentenceAudioData
        ),
        translation = sentenceEn,
        checkedIds = checkedIds,
        textCn = sentenceCn.toString()
    )
}

/**
 * Each word fills the next remaining marker from left to right. "I ${} to ${}" with ["go",
 * "school"] gives "I <strong>go</strong> to <strong>school</strong>". Unfilled markers stay as
 * they are, and extra words change nothing.
 */
fun markAnswerBlanks(sentence: String, words: List<String>): String {
    var tmpSentence = sentence
    words.forEach {
        // Kotlin's String overload of replaceFirst matches the marker literally, not as a regex.
        tmpSentence = tmpSentence.replaceFirst("\${}", "<strong>$it</strong>")
    }
    return tmpSentence
}

/**
 * Chooses between the correct and incorrect icon drawables based on isCorrect.
 */
fun getResultIcon(context: Context, isCorrect: Boolean): Drawable {
    return if (isCorrect) {
        context.getDrawableOrThrow(DrawableIds.biz_pg_daily_paper_icon_correct)
    } else {
        context.getDrawableOrThrow(DrawableIds.biz_pg_daily_paper_icon_incorrect)
    }
}
