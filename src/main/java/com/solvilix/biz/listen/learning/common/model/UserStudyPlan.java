/*
 * Models a user's listening study plan: counters for items completed, in total and per day, plan
 * metadata, and a raw schedule of JSON elements. The getters turn the schedule into typed album or
 * intensive tasks on first use and cache them. getIsAllTaskDone chooses which typed view to read
 * from plan.type, and the progress and days-left methods derive their figures from the three
 * counters. Only the cached typed lists, not the raw schedule, are written to a Parcel, so a plan
 * rebuilt from a Parcel carries only the lists that had been built before it was written.
 */
package com.solvilix.biz.listen.learning.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 听力学习计划
 */
@Keep
public class UserStudyPlan implements Parcelable {

    public int completedCount;
    public int dailyAmount;
    public String id;
    public boolean isCustomized;
    public boolean available;
    public int itemCount;
    public StudyPlan plan;
    public String planId;
    // 计划状态: 1 进行中; 2 已完成
    public int status;
    public static int STATUS_NOT_JOIN = 0;
    public static int STATUS_IN_PROGRESS = 1;
    public static int STATUS_FINISHED = 2;

    /**
     * Raw schedule entries as JSON; the same entries are read either as album tasks or as
     * intensive tasks, depending on which getter is called.
     */
    private List<JsonElement> schedule;

    /**
     * Caches filled lazily by the getters; null means the list has not been built yet.
     */
    private List<TodayAlbumTask> albumSchedule;
    private List<TodayIntensiveTask> intensiveSchedule;

    @NonNull
    public List<TodayAlbumTask> getAlbumSchedule() {
        // Once built, the same list instance is returned on every later call, so later changes to
        // schedule are not reflected in it.
        if (albumSchedule != null) {
            return albumSchedule;
        }

        albumSchedule = new ArrayList<>();

        if (schedule != null) {
            for (JsonElement jsonElement : schedule) {
                albumSchedule.add(Model.create(jsonElement, TodayAlbumTask.class));
            }
        }

        return albumSchedule;
    }

    @NonNull
    public List<TodayIntensiveTask> getIntensiveSchedule() {
        if (intensiveSchedule != null) {
            return intensiveSchedule;
        }

        intensiveSchedule = new ArrayList<>();

        if (schedule != null) {
            for (JsonElement jsonElement : schedule) {
                intensiveSchedule.add(Model.create(jsonElement, TodayIntensiveTask.class));
            }
        }

        return intensiveSchedule;
    }

    /**
     * 当前学习计划入学今日任务是否全部完成
     *
     * @return true: 完成
     */
    public boolean getIsAllTaskDone() {
        if (plan == null) {
            return true;
        }

        // 1: album plan
        if (plan.type == 1) {
            List<TodayAlbumTask> albumTasks = getAlbumSchedule();

            if (albumTasks.isEmpty()) {
                return true;
            }

            for (TodayAlbumTask task : albumTasks) {
                // A task counts as done if any one of the three flags is set; for example, a task
                // with only hasListened true does not make the result false.
                if (!(task.hasLearned || task.hasListened || task.hasSpoken)) {
                    return false;
                }
            }
        // 2: intensive plan
        } else if (plan.type == 2) {
            List<TodayIntensiveTask> intensiveTasks = getIntensiveSchedule();

            if (intensiveTasks.isEmpty()) {
                return true;
            }

            for (TodayIntensiveTask todayIntensiveTask : intensiveTasks) {
                if (!todayIntensiveTask.hasFinished) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 学习进度
     */
    public double getScheduleProgress() {
        // Percent as completedCount*100 divided by itemCount in float arithmetic: 7 of 30 gives
        // 700/30 ≈ 23.33; an itemCount of 0 gives Infinity or NaN rather than throwing.
        return (float) (completedCount * 100) / itemCount;
    }

    /**
     * 剩余天数
     */
    public int getScheduleTimeLeft() {
        int leftAmount = itemCount - completedCount;

        if (leftAmount <= 0) {
            return 0;
        }

        // Rounds up so that a partial day counts as a full one: 23 items left at 5 per day gives
        // 4.6, returned as 5.
        return (int) Math.ceil((float) leftAmount / (float) dailyAmount);
    }

    public static final Creator<UserStudyPlan> CREATOR = new Creator<UserStudyPlan>() {
        @Override
        public UserStudyPlan createFromParcel(Parcel source) {
            return new UserStudyPlan(source);
        }

        @Override
        public UserStudyPlan[] newArray(int size) {
            return new UserStudyPlan[size];
        }
    };

    public UserStudyPlan() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.completedCount);
        dest.writeInt(this.dailyAmount);
        dest.writeString(this.id);
        dest.writeByte(isCustomized ? (byte) 1 : (byte) 0);
        dest.writeByte(available ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemCount);
        dest.writeParcelable(this.plan, flags);
        dest.writeString(this.planId);
        dest.writeInt(this.status);
        dest.writeTypedList(this.albumSchedule);
        dest.writeTypedList(this.intensiveSchedule);
    }

    protected UserStudyPlan(Parcel in) {
        this.completedCount = in.readInt();
        this.dailyAmount = in.readInt();
        this.id = in.readString();
        this.isCustomized = in.readByte() != 0;
        this.available = in.readByte() != 0;
        this.itemCount = in.readInt();
        this.plan = in.readParcelable(StudyPlan.class.getClassLoader());
        this.planId = in.readString();
        this.status = in.readInt();
        this.albumSchedule = in.createTypedArrayList(TodayAlbumTask.CREATOR);
        this.intensiveSchedule = in.createTypedArrayList(TodayIntensiveTask.CREATOR);
    }
}
