package com.solvilix.biz.reading.model.biz;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/** A group of words the user collected from one sentence, with their positions by annotation. */
@Keep
public class WordGroup {
    public String sentenceId;
    public Map<String, List<Integer>> indexAnnotation;
}
