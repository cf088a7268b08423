package com.solvilix.biz.reading.model.biz;

/** One row of the level picker: the level's id and the name shown. */
public class Label {
    public String id;
    public String name;
}
