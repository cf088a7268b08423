package com.solvilix.biz.reading.model.api;

import androidx.annotation.Keep;

import java.util.Map;

/** An article's special annotations, by sentence id. */
@Keep
public class SpecialAnnotationsRes {
    public Map<String, String> annotations;
}
