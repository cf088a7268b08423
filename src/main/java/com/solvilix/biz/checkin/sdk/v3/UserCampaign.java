/*
 * Campaign record with string fields and image URLs, plus a field-by-field value comparison.
 */
package com.solvilix.biz.checkin.sdk.v3;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 用户入选的打卡活动
 */
@Keep
public class UserCampaign {
    public String id;
    public String name;
    public String imageName;
    public String url;
    public List<String> imageUrls;

    /**
     * Compares fields without overriding equals. Strings match null-safely, so two nulls count as
     * equal. The image list must match element by element in order, and a subclass instance never
     * matches.
     */
    public boolean sameAs(UserCampaign o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        if (!TextUtils.equals(id, o.id)) return false;
        if (!TextUtils.equals(name, o.name)) return false;
        if (!TextUtils.equals(imageName, o.imageName)) return false;
        if (!TextUtils.equals(url, o.url)) return false;
        return imageUrls != null ? imageUrls.equals(o.imageUrls) : o.imageUrls == null;

    }
}
