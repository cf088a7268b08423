/*
 * Turns each training part into a list item, flagged as first or last and labelled by its
 * one-based position.
 */
package post.train

import app.partitem.VModelPartItem
import com.solvilix.biz.post.graduate.common.api.model.Part
import com.solvilix.biz.post.graduate.common.api.model.TrainData

/**
 * 训练课程数据转换
 */
fun TrainData.toTrainParts(): List<VModelPartItem> {
    val array = mutableListOf<VModelPartItem>()

    if (parts.isEmpty()) {
        return array
    }

    // With three parts, index 0 is first, index 2 is last, and the labels run Part 1 to Part 3; a
    // single part is both first and last.
    parts.forEachIndexed { index: Int, it: Part ->
        array.add(
            VModelPartItem(
                it.id,
                index == 0,
                index == parts.size - 1,
                it.status,
                "Part ${index + 1}",
                it.title,
                it.jumpUrl
            )
        )
    }

    return array
}
