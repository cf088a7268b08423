/*
 * One page of announcement messages, plus the page, total and ipp counters from the list endpoint.
 */
package com.solvilix.biz.message.common.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class AnnounceUserMessagePage {

    public int page;
    public int total;
    public int ipp;
    public List<AnnounceUserMessage> objects;
}
