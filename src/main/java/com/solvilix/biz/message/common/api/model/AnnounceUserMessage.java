/*
 * Announcement message mapped from the API; status 0 means unread, and markRead changes only this
 * local copy.
 */
package com.solvilix.biz.message.common.api.model;

import androidx.annotation.Keep;

@Keep
public class AnnounceUserMessage {

    public String id;
    public String title;
    public String contentHtml;
    public String redirectUrl;
    public String messageCreatedAt;
    public int status;

    public boolean isUnread() {
        return status == 0;
    }

    public void markRead() {
        status = 1;
    }
}
