package com.solvilix.biz.post.graduate.common.api.model

import androidx.annotation.Keep

/**
 * @param activityEntrance 活动入口
 * @param calendarUrl 日历前往url，为跳转前半部分，url前缀
 * @param countdown 考试倒计时
 * @param date 考试年份
 * @param debris 碎片化信息
 * @param liveCourse 精选直播课
 * @param nextTestYear 考试时间的年份
 * @param questionnaire 问卷调查
 * */
@Keep
data class HomeData(
    val activityEntrance: CommonModel<ActivityInfo>,
    val calendarUrl: String,
    val countdown: Int,
    val date: String,
    val debris: CommonModel<DebrisInfo>,
    val liveCourse: CommonModel<MiniInfo>,
    val nextTestYear: Int,
    val questionnaire: CommonModel<QuestionnaireInfo>
)
