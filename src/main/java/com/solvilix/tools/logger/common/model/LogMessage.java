/*
 * A log entry waiting to be uploaded: its type, a private copy of its info map, creation time, a
 * process-wide increasing sequence number and a count of send attempts. The unique id joins
 * creation time and sequence number, and equality compares only that id.
 */
package com.solvilix.tools.logger.common.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志消息
 */
@Keep
public class LogMessage {

    /** 日志类型 */
    private String type;
    /** 日志内容 */
    private Map<String, Object> info;
    /** 创建时间 */
    private long createTime;
    /** 递增的数据 */
    private long increaseId;
    /** 发送次数 */
    private int mSentTimes;
    /**
     * Shared by every LogMessage in the process and created on first use, so the first message
     * gets sequence 1.
     */
    private static AtomicInteger sSequenceGenerator;

    /**
     * info is copied into a new map, so later changes to the caller's map do not reach this
     * message.
     */
    public LogMessage(String type, Map<String, Object> info) {
        mSentTimes = 0;
        this.info = new HashMap<String, Object>();
        this.createTime = System.currentTimeMillis();
        this.type = type;
        this.info.putAll(info);
        increaseId = getSequenceId();
    }

    /**
     * Double-checked creation ensures one generator; incrementAndGet gives each call a distinct
     * value, starting at 1.
     */
    private static int getSequenceId() {
        if (sSequenceGenerator == null) {
            synchronized (LogMessage.class) {
                if (sSequenceGenerator == null) {
                    sSequenceGenerator = new AtomicInteger();
                }
            }
        }
        return sSequenceGenerator.incrementAndGet();
    }

    @Override
    public boolean equals(Object obj) {
        // Two messages are equal when their unique ids match, regardless of type or info.
        return obj instanceof LogMessage && TextUtils.equals(getUniqueId(), ((LogMessage) obj).getUniqueId());
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getIncreaseId() {
        return increaseId;
    }

    /**
     * 获取上报的具体信息
     *
     * @return 上报的信息
     */
    public Map<String, Object> getInfoData() {
        return info;
    }

    /**
     * 发出的次数
     *
     * @return 发出的次数
     */
    public int getSentTimes() {
        return mSentTimes;
    }

    /**
     * 获取日志类型
     *
     * @return 日志类型
     */
    public String getType() {
        return type;
    }

    /**
     * 返回消息唯一标识
     *
     * @return 消息唯一标识
     */
    public String getUniqueId() {
        // For example createTime 1000 and increaseId 5 give "1000_5".
        return createTime + "_" + increaseId;
    }

    /**
     * 送出的次数自增
     */
    public void increaseSentTimes() {
        // Not synchronized; LogService calls it once for each upload attempt.
        mSentTimes++;
    }
}
