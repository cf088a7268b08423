/*
 * Describes one day's check-in as parsed from JSON: a status string, the task list, a note and the
 * day count. Each Task gives an action, its quantity, unit and target, the seconds spent, and
 * flags for completion, display and whether it is required.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Checkin {

    /**
     * 打卡的状态.
     */
    public String status;

    /**
     * 打卡列表.
     */
    public List<Task> tasks;

    /**
     * 备注.
     */
    public String note;

    /**
     * 已打卡天数
     */
    @SerializedName("checkin_days_num")
    public int checkinDaysIndex;

    @Keep
    public static class Task {

        /**
         * 打卡的动作.
         */
        public String operation;

        /**
         * 打卡动作操作的数量.
         */
        public int num;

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

        /**
         * 打卡动作使用的时间(单位s).
         */
        public int usedTime;

        /**
         * 打卡动作是否完成
         */
        public boolean finishStatus;

        /**
         * 打卡动作是否显示
         */
        public boolean display;

        /**
         * 打卡动作是否必须打卡
         */
        public boolean required;
    }
}
