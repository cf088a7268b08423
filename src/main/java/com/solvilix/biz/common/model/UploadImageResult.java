/*
 * Holds the single url string from a response.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class UploadImageResult extends Model {
    public String url;
}
