/*
 * Model holding a single source string, fixed when the object is constructed.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 网页爬虫
 */
public class WebCrawler extends BizModel {

    private static final long serialVersionUID = 1L;

    public WebCrawler(String source) {
        this.source = source;
    }

    // 来源
    private String source;
}
