/*
 * Event payload holding a remaining-milliseconds count and a finished flag, both public and
 * mutable.
 */
package com.solvilix.biz.listen.learning.extensive.review.adapter.event;

import androidx.annotation.Keep;

import com.solvilix.biz.common.BaseEvent;

/**
 * 倒计时事件
 **/
@Keep
public class CountDownTickEvent extends BaseEvent {
    public long millisUntilFinished;
    public boolean finished;
}
