/*
 * Plain data holder for one report reason: id, text and two timestamps.
 */
package com.solvilix.biz.listen.grammy.common.model;

import androidx.annotation.Keep;

@Keep
public class ReportReason {
    public String id;
    public String content;
    public String createdAt;
    public String updatedAt;
}
