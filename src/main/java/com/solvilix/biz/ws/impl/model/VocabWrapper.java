/*
 * Wraps a vocabulary entry and its optional learn record. Id, content, definitions and sense count
 * come straight from the vocabulary. The three audio getters each read the audio-type setting,
 * scan the first interpretation's pronunciations for UK and US entries, and return data from the
 * one matching the setting, or an empty value when it has none.
 */
package com.solvilix.biz.ws.impl.model;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.LearnRecord;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VocabWrapper {
    /**
     * Application context, so the wrapper never keeps the caller's context, such as an activity,
     * alive.
     */
    private Context mContext;
    public Vocabulary mVocabulary;
    public LearnRecord mLearnRecord;

    public VocabWrapper(@NonNull Context context, @NonNull Vocabulary vocabulary, @Nullable LearnRecord learnRecord) {
        mContext = context.getApplicationContext();
        mVocabulary = vocabulary;
        mLearnRecord = learnRecord;
    }

    /**
     * True as soon as one interpretation names the dictionary "ncyli"; the literal is compared
     * first, so a null dictionary counts as no match.
     */
    public boolean hasCollinsDefn() {
        for (Interpretation interpretation : mVocabulary.getInterpretationList()) {
            if ("ncyli".equals(interpretation.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public String getIdStr() {
        return mVocabulary.getId();
    }

    public String getContent() {
        return mVocabulary.getContent();
    }

    public List<Interpretation> getDefinitions() {
        return mVocabulary.getInterpretationList();
    }

    /**
     * Needs at least one interpretation, since get(0) is read. With the setting at UK and
     * pronunciations [US, UK], the loop keeps both and the UK symbol is returned. With the setting
     * at US and only a UK entry, the result is "" rather than the other accent. If a type occurs
     * twice, the later entry wins.
     */
    public String getPronunciations() {
        AudioType audioType = BdcSettingUtils.getAudioTypeFromSetting(mContext);
        Pronunciation ukPronunciation = null;
        Pronunciation usPronunciation = null;
        for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pronunciation.getType() == Pronunciation.Type.UK) {
                ukPronunciation = pronunciation;
            } else if (pronunciation.getType() == Pronunciation.Type.US) {
                usPronunciation = pronunciation;
            }
        }

        if (audioType == AudioType.UK && ukPronunciation != null) {
            return ukPronunciation.getPhoneticSymbol();
        } else if (audioType == AudioType.US && usPronunciation != null) {
            return usPronunciation.getPhoneticSymbol();
        } else {
            return "";
        }
    }

    /**
     * Same selection as getPronunciations; the chosen pronunciation's audio is dereferenced, so it
     * must not be null.
     */
    public String getAudioName() {
        AudioType audioType = BdcSettingUtils.getAudioTypeFromSetting(mContext);
        Pronunciation ukPronunciation = null;
        Pronunciation usPronunciation = null;
        for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pronunciation.getType() == Pronunciation.Type.UK) {
                ukPronunciation = pronunciation;
            } else if (pronunciation.getType() == Pronunciation.Type.US) {
                usPronunciation = pronunciation;
            }
        }

        if (audioType == AudioType.UK && ukPronunciation != null) {
            return ukPronunciation.getAudio().getName();
        } else if (audioType == AudioType.US && usPronunciation != null) {
            return usPronunciation.getAudio().getName();
        } else {
            return "";
        }
    }

    /**
     * Returns a fresh ArrayList in every case, so callers may change it without touching the
     * vocabulary's own URL list.
     */
    public List<String> getAudioUrls() {
        AudioType audioType = BdcSettingUtils.getAudioTypeFromSetting(mContext);
        Pronunciation ukPronunciation = null;
        Pronunciation usPronunciation = null;
        for (Pronunciation pronunciation : mVocabulary.getInterpretationList().get(0).getPronunciationList()) {
            if (pronunciation.getType() == Pronunciation.Type.UK) {
                ukPronunciation = pronunciation;
            } else if (pronunciation.getType() == Pronunciation.Type.US) {
                usPronunciation = pronunciation;
            }
        }

        if (audioType == AudioType.UK && ukPronunciation != null) {
            return new ArrayList<>(ukPronunciation.getAudio().getUrlList());
        } else if (audioType == AudioType.US && usPronunciation != null) {
            return new ArrayList<>(usPronunciation.getAudio().getUrlList());
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Counts interpretations, the same list the other getters read.
     */
    public int getNumSense() {
        return mVocabulary.getInterpretationList().size();
    }
}
