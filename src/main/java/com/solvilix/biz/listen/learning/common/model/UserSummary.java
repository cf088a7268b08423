/*
 * Carries a user's aggregate learning statistics (lesson and topic counts, time totals in seconds,
 * sentence counts) and has no behaviour of its own.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class UserSummary {

    public int lessonCount;
    public int topicCount; // 已打卡精听考点数
    public long totalUsedTime; // 累计学习时长(秒)
    public long listenUsedTime; // 盲听学习时长(秒)
    public long grammyUsedTime; // 精听学习时长(秒)
    public int totalSentenceCount;
    public int listenSentenceCount;
    public int speakSentenceCount;

    public UserSummary() {
    }
}
