/*
 * Copies each outline entry's title and content into a VModelOutline, keeping list order; an empty
 * outline yields an empty list.
 */
package postgrad.outline

import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData
import com.solvilix.biz.post.graduate.course.components.outline.VModelOutline

fun SkillCourseVideoData.toVModelOutlines(): List<VModelOutline> {
    return this.outline.map {
        VModelOutline(
            content = it.content,
            title = it.title
        )
    }
}
