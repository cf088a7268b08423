/*
 * One page of check-in logs as returned in JSON, with its page number and page size.
 */
package com.solvilix.biz.checkin.sdk.v3;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CheckinLogPage {

    /**
     * 页码
     */
    public int page;

    /**
     * 单页记录数
     */
    public int ipp;

    /**
     * 日志对象数组
     */
    public List<CheckinLog> objects;
}
