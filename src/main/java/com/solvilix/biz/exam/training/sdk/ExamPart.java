/*
 * One part of an exam with its type code, score, answer time and progress;
 * PartMetaData.convertData copies these fields and treats a progress of 1 or more as done.
 */
package com.solvilix.biz.exam.training.sdk;

import androidx.annotation.Keep;

/**
 * 试卷部分数据
 */
@Keep
public class ExamPart {
    public String id;
    public String name;
    public int partType; // 1 - 听力，2 - 阅读，3 - 写作，4 - 翻译
    public float totalScore; // 试卷总分数
    public int time; // 要求作答时间
    public float progress; // 做题进度，[0, 1.0]

    public boolean isTypeListening() {
        return partType == ExamConst.EXAM_PART_TYPE_LISTENING;
    }

    public boolean isTypeReading() {
        return partType == ExamConst.EXAM_PART_TYPE_READING;
    }

    public boolean isTypeComposition() {
        return partType == ExamConst.EXAM_PART_TYPE_COMPOSITION;
    }

    public boolean isTypeTranslation() {
        return partType == ExamConst.EXAM_PART_TYPE_TRANSLATION;
    }
}
