/*
 * Persists the daily-paper review state (plan, article, task, stage, article type, part type,
 * train id) in shared preferences, each value under a key scoped to the signed-in user id. A
 * setter and its getter share the key that buildKey produces, so a value read back belongs only to
 * the user who wrote it. A missing string reads as empty and a missing int as 0, which
 * isFirstStage and isDefaultArticleType treat as the first stage and the default article type.
 */
package app.lorvodex

import android.content.Context
import app.env.UserStore
import app.util2.SharedPrefs

object ReviewStatusHelper {

    /**
     * User id 42 and biz key "stage" give "pg_daily_paper_42_stage", so when the user id changes
     * every getter reads a different set of keys.
     */
    fun buildKey(context: Context, bizKey: String) = "pg_daily_paper_${UserStore.getUserIdStr(context)}_$bizKey"

    fun setPlanId(context: Context, planId: String) {
        SharedPrefs.putString(context, buildKey(context, KEY_PLAN_ID), planId)
    }

    fun getPlanId(context: Context): String = SharedPrefs.getString(context, buildKey(context, KEY_PLAN_ID), "")

    fun setArticleId(context: Context, articleId: String) {
        SharedPrefs.putString(context, buildKey(context, KEY_ARTICLE_ID), articleId)
    }

    fun getArticleId(context: Context): String = SharedPrefs.getString(context, buildKey(context, KEY_ARTICLE_ID), "")

    fun setTaskId(context: Context, taskId: String) {
        SharedPrefs.putString(context, buildKey(context, KEY_TASK_ID), taskId)
    }

    fun getTaskId(context: Context): String = SharedPrefs.getString(context, buildKey(context, KEY_TASK_ID), "")

    fun setStage(context: Context, stage: Int) {
        SharedPrefs.putInt(context, buildKey(context, KEY_STAGE), stage)
    }

    fun getStage(context: Context): Int = SharedPrefs.getInt(context, buildKey(context, KEY_STAGE), STAGE_0)

    fun setArticleType(context: Context, articleType: Int) {
        SharedPrefs.putInt(context, buildKey(context, KEY_ARTICLE_TYPE), articleType)
    }

    fun getArticleType(context: Context): Int = SharedPrefs.getInt(context, buildKey(context, KEY_ARTICLE_TYPE), ARTICLE_TYPE_NEW)

    fun setPartType(context: Context, partType: Int) {
        SharedPrefs.putInt(context, buildKey(context, KEY_PART_TYPE), partType)
    }

    fun getPartType(context: Context): Int = SharedPrefs.getInt(context, buildKey(context, KEY_PART_TYPE), 0)

    private const val ARTICLE_TYPE_NEW = 0

    private const val STAGE_0 = 0

    fun setTrainId(context: Context, planId: String) {
        SharedPrefs.putString(context, buildKey(context, KEY_TRAIN_ID), planId)
    }

    fun getTrackingKey(context: Context, ): String {
        val common =  "pg.${UserStore.getUserIdStr(context)}.${getArticleId(context)}.${getArticleType(context)}.${getPartType(context)}.${getStage(context)}"
        // A non-blank plan id is added as one last dot-separated segment, and an empty one leaves
        // the common key unchanged.
        return getPlanId(context)?.takeIf { it.isNotBlank() }?.let { "$common.$it" } ?: common
    }

    fun isDefaultArticleType(context: Context): Boolean {
        return getArticleType(context) == ARTICLE_TYPE_NEW
    }

    fun isFirstStage(context: Context): Boolean {
        return getStage(context) == STAGE_0
    }


    private const val KEY_PLAN_ID = "plan_id"
    private const val KEY_TRAIN_ID = "train_id"
    private const val KEY_ARTICLE_ID = "article_id"
    private const val KEY_TASK_ID = "task_id"
    private const val KEY_STAGE = "stage"
    private const val KEY_ARTICLE_TYPE = "article_type"
    private const val KEY_PART_TYPE = "part_type"
}
