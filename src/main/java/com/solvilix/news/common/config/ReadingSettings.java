/*
 * Holds a user's reading preferences as nested sections and answers queries about them with
 * fallback values. A missing section yields false, an empty string, an empty map or a default
 * UserLevelInfo. toReadingSettings copies every present section into the shared BizReadingSettings
 * model and skips null sections, except the Collins section, which is always set. setUserLevel is
 * the only method that changes a section, and it acts only when the level section exists.
 */
package com.solvilix.news.common.config;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.solvilix.biz.common.constant.AudioType;
import com.solvilix.biz.reading.model.api.BizReadingSettings;
import com.solvilix.biz.reading.model.api.UserLevelInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("FieldCodeStyle")
@Keep
public class ReadingSettings {
    /**
     * pronIsUK compares wordPronunciation.name with this text exactly, so any other name,
     * including null, counts as US.
     */
    private static final String UK = "英音";
    /**
     * TextUtils.equals compares CharSequence contents, so this constant matches a String name with
     * the same characters.
     */
    private static final CharSequence DEFN_BILINGUAL = "中英双解";

    public boolean autoAddWord;
    public boolean autoPronunciationByLookUpDict;
    public boolean descriptionOfIntelligentSort;
    private CollinsInfo collinsDictionary;
    private LevelInfo outlineVocabularyLabel;
    private UserOption descriptionDisplay;
    private UserOption wordPronunciation;

    public float getBookAudioSpeed() {
        return bookAudioSpeed;
    }

    public float getBookInterpretationSpeed() {
        return bookInterpretationSpeed;
    }

    public float getNewsTtsSpeed() {
        return newsTtsSpeed;
    }

    public float getArticlePodcastSpeed() {
        return articlePodcastSpeed;
    }

    /**
     * These four speeds are final and set to 1, and no code here assigns them, so the getters and
     * toReadingSettings pass on 1.
     */
    private final float bookAudioSpeed = 1;
    private final float bookInterpretationSpeed = 1;
    private final float newsTtsSpeed = 1;
    private final float articlePodcastSpeed = 1;

    public boolean collinsAvailable() {
        // A missing Collins section counts as not available, and collinsOnUse below treats it as
        // not in use.
        return collinsDictionary != null && collinsDictionary.isAvailable;
    }

    public boolean collinsOnUse() {
        return collinsDictionary != null && collinsDictionary.isOnUse;
    }

    public AudioType getAudioType() {
        return pronIsUK() ? AudioType.UK : AudioType.US;
    }

    /**
     * Returns an empty string rather than null when the section is absent, and the three getters
     * below follow the same rule.
     */
    public String getCurrentWordDefnId() {
        if (descriptionDisplay != null) {
            return descriptionDisplay.id;
        }
        return "";
    }

    public String getCurrentWordDefnName() {
        if (descriptionDisplay != null) {
            return descriptionDisplay.name;
        }
        return "";
    }

    public String getCurrentWordPronId() {
        if (wordPronunciation != null) {
            return wordPronunciation.id;
        }
        return "";
    }

    public String getCurrentWordPronName() {
        if (wordPronunciation != null) {
            return wordPronunciation.name;
        }
        return "";
    }

    public UserLevelInfo getUserLevel() {
        // Builds a new object on every call, so changing the result does not change these
        // settings. Without a level section, its fields keep UserLevelInfo's defaults.
        UserLevelInfo temp = new UserLevelInfo();
        if (outlineVocabularyLabel != null) {
            temp.levelId = outlineVocabularyLabel.id;
            temp.levelName = outlineVocabularyLabel.name;
            // The boolean status becomes an int: true gives 1 and false gives 2.
            temp.status = outlineVocabularyLabel.status ? 1 : 2;
        }
        return temp;
    }

    public Map<String, String> getWordDefnOptions() {
        // The map is keyed by option name, so duplicate names keep only the later id: options (a,
        // "X") and (b, "X") give {"X": "b"}. A null section or null list gives an empty map.
        Map<String, String> optionsMap = new HashMap<>();
        if (descriptionDisplay != null) {
            List<Option> options = descriptionDisplay.options;
            if (options != null) {
                for (Option option : options) {
                    optionsMap.put(option.name, option.id);
                }
            }
        }
        return optionsMap;
    }

