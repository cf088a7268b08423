/*
 * The user's completion progress for one exam part, identified by id and examId.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

/**
 * 用户考试完成数据
 */
@Keep
public class UserExamPart {
    public String id;
    public String examId;
    //完成进度
    public float progress;
}
