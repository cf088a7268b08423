/*
 * Models a word lookup result: ids, the word itself, definition flags, accent-keyed audio URLs and
 * phonetic strings, and Chinese and English definitions with part of speech. The two accessors
 * pick the US or UK variant from the nested objects by AudioType and return null when that nested
 * object is absent.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.constant.AudioType;

import java.util.List;

public class Search extends Model {

    public String idStr;
    public boolean hasOxfordDefn;
    public boolean hasCollinsDefn;
    public AudioAddresses audioAddresses; // 语音文件地址
    public Pronunciations pronunciations; //  音标的文字表示
    public WordsDefinitions definitions; // 中英文释义
    public int retention;
    public String audioName;

    public long id;
    public String content; // 单词
    public int numSense;

    public long senseId;
    /**
     * Starts at -1 rather than 0.
     */
    public long learningId = -1;

    /**
     * Non-static inner classes, so each instance belongs to an enclosing Search.
     */
    public class WordsDefinitions extends Model {

        public List<Definition> en;
        public List<Definition> cn;

    }

    public class Definition extends Model {
        public String pos; // 词性
        public String defn; // 释义
    }

    /**
     * Any AudioType other than US, null included, selects the uk list; returns null if
     * audioAddresses is missing, and the chosen list may itself be null.
     */
    public List<String> getAudioUrls(AudioType audioType) {

        if (audioAddresses != null) {
            if (audioType == AudioType.US) {
                return audioAddresses.us;

            } else {
                return audioAddresses.uk;
            }
        }

        return null;
    }

    /**
     * Same choice as getAudioUrls: US gives us, anything else gives uk, and a missing
     * pronunciations object gives null.
     */
    public String getPronunciations(AudioType audioType) {
        if (pronunciations != null) {
            if (audioType == AudioType.US) {
                return pronunciations.us;
            } else {
                return pronunciations.uk;
            }
        }

        return null;
    }

}
