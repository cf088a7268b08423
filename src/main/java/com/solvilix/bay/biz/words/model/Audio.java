/*
 * Holds a clip's file name and its list of URLs, set and read through plain accessors; both fields
 * stay null until they are set.
 */
package com.solvilix.bay.biz.words.model;

import java.util.List;

/**
 * 音频：文件名和地址
 */
public class Audio extends BizModel {

    private static final long serialVersionUID = 1L;
    private String name;
    private List<String> urlList;

    public String getName() {
        return name;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
