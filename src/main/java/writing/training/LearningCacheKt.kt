/*
 * Extension helpers that read a LearningCache and its OriginalIdInfo entries, turning raw integer
 * stage and status codes into StageType and SummaryStatus values.
 */
package writing.training

import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.SummaryStatus

/**
 * 快速查找 originalIdsInfo 中的对应项
 *
 * @param id 原题 id
 */
fun LearningCache.findOriginalIdInfo(id: String): OriginalIdInfo? {
    // Returns the first entry whose id matches, or null when none does.
    return originalIdsInfo.find { it.id == id }
}

/**
 * stage 转换成 StageType
 */
fun LearningCache.toStageType(): StageType = if (stage == 0) {
    StageType.MAIN
} else {
    StageType.LOOP
}

fun OriginalIdInfo.isNormal(): Boolean = status == -1

/**
 * status 转换成 SummaryStatus
 */
fun OriginalIdInfo.toSummaryStatus(): SummaryStatus {
    return when (status) {
        -1 -> {
            SummaryStatus.NORMAL
        }
        0 -> {
            SummaryStatus.INCORRECT
        }
        1 -> {
            SummaryStatus.CORRECT
        }
        else -> {
            // Unknown codes such as 2 map to NORMAL here, although isNormal returns true only for
            // -1.
            SummaryStatus.NORMAL
        }
    }
}

fun OriginalIdInfo.isIncorrect(): Boolean = status == 0
