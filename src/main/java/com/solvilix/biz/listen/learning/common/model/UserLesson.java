package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import com.solvilix.biz.listen.learning.extensive.model.LessonSentence;

import java.util.List;

/**
 * A lesson with its media, subtitles, sharing and training switches and the user's progress.
 * mediaType 2 is audio (audioUrl), any other value video (videoUrl).
 */
@Keep
public class UserLesson {
    public String id;
    public long duration;
    public String title;
    public String annotatedSubtitleContent;
    public String annotations;
    public int mediaType;
    public String audioUrl;
    public String videoUrl;
    public boolean hasLearned;
    public boolean hasListened;
    public boolean hasOfficialTranslation;
    public boolean hasSpoken;
    public int wordsCount;
    public int sentencesCount;
    public String tag;
    public String courseId;
    public boolean isTrending;
    public boolean hasCollected;
    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public int wordsDensity;
    public String ugcNotice;
    public int commentUgcPermission;
    public int spokenUgcPermission;
    public boolean isFreeTrial;
    public boolean listenTrainable;
    public String listenTrainingNotice;
    public boolean spokenTrainable;
    public String spokenTrainingNotice;
    public String coverUrl;
    public String shownCoverUrl;
    public boolean hasIntelligentTranslation;
    public List<LessonSentence> sentences;
    public String userLevelId;
    public boolean isOral;
    public boolean isListen;
    public boolean isReadArticle;
    public String introImage;

    /** The lesson asked for does not exist (the server answered 404). */
    public static class LessonNotFound extends RuntimeException {
    }
}
