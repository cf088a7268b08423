package com.solvilix.biz.reading.model.api.root;

import androidx.annotation.Keep;

import java.util.List;

/** A word's roots, each with the words that share it. */
@Keep
public class SingleRoot {
    public String vocabId;
    public List<SingleRootInfo> roots;
}
