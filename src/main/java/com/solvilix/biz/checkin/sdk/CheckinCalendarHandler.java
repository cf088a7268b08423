package com.solvilix.biz.checkin.sdk;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 一些事件的处理
 */
@Keep
public interface CheckinCalendarHandler {

    /**
     * 进入打卡时处理
     *
     * @param context Context
     * @return 该事件是否已经被处理
     */
    boolean onHandleOpenCheckin(Context context);

}
