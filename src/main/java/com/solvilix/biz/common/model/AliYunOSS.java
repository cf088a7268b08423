/*
 * Holds a response whose nested data carries one url string.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class AliYunOSS extends Model {
    public Data data;

    public static class Data {
        public String url;
    }
}
