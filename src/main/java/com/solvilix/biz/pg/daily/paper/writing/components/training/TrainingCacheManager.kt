/*
 * Wraps one nullable LearningCache and answers queries about its stage, its queue ids and its
 * original items counted by status. While no cache is set, every reader falls back to a default
 * (an empty string, true, an empty list, or the MAIN stage). Every writer does nothing in that
 * state, so setLearningCache must come first for updates to stick. getCacheJson serializes the
 * cache through Model.toJson.
 */
package com.solvilix.biz.pg.daily.paper.writing.components.training

import com.solvilix.base.http.Model
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.LearningCache
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.OriginalIdInfo
import com.solvilix.biz.pg.daily.paper.writing.components.training.model.StageType
import writing.training.isIncorrect
import writing.training.isNormal
import writing.training.toStageType

class TrainingCacheManager {

    private var learningCache: LearningCache? = null

    private var enabled: Boolean = true

    /**
     * 获取 stageType
     */
    private val stageType: StageType
        get() = learningCache?.toStageType() ?: StageType.MAIN

    fun clearCache() {
        learningCache = null
    }

    fun getCacheJson(): String {
        return if (learningCache == null) {
            ""
        } else {
            Model.toJson(learningCache!!)
        }
    }

    fun isQueueEmpty(): Boolean {
        return if (learningCache == null) {
            true
        } else {
            learningCache!!.currentQueueIds.isEmpty()
        }
    }

    /**
     * With no cache the stage falls back to MAIN, so this returns false and isMainStage returns
     * true.
     */
    fun isLoopStage(): Boolean {
        return stageType == StageType.LOOP
    }

    fun isMainStage(): Boolean {
        return stageType == StageType.MAIN
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun getOriginalIdInfos(): List<OriginalIdInfo> {
        return if (learningCache == null) {
            emptyList()
        } else {
            learningCache!!.originalIdsInfo
        }
    }

    fun countMainItems(): Int {
        return getOriginalIdInfos().count { it.isNormal() }
    }

    fun countLoopItems(): Int {
        return getOriginalIdInfos().count { it.isIncorrect() }
    }

    fun setLearningCache(cache: LearningCache?) {
        this.learningCache = cache
    }

    fun setQueueIds(ids: List<String>) {
        // Stored as one comma-joined string: [a, b] becomes "a,b".
        learningCache?.currentQueueIds = ids.joinToString(",")
    }

    fun updateOriginalId(id: String, status: Int, checkedIds: String = "") {
        // Changes only the first entry whose id matches and ignores an unknown id. Leaving out
        // checkedIds writes an empty string into notGraspedIdxs.
        learningCache?.originalIdsInfo?.find { it.id == id }?.let {
            it.status = status
            it.notGraspedIdxs = checkedIds
        }
    }

    fun retainOriginalIds(ids: List<String>) {
        // An empty list keeps every entry rather than removing them all.
        if (ids.isNotEmpty()) {
            learningCache?.originalIdsInfo?.removeAll { !ids.contains(it.id) }
        }
    }

    fun setStageType(stageType: StageType) {
        learningCache?.let {
            // MAIN maps to stage 0 and LOOP to 1; any other StageType leaves stage unchanged.
            if (stageType == StageType.MAIN) {
                it.stage = 0
            }
            if (stageType == StageType.LOOP) {
                it.stage = 1
            }
        }
    }
}
