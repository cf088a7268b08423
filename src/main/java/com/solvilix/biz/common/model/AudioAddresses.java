/*
 * Holds uk and us string lists, which Search.getAudioUrls reads.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class AudioAddresses extends Model {
    public List<String> uk;
    public List<String> us;
}
