/*
 * Stateless singleton that writes nextPart onto the given video data and returns that same mutated
 * instance, not a copy.
 */
package com.solvilix.biz.post.graduate.course

import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData

internal object AttachNextPart : (SkillCourseVideoData, NextPartInfo?) -> SkillCourseVideoData {

    /**
     * 使用第二个参数覆盖第一个参数的nextPart信息，并返回第一个参数
     */
    override fun invoke(data: SkillCourseVideoData, nextPartInfo: NextPartInfo?): SkillCourseVideoData = data.apply {
        // A null argument clears any earlier nextPart.
        this.nextPart = nextPartInfo
    }
}
