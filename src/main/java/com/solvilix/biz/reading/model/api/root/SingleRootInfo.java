package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/** One root: its text, its meaning and the words built on it. */
@Keep
public class SingleRootInfo implements Serializable {
    public String id;
    public String root;
    public String meaning;
    public List<String> words;
}
