package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.List;

/** One sense of a core word (its name, how often it is met, in stars of up to 2.5) with its real example sentences. */
@Keep
public class ExtSense {
    private String name;
    private float star;
    private List<ExtExample> extExamples;

    public String getName() {
        return name;
    }

    public float getStar() {
        return star;
    }

    public List<ExtExample> getExtExamples() {
        return extExamples;
    }
}
