package com.solvilix.biz.checkin.sdk;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.solvilix.biz.checkin.sdk.v3.Checkin;
import com.solvilix.biz.checkin.sdk.v3.CheckinDaysNum;
import com.solvilix.biz.checkin.sdk.v3.CheckinLog;
import com.solvilix.biz.checkin.sdk.v3.CheckinPageMeta;
import com.solvilix.biz.checkin.sdk.v3.CheckinStatus;

import app.checkin.receiver.CheckinBroadcastHelper;

import rx.Observable;

/**
 * Service对外暴露接口类
 */
public interface CheckinService {

    /**
     * 应用类型
     */
    @interface AppTypeDef {}


    /**
     * 设置应用类型
     * @param appType {@link CheckinService.AppTypeDef}
     */
    void setAppType(@AppTypeDef String appType);

    /**
     * 获取用户Id
     * @return userId
     */
    String getUserId();

    /**
     * 获取微信签到提醒状态
     * @param context Context
     * @return Observable<WechatRemindStatus>
     */
    Observable<WechatRemindStatus> fetchWechatRemindStatus(Context context);

    /**
     * 获取日签的status
     * @param context Context
     * @return Observable<CheckinStatus>
     */
    Observable<CheckinStatus> fetchCheckinStatus(Context context);

    /**
     * 获取打卡记录
     * @param context Context
     * @return Observable<CheckinLog>
     */
    Observable<CheckinLog> fetchCheckinLog(Context context);

    /**
     * 更新签到提醒状态
     * @param context Context
     * @param timePoint 提醒时间点
     * @param isEnable 是否有效
     * @return Observable<WechatRemindStatus>
     */
    Observable<WechatRemindStatus> updateWechatRemindStatus(Context context, long timePoint, boolean isEnable);

    /**
     * 生成某个日期某个类型的分享Intent
     * @param context Context
     * @param type 分享类型
     * @param date 日期
     * @return Intent
     */
    Intent createShareIntent(Context context, String type, String date);

    /**
     * 生成具体某天的日签查看页面Intent
     * @param context Context
     * @param date 日期
     * @return Intent
     */
    Intent createCheckinDateIntent(Context context, String date);

    /**
     * 生成日签首页的Intent
     * @param context Context
     * @return Intent
     */
    Intent createHomeIntent(Context context);

    /**
     * 生成日签页面Intent
     * @param context Context
     * @return Intent
     */
    Intent createCheckinIntent(Context context);

    /**
     * 检查是否已经签到了
     * @param context Context
     * @return True/False
     */
    @Deprecated
    Boolean hasCheckedInOn(Context context, String dateStr);

    /**
     * 检查是否在某天已经签到了
     * @param dateStr 日期
     * @return True/False
     */
    boolean hasCheckedIn(String dateStr);

    /**
     * 获取打卡渐进式接口数据（判断此次打卡是否首次打卡以及具体的文案）
     *
     * @param dateStr 打卡日期
     * @param checkinDaysNum 打卡天数
     */
    Observable<CheckinPageMeta> fetchCheckinPageMeta(Context context, String dateStr, int checkinDaysNum);

    /**
     * 查询用户坚持打卡的天数
     *
     * @param userId 用户id
     * @return Observable<CheckinDaysNum>
     */
    Observable<CheckinDaysNum> fetchCheckinDaysNum(Context context, String userId);

    /** The signed-in user's check-in days. */
    default Observable<CheckinDaysNum> fetchCheckinDaysNum(Context context) {
        return fetchCheckinDaysNum(context, null);
    }

    /**
     * 获取打卡信息
     *
     * @return Observable<Checkin>
     */
    Observable<Checkin> fetchCheckin(Context context);


    /**
     * 获取CheckinBroadcastHelper实例
     */
    CheckinBroadcastHelper getShareService();

    /**
     * 打卡成功分享后领取奖励
     *
     * @param context Context
     * @param info    请求参数
     * @return Observable<JsonElement>
     */
    Observable<JsonElement> getCheckinShareCoins(Context context, CheckinShareInfo info);
}
