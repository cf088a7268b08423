/*
 * Album entry whose objectData JSON is typed by objectType. isCourse is true only for 1, and
 * asCourse or asCampaign convert the raw element through Model.create.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.base.http.Model;

@Keep
public class ExtensiveAlbumItem {
    public int objectType;
    public JsonElement objectData;

    public boolean isCourse() {
        return objectType == 1;
    }

    public ExtensiveCourse asCourse() {
        return Model.create(objectData, ExtensiveCourse.class);
    }

    /**
     * Converts without checking objectType, so the caller chooses the type, normally from
     * isCourse.
     */
    public ExtensiveCampaign asCampaign() {
        return Model.create(objectData, ExtensiveCampaign.class);
    }
}