    public Map<String, String> getWordPronOptions() {
        Map<String, String> optionsMap = new HashMap<>();
        if (wordPronunciation != null) {
            List<Option> options = wordPronunciation.options;
            if (options != null) {
                for (Option option : options) {
                    optionsMap.put(option.name, option.id);
                }
            }
        }
        return optionsMap;
    }

    public boolean pronIsUK() {
        return wordPronunciation != null && TextUtils.equals(wordPronunciation.name, UK);
    }

    public void setUserLevel(String id, String name, boolean status) {
        // Without a level section there is nothing to update, so the call is ignored rather than
        // creating one.
        if (outlineVocabularyLabel == null) {
            return;
        }
        outlineVocabularyLabel.id = id;
        outlineVocabularyLabel.name = name;
        outlineVocabularyLabel.status = status;
    }

    public boolean collinsDefnStatus() {
        return descriptionDisplay != null && TextUtils.equals(descriptionDisplay.name, DEFN_BILINGUAL);
    }

    public BizReadingSettings toReadingSettings() {
        BizReadingSettings settings = new BizReadingSettings();

        settings.autoPronunciationByLookUpDict = autoPronunciationByLookUpDict;
        settings.setAutoAddWord(autoAddWord);
        settings.descriptionOfIntelligentSort = descriptionOfIntelligentSort;

        settings.setBookAudioSpeed(bookAudioSpeed);
        settings.setBookInterpretationSpeed(bookInterpretationSpeed);
        settings.setNewsTtsSpeed(newsTtsSpeed);
        settings.setArticlePodcastSpeed(articlePodcastSpeed);

        {
            // Collins info is always set, as false and false when its section is missing. The
            // blocks below leave their setters uncalled for a null section.
            BizReadingSettings.CollinsInfo collins = new BizReadingSettings.CollinsInfo();
            collins.isAvailable = collinsAvailable();
            collins.isOnUse = collinsOnUse();
            settings.setCollinsDictionary(collins);
        }

        {
            if (outlineVocabularyLabel != null) {
                BizReadingSettings.LevelInfo level = new BizReadingSettings.LevelInfo();
                level.id = outlineVocabularyLabel.id;
                level.status = outlineVocabularyLabel.status;
                level.name = outlineVocabularyLabel.name;
                settings.setOutlineVocabularyLabel(level);
            }
        }

        {
            if (descriptionDisplay != null) {
                BizReadingSettings.UserOption option = new BizReadingSettings.UserOption();
                option.id = descriptionDisplay.id;
                option.name = descriptionDisplay.name;

                // Each option is copied into a new BizReadingSettings.Option, and a null source
                // list becomes an empty list, never null.
                List<BizReadingSettings.Option> options = new ArrayList<>();
                if (descriptionDisplay.options != null) {
                    for (Option opt : descriptionDisplay.options) {
                        BizReadingSettings.Option op = new BizReadingSettings.Option();
                        op.id = opt.id;
                        op.name = opt.name;
                        options.add(op);
                    }
                }
                option.options = options;
                settings.setDescriptionDisplay(option);
            }
        }

        {
            if (wordPronunciation != null) {
                BizReadingSettings.UserOption option = new BizReadingSettings.UserOption();
                option.id = wordPronunciation.id;
                option.name = wordPronunciation.name;

                List<BizReadingSettings.Option> options = new ArrayList<>();
                if (wordPronunciation.options != null) {
                    for (Option opt : wordPronunciation.options) {
                        BizReadingSettings.Option op = new BizReadingSettings.Option();
                        op.id = opt.id;
                        op.name = opt.name;
                        options.add(op);
                    }
                }
                option.options = options;
                settings.setWordPronunciation(option);
            }
        }

        return settings;
    }

    @Keep static class CollinsInfo {
        public boolean isAvailable;
        public boolean isOnUse;
    }

    @Keep static class LevelInfo {
        public String id;
        public String name;
        public boolean status;
    }

    @Keep static class UserOption {
        public String id;
        public String name;
        public List<Option> options;
    }

    @Keep static class Option {
        public String id;
        public String name;
    }
}
