/*
 * Event type that adds no fields or behaviour to BaseEvent.
 */
package com.solvilix.biz.listen.learning.extensive.crosslearning;

import androidx.annotation.Keep;

import com.solvilix.biz.common.BaseEvent;

@Keep
public class MediaPlayEvent extends BaseEvent {
}
