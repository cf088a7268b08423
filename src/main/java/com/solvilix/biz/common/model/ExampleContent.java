/*
 * Holds an example sentence's id, translation and annotation, with setters that return this so
 * calls can chain.
 */
package com.solvilix.biz.common.model;

import org.apache.commons.lang.StringUtils;

public class ExampleContent {
    private long id;
    private String translation;
    private String annotation;


    public String getAnnotation() {
        return annotation;
    }

    public long getId() {
        return id;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * When annotation is null, empty or whitespace, builds main + word in vocab tags + sentence;
     * e.g. main "I ", word "run", sentence " daily" gives "I <vocab>run</vocab> daily". A null
     * part joins as the text "null".
     */
    public ExampleContent setAnnotation(String annotation, String main, String sentence, String word) {
        this.annotation = annotation;
        if (StringUtils.isBlank(annotation)) {
            this.annotation = main + "<vocab>" + word + "</vocab>" + sentence;
        }
        return this;
    }


    public ExampleContent setId(long id) {
        this.id = id;
        return this;
    }


    public ExampleContent setTranslation(String translation) {
        this.translation = translation;
        return this;
    }


}
