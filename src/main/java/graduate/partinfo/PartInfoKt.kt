/*
 * Null-tolerant checks that compare part type and video status codes against fixed numbers.
 */
package graduate.partinfo

import com.solvilix.biz.post.graduate.common.api.model.NextPartInfo
import com.solvilix.biz.post.graduate.common.api.model.SkillCourseVideoData

/**
 * A null part gives false, because the safe call yields null, which never equals 1.
 */
internal fun isPartTypeOne(partInfo: NextPartInfo?): Boolean =
    partInfo?.part_type == 1

/**
 * Unlike isPartTypeOne, a null part counts as empty here, as does a part whose type code is 0.
 */
internal fun isEmptyPart(partInfo: NextPartInfo?): Boolean =
    partInfo == null || partInfo.part_type == 0

internal fun SkillCourseVideoData.isStatusActive(): Boolean = status == 1
