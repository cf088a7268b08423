package com.solvilix.biz.common.model;

import androidx.annotation.Keep;

import com.solvilix.base.http.Model;

/**
 * 兼容 media token 老结构的阿里文件上传 token
 */
@Keep
public class MediaTokenWrapper extends Model {
    /**
     * Payload nested under data for the older response shape.
     */
    public MediaToken data;
}
