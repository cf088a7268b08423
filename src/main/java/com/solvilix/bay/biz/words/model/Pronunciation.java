/*
 * Pairs a phonetic transcription with its audio and marks whether it is the British or the
 * American reading.
 */
package com.solvilix.bay.biz.words.model;

/**
 * 发音模型
 */

public class Pronunciation extends BizModel {

    private static final long serialVersionUID = 1L;

    // 声音
    private Audio audio;
    // 音标
    private String phoneticSymbol;
    // 类型
    private Type type;

    /**
     * Only two accents exist, so a pronunciation that is neither has no fitting value and stays
     * null.
     */
    public enum Type {
        // 英式
        UK,
        // 美式
        US
    }

    public Audio getAudio() {
        return audio;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    public Type getType() {
        return type;
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
