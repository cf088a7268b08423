/*
 * Holds a list of make-up check-in logs, each with an id, a date and tasks. Each log renders as a
 * one-line summary the same way CheckinLog does, except that only the task quantities can be
 * coloured.
 */
package com.solvilix.biz.checkin.sdk.v3;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

@Keep
public class CheckinMakeupLogs {

    public List<Log> logs;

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

    @Keep
    public static class Log {

        /**
         * 补卡日志id
         */
        public String id;

        /**
         * 补卡日期
         */
        public String date;

        public List<Task> tasks;

        /**
         * With no context and resource zero this yields plain text without font tags.
         */
        public String toMsg() {
            return toMsg(null, 0);
        }

        /**
         * @param colorRes 用于改变部分内容的颜色
         */
        public String toMsg(@Nullable Context context, @ColorRes int colorRes) {
            String formatString = "%s";
            // Alpha is masked off before the hex conversion, so only the RGB part goes into the
            // font tag.
            if (colorRes > 0 && context != null) {
                int color = context.getResources().getColor(colorRes) & 0x00FFFFFF;
                formatString = "<font color=\"#" + Integer.toHexString(color) + "\">%s</font>";
            }

            StringBuilder builder = new StringBuilder();
            int total = 0;
            for (Task task : tasks) {
                builder.append(String.format(Locale.US, "%s了 " + formatString + " %s%s，", task.operation, task.num, task.unit, task.name));
                total += task.usedTime;
            }
            // The minute total is rounded up from the summed seconds. It is never coloured here,
            // because this format uses a literal %d.
            builder.append(String.format(Locale.US, "学习时间 %d 分钟", (int) Math.ceil(total / 60f)));
            return builder.toString();
        }
    }
}
