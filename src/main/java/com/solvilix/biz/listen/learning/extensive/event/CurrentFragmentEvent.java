package com.solvilix.biz.listen.learning.extensive.event;

import com.solvilix.biz.common.BaseEvent;

/**
 * Posted when the review screen shows another tab; carries the tab's title.
 */
public class CurrentFragmentEvent extends BaseEvent {

    private final String fragmentName;

    public CurrentFragmentEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
