/*
 * Holds US and UK phonetic strings, which Search.getPronunciations reads.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class Pronunciations extends Model {
    public String us;
    // 英音音标字段
    public String uk;

}
