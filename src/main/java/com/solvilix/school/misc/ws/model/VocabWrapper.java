/*
 * Wraps a Vocabulary for display, reading the user's audio-type setting from SettingsHelper on
 * every call to choose which pronunciation's audio name, URLs and phonetic symbol to expose. The
 * three pronunciation methods each scan only the first interpretation's pronunciation list, so the
 * vocabulary must have at least one interpretation. The other getters pass straight through to the
 * vocabulary. The exist flag is a mutable value set by the constructor and the setter.
 */
package com.solvilix.school.misc.ws.model;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.bay.biz.words.model.Interpretation;
import com.solvilix.bay.biz.words.model.Pronunciation;
import com.solvilix.bay.biz.words.model.Vocabulary;
import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.common.utils.BdcSettingUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词的界面展示类，根据用户的语音设置选择显示的语音音标
 */
@Keep
public class VocabWrapper {
    private Context mContext;

    public Vocabulary mVocabulary;
    private boolean mExist;

    public VocabWrapper(Context context, Vocabulary vocabulary, boolean exist) {
        mContext = context;
        mVocabulary = vocabulary;
        mExist = exist;
    }

    /**
     * Keeps the last UK and last US entry found. There is no fallback to the other accent, so with
     * the setting on US and only a UK pronunciation present, the result is an empty string.
     */
    public String getAudioName() {
        AudioType audioType = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        List<Pronunciation> pronouns = getDefinitions().get(0).getPronunciationList();
        for (Pronunciation pronoun : pronouns) {
            if (pronoun.getType() == Pronunciation.Type.UK) {
                uk = pronoun;
            } else if (pronoun.getType() == Pronunciation.Type.US) {
                us = pronoun;
            }
        }
        if (audioType == AudioType.UK && uk != null) {
            return uk.getAudio().getName();
        } else if (audioType == AudioType.US && us != null) {
            return us.getAudio().getName();
        } else {
            return "";
        }
    }

    /**
     * Returns a copy of the chosen URL list, so callers may modify it without touching the
     * pronunciation. It follows the same selection rules as getAudioName and returns an empty list
     * when nothing matches.
     */
    public List<String> getAudioUrls() {
        AudioType audioType = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        List<Pronunciation> pronouns = getDefinitions().get(0).getPronunciationList();
        for (Pronunciation pronoun : pronouns) {
            if (pronoun.getType() == Pronunciation.Type.UK) {
                uk = pronoun;
            } else if (pronoun.getType() == Pronunciation.Type.US) {
                us = pronoun;
            }
        }
        if (audioType == AudioType.UK && uk != null) {
            return new ArrayList<>(uk.getAudio().getUrlList());
        } else if (audioType == AudioType.US && us != null) {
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

    public int getNumSense() {
        return mVocabulary.getInterpretationList().size();
    }

    /**
     * Renders the chosen symbol between slashes after a region prefix through Html.fromHtml. It
     * returns null, not an empty span, when the setting has no matching pronunciation or its
     * symbol is empty, so callers must null-check.
     */
    public Spanned getPronunciations() {
        AudioType audioType = BdcSettingUtils.getAudioType(mContext);
        Pronunciation uk = null;
        Pronunciation us = null;
        List<Pronunciation> pronouns = getDefinitions().get(0).getPronunciationList();
        for (Pronunciation pronoun : pronouns) {
            if (pronoun.getType() == Pronunciation.Type.UK) {
                uk = pronoun;
            } else if (pronoun.getType() == Pronunciation.Type.US) {
                us = pronoun;
            }
        }
        if (audioType == AudioType.UK && uk != null && !TextUtils.isEmpty(uk.getPhoneticSymbol())) {
            return Html.fromHtml("英/" + uk.getPhoneticSymbol() + "/");
        } else if (audioType == AudioType.US && us != null && !TextUtils.isEmpty(us.getPhoneticSymbol())) {
            return Html.fromHtml("美/" + us.getPhoneticSymbol() + "/");
        } else {
            return null;
        }
    }

    /**
     * Returns true as soon as any interpretation's dictionary equals this literal tag; an empty
     * list gives false. hasOxfordDefn does the same with its own tag.
     */
    public boolean hasCollinsDefn() {
        List<Interpretation> definitionList = mVocabulary.getInterpretationList();
        for (Interpretation definition : definitionList) {
            if ("ncyli".equals(definition.getDictionary())) {
                return true;
            }
        }
        return false;
    }

    public boolean hasOxfordDefn() {
        List<Interpretation> definitionList = mVocabulary.getInterpretationList();
        for (Interpretation definition : definitionList) {
            if ("kckpa".equals(definition.getDictionary())) {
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

    /** The part of speech of the first definition that has a Chinese meaning, or null. */
    public String getFirstHasCnDefinitionPos() {
        Interpretation first = firstCnDefinition();
        return first == null ? null : first.getPartOfSpeech();
    }

    /** The Chinese meaning of that first definition, or null. */
    public String getFirstDefinition() {
        Interpretation first = firstCnDefinition();
        if (first == null) {
            return null;
        }
        for (Interpretation.Content content : first.getContentList()) {
            if (content.getLanguage() == Interpretation.Content.Language.CN) {
                return content.getContent();
            }
        }
        return null;
    }

    private Interpretation firstCnDefinition() {
        List<Interpretation> definitions = getDefinitions();
        if (definitions == null) {
            return null;
        }
        for (Interpretation definition : definitions) {
            if (definition.getContentList() == null) {
                continue;
            }
            for (Interpretation.Content content : definition.getContentList()) {
                if (content.getLanguage() == Interpretation.Content.Language.CN) {
                    return definition;
                }
            }
        }
        return null;
    }
}
