/*
 * Model with one field, a name, read and written through plain accessors.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 例句出处：影视
 */
public class Movie extends BizModel {

    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
