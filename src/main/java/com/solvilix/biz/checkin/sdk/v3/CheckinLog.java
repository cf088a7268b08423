/*
 * Models one check-in log entry and renders its tasks as a one-line summary. The summary can carry
 * HTML font tags that colour the quantities and the minute total.
 */
package com.solvilix.biz.checkin.sdk.v3;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

@Keep
public class CheckinLog {


    /**
     * 当前打卡的日期
     */
    public String date;

    /**
     * 当前打卡列表.
     */
    public List<Task> tasks;

    /**
     * 打卡日志附加的备注
     */
    public String note;

    /**
     * 打卡的天数
     */
    @SerializedName("checkin_days_num")
    public int checkinDaysIndex;

    /**
     * 是否在打卡审核中
     */
    public boolean isInAudit;

    /**
     * Plain-text form: with no context and resource zero the colour branch is skipped, so no font
     * tags are added.
     */
    public String toMsg() {
        return toMsg(null, 0);
    }

    /**
     * @param colorRes 用于改变部分内容的颜色
     */
    public String toMsg(@Nullable Context context, @ColorRes int colorRes) {
        String formatString = "%s";
        String formatNumber = "%d";
        // Colour applies only with both a context and a positive resource id. The mask drops the
        // alpha byte, so 0xFF3366CC becomes the tag colour 3366cc.
        if (colorRes > 0 && context != null) {
            int color = context.getResources().getColor(colorRes) & 0x00FFFFFF;
            formatString = "<font color=\"#" + Integer.toHexString(color) + "\">%s</font>";
            formatNumber = "<font color=\"#" + Integer.toHexString(color) + "\">%d</font>";
        }

        StringBuilder builder = new StringBuilder();
        int total = 0;
        // Each task adds its action, quantity, unit and target in a fixed phrase, and adds its
        // seconds to the running total.
        for (Task task : tasks) {
            builder.append(String.format(Locale.US, "%s了 " + formatString + " %s%s，", task.operation, task.num, task.unit, task.name));
            total += task.usedTime;
        }
        // Seconds round up to whole minutes: tasks of 90 s and 45 s give 135 s, which is 2.25, so
        // 3 minutes. With no tasks only this phrase, with 0, is written. Locale.US keeps the
        // digits ASCII on any device.
        builder.append(String.format(Locale.US, "学习时间 " + formatNumber + " 分钟", (int) Math.ceil(total / 60f)));
        return builder.toString();
    }

    @Keep
    public static class Task {

        /**
         * 打卡的动作.
         */
        public String operation;

        /**
         * 打卡动作操作的数量.
         */
        public String num;

        /**
         * 打卡动作操作的数量的单位.
         */
        public String unit;

        /**
         * 打卡动作操作的对象.
         */
        public String name;

        /**
         * 打卡动作操作的对象的编号.
         */
        public String code;

        public int usedTime;
    }
}
