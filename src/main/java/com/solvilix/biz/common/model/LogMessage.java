/*
 * Carries one log event: a type, an urgency flag, a creation time in epoch milliseconds and a map
 * of extra info. The constructor stamps the time and copies the caller's map. uniqueId starts null
 * and must be set afterwards with setUniqueId before equals can tell messages apart.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class LogMessage extends Model {
    private String uniqueId;
    private String type;
    private Map<String, Object> info = new HashMap<>();
    private boolean urgency;
    private long createTime = 0;

    public LogMessage(String type, boolean urgency, Map<String, Object> info) {
        this.createTime = System.currentTimeMillis();
        this.type = type;
        this.urgency = urgency;
        // putAll copies the entries, so later changes to the caller's map don't show here; a null
        // map throws NullPointerException.
        this.info.putAll(info);
    }

    /**
     * Equality depends only on uniqueId, so two messages whose ids are both null count as equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof LogMessage && StringUtils.equals(this.uniqueId, ((LogMessage) other).getUniqueId());
    }

    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * Returns the live internal map, so a caller's edits change this message.
     */
    public Map<String, Object> getInfoData() {
        return this.info;
    }

    public String getType() {
        return this.type;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public boolean isUrgency() {
        return this.urgency;
    }

    public void setUniqueId(String id) {
        this.uniqueId = id;
    }
}
