package com.solvilix.biz.listen.learning.extensive.event;

import com.solvilix.biz.common.BaseEvent;

/**
 * The app's foreground state: status 0 is foreground, any other value background.
 */
public class AppStatusEvent extends BaseEvent {

    private final int status;

    public AppStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
