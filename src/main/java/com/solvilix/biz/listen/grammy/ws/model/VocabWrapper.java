/*
 * Wraps a Vocabulary with a Context and a changeable existence flag, passing its content, id and
 * interpretations straight through. The audio name, audio URL and phonetic symbol getters each
 * read the audio type from BdcSettingUtils. Each then scans the first interpretation's
 * pronunciations for the UK and US entries and returns data from the one that matches that
 * setting.
 */
package com.solvilix.biz.listen.grammy.ws.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {

    public Vocabulary mVocabulary;

    private boolean mExist;

    private Context mContext;

    public VocabWrapper(Context context, Vocabulary vocab, boolean exist) {
        mContext = context;
        mVocabulary = vocab;
        mExist = exist;
    }

    /**
     * Requires a non-empty interpretation list, since get(0) throws otherwise. When several
     * pronunciations share a type, the last one wins. There is no fallback between accents: a US
     * setting with only a UK entry gives an empty string, and so does any type other than UK or
     * US.
     */
    public String getAudioName() {
        AudioType type = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation p : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (p.getType() == Pronunciation.Type.UK) {
                uk = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                us = p;
            }
        }
        if (type == AudioType.UK && uk != null) {
            return uk.getAudio().getName();
        } else if (type == AudioType.US && us != null) {
            return us.getAudio().getName();
        } else {
            return "";
        }
    }

    /**
     * Uses the same selection as getAudioName. The URLs are copied into a new ArrayList, so
     * callers may change the result without touching the pronunciation's own list. When nothing
     * matches, the result is an empty list.
     */
    public List<String> getAudioUrls() {
        AudioType type = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation p : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (p.getType() == Pronunciation.Type.UK) {
                uk = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                us = p;
            }
        }
        if (type == AudioType.UK && uk != null) {
            return new ArrayList<>(uk.getAudio().getUrlList());
        } else if (type == AudioType.US && us != null) {
            return new ArrayList<>(us.getAudio().getUrlList());
        } else {
            return new ArrayList<>();
        }
    }

    public String getContent() {
        return mVocabulary.getContent();
    }

    public List<Interpretation> getDefinitions() {
        return mVocabulary.getInterpretationList();
    }

    public String getIdStr() {
        return mVocabulary.getId();
    }

    /**
     * Counts interpretations; unlike the pronunciation getters, this works on an empty list and
     * returns zero.
     */
    public int getNumSense() {
        return mVocabulary.getInterpretationList().size();
    }

    /**
     * Uses the same selection as getAudioName and returns the phonetic symbol, or an empty string
     * when nothing matches.
     */
    public String getPronunciations() {
        AudioType type = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        for (Pronunciation p : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (p.getType() == Pronunciation.Type.UK) {
                uk = p;
            } else if (p.getType() == Pronunciation.Type.US) {
                us = p;
            }
        }
        if (type == AudioType.UK && uk != null) {
            return uk.getPhoneticSymbol();
        } else if (type == AudioType.US && us != null) {
            return us.getPhoneticSymbol();
        } else {
            return "";
        }
    }

    /**
     * Stops at the first interpretation whose dictionary equals the fixed code; calling equals on
     * the literal makes a null dictionary count as no match.
     */
    public boolean hasCollinsDefn() {
        for (Interpretation in : mVocabulary.getInterpretationList()) {
            if ("ncyli".equals(in.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as hasCollinsDefn, with a different dictionary code.
     */
    public boolean hasOxfordDefn() {
        for (Interpretation in : mVocabulary.getInterpretationList()) {
            if ("kckpa".equals(in.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExist() {
        return mExist;
    }

    public void setExist(boolean exist) {
        mExist = exist;
    }
}
