/*
 * Holds a vocabulary entry's ids, sense count, audio, definition text, content, pronunciations and
 * an English definition with part of speech.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 扇贝词汇 相关实体
 */

public class Vocabulary extends Model {

    public int conentId;
    public long id;
    public int numSense;
    public String audio;
    public String definition;
    public String content;


    public Pronunciations pronunciations;


    public class EnDefinition extends Model {
        public String pos;
        public String defn;
    }

    public EnDefinition enDefinition;

}
