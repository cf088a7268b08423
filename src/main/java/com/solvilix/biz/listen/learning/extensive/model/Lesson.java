/*
 * Holds one lesson's display, media, progress and cross-learning state. Overloaded static to
 * factories fill it from several API models: light list items set only a few fields, while the
 * UserLesson versions fill media, subtitles and permissions. The two-argument to(Lesson,
 * UserLesson) merges full details into an existing instance in place. writeToParcel and the Parcel
 * constructor carry only a subset of the fields, so sentences, cross-learning data, training
 * flags, isFreeTrial, subtitleStatus and recoType come back at their defaults after a Parcel round
 * trip.
 */
package com.solvilix.biz.listen.learning.extensive.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.solvilix.biz.listen.learning.common.api.ExtensiveApi;
import com.solvilix.biz.listen.learning.common.model.ExtensiveLesson;
import com.solvilix.biz.listen.learning.common.model.HotSpot;
import com.solvilix.biz.listen.learning.common.model.RecommendGrammy;
import com.solvilix.biz.listen.learning.common.model.TodayAlbumTask;
import com.solvilix.biz.listen.learning.common.model.UserFavorite;
import com.solvilix.biz.listen.learning.common.model.UserLesson;
import com.solvilix.biz.listen.learning.common.model.UserLessonSlim;
import com.solvilix.biz.listen.learning.extensive.crosslearning.CrossLearnApi;

import java.util.List;

import app.ui.common.ListenPrefs;

public class Lesson implements Parcelable {

    /**
     * ADVISE_AUTO is -1, so it never collides with the mode values, which start at 0.
     */
    public static final int ADVISE_AUTO = -1;
    public static final int ADVISE_MODE_EXERCISE = 0;
    public static final int ADVISE_MODE_NORMAL = 1;
    public static final int ADVISE_MODE_SPEAK = 2;  // 口语模式
    public static final int ADVISE_MODE_LISTEN = 3; // 精听文章模式
    public static final int ADVISE_MODE_VOCABULARY = 4; // 单词模式

    public String id;

    /**
     * Filled from the duration field of the source models.
     */
    public long lengthSec;

    public String cnTitle;


    /**
     * 课程id
     */
    public String courseId;

    /**
     * Taken from hasLearned in the factories, and one of the three flags isCompleted checks.
     */
    public boolean ended;
    /**
     * is listened
     */
    public boolean hasListened;
    /**
     * is spoke
     */
    public boolean hasSpoken;

    @Nullable
    public String courseCover;
    public String courseTitle;

    public String shareTitle;
    public String shareDescription;
    public String shareUrl;
    public boolean hasCollected;
    public boolean memberOnly;

    public String ugcNotice;
    public int commentUgcPermission;
    public int spokenUgcPermission;

    public boolean listenTrainable;
    public String listenTrainingNotice;

    public boolean spokenTrainable;
    public String spokenTrainingNotice;

    /**
     * 是否是限免课程
     */
    public boolean isFreeTrial;

    /**
     * The single-item factories for hotspot, today album, favorite and grammy set this to true.
     */
    public boolean isSinglePlay = false;

    public int recoType;

    /**
     * Leaves every field except id at its default until a factory or merge fills it.
     */
    public Lesson(String lessonId) {
        id = lessonId;
    }

    /**
     * Clears only localFilePath; media URL, subtitles and progress flags are kept.
     */
    public void clearCached() {
        localFilePath = null;
    }

    /**
     * Cross-learning sentences take priority when hasCrossLearn is set and data exists. For
     * example, with hasCrossLearn true and an empty cross-learning list, the result is false even
     * if sentences is not empty.
     */
    public boolean hasSubtitle() {
        if (hasCrossLearn && crossLearnData != null) {
            List<CrossLearnApi.CrossLearningSentence> tmp = crossLearnData.getSentences();
            return tmp != null && !tmp.isEmpty();
        }
        return sentences != null && !sentences.isEmpty();
    }

    /**
     * True if any one of the three progress flags is set.
     */
    public boolean isCompleted() {
        return ended || hasListened || hasSpoken;
    }

    @Override
    public String toString() {
        return "Lesson{" +
                "id='" + id + '\'' +
                ", courseId='" + courseId + '\'' +
                ", cnTitle='" + cnTitle + '\'' +
                '}';
    }

    /**
     * Picks the audio or video URL from the ExtensiveLesson; the audio flag itself is not changed.
     */
    public void updateRes(ExtensiveLesson extensiveLesson) {
        if (extensiveLesson.isAudioOnly()) {
            res = extensiveLesson.audio;
        } else {
            res = extensiveLesson.video;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in step with the Parcel constructor field by field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.lengthSec);
        dest.writeString(this.cnTitle);
        dest.writeString(this.annotatedSubtitleContent);
        dest.writeString(this.annotations);
        dest.writeString(this.res);
        dest.writeByte(this.audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.ended ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasListened ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasOfficialTranslation ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSpoken ? (byte) 1 : (byte) 0);
        dest.writeString(this.tag);
        dest.writeString(this.courseCover);
        dest.writeString(this.courseId);
        dest.writeString(this.courseTitle);
        dest.writeInt(this.wordsCount);
        dest.writeInt(this.sentencesCount);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDescription);
        dest.writeString(this.shareUrl);
        dest.writeByte(this.isTrending ? (byte) 1 : (byte) 0);
        dest.writeByte(this.memberOnly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCollected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.wordsDensity);
        dest.writeString(this.enTitle);
        dest.writeInt(this.size);
        dest.writeByte(this.isHotspot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSinglePlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTodayAlbum ? (byte) 1 : (byte) 0);
        dest.writeString(this.localFilePath);
        dest.writeString(this.ugcNotice);
        dest.writeInt(this.commentUgcPermission);
        dest.writeInt(this.spokenUgcPermission);
        // Written as an int rather than a byte, and read back with readInt; the two calls must
        // stay paired.
        dest.writeInt(this.hasIntelligentTranslation ? 1 : 0);
        dest.writeString(this.recommendCourseId);
        dest.writeByte(this.isOral ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isListen ? (byte) 1 : (byte) 0);
        dest.writeString(this.introImage);
    }

    /**
     * Used by the static factories, which fill only the fields they know.
     */
    private Lesson() {
    }

    /**
     * Fields not read here keep their Java defaults, so hasSubtitle is false for a lesson rebuilt
     * from a Parcel.
     */
    protected Lesson(Parcel in) {
        this.id = in.readString();
        this.lengthSec = in.readLong();
        this.cnTitle = in.readString();
        this.annotatedSubtitleContent = in.readString();
        this.annotations = in.readString();
        this.res = in.readString();
        this.audio = in.readByte() != 0;
        this.ended = in.readByte() != 0;
        this.hasListened = in.readByte() != 0;
        this.hasOfficialTranslation = in.readByte() != 0;
        this.hasSpoken = in.readByte() != 0;
        this.tag = in.readString();
        this.courseCover = in.readString();
        this.courseId = in.readString();
        this.courseTitle = in.readString();
        this.wordsCount = in.readInt();
        this.sentencesCount = in.readInt();
        this.shareTitle = in.readString();
        this.shareDescription = in.readString();
        this.shareUrl = in.readString();
        this.isTrending = in.readByte() != 0;
        this.memberOnly = in.readByte() != 0;
        this.hasCollected = in.readByte() != 0;
        this.wordsDensity = in.readInt();
        this.enTitle = in.readString();
        this.size = in.readInt();
        this.isHotspot = in.readByte() != 0;
        this.isSinglePlay = in.readByte() != 0;
        this.isTodayAlbum = in.readByte() != 0;
        this.localFilePath = in.readString();
        this.ugcNotice = in.readString();
        this.commentUgcPermission = in.readInt();
        this.spokenUgcPermission = in.readInt();
        this.hasIntelligentTranslation = in.readInt() != 0;
        this.recommendCourseId = in.readString();
        this.isOral = in.readByte() != 0;
        this.isListen = in.readByte() != 0;
        this.introImage = in.readString();
    }

    public static final Creator<Lesson> CREATOR = new Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    /**
     * Builds a list-level lesson with no media URL or sentences, so hasSubtitle stays false until
     * full data is merged.
     */
    public static Lesson to(UserLessonSlim slim, @Nullable String courseCover, String courseTitle, boolean memberOnly) {
        Lesson l = new Lesson();
        l.id = slim.id;
        l.lengthSec = slim.duration;
        l.cnTitle = slim.title;
        l.courseId = slim.courseId;
        l.ended = slim.hasLearned;
        l.hasListened = slim.hasListened;
        l.hasSpoken = slim.hasSpoken;
        l.courseCover = courseCover;
        l.courseTitle = courseTitle;
        l.memberOnly = memberOnly;
        l.isFreeTrial = slim.isFreeTrial;
        l.subtitleStatus = slim.subtitleStatus;
        l.isOral = slim.isOral;
        l.isListen = slim.isListen;
        return l;
    }

    /**
     * mediaType 2 marks audio: it sets audio and uses audioUrl, while any other value, e.g. 1,
     * uses videoUrl. The cover comes from the argument, not from the UserLesson.
     */
    public static Lesson to(UserLesson lesson, @Nullable String courseCover, String courseTitle, boolean memberOnly) {
        Lesson l = new Lesson();
        l.id = lesson.id;
        l.lengthSec = lesson.duration;
        l.cnTitle = lesson.title;
        l.annotatedSubtitleContent = lesson.annotatedSubtitleContent;
        l.annotations = lesson.annotations;
        l.audio = lesson.mediaType == 2;
        if (l.audio) {
            l.res = lesson.audioUrl;
        } else {
            l.res = lesson.videoUrl;
        }
        l.ended = lesson.hasLearned;
        l.hasListened = lesson.hasListened;
        l.hasOfficialTranslation = lesson.hasOfficialTranslation;
        l.hasSpoken = lesson.hasSpoken;
        l.wordsCount = lesson.wordsCount;
        l.sentencesCount = lesson.sentencesCount;
        l.tag = lesson.tag;
        l.courseId = lesson.courseId;
        l.courseCover = courseCover;
        l.courseTitle = courseTitle;
        l.isTrending = lesson.isTrending;
        l.hasCollected = lesson.hasCollected;
        l.memberOnly = memberOnly;
        l.shareTitle = lesson.shareTitle;
        l.shareDescription = lesson.shareDescription;
        l.shareUrl = lesson.shareUrl;
        l.wordsDensity = lesson.wordsDensity;
        l.ugcNotice = lesson.ugcNotice;
        l.commentUgcPermission = lesson.commentUgcPermission;
        l.spokenUgcPermission = lesson.spokenUgcPermission;
        l.listenTrainable = lesson.listenTrainable;
        l.listenTrainingNotice = lesson.listenTrainingNotice;
        l.spokenTrainable = lesson.spokenTrainable;
        l.spokenTrainingNotice = lesson.spokenTrainingNotice;
        l.hasIntelligentTranslation = lesson.hasIntelligentTranslation;
        l.sentences = lesson.sentences;
        l.userLevelId = lesson.userLevelId;
        l.isOral = lesson.isOral;
        l.isListen = lesson.isListen;
        l.isReadArticle = lesson.isReadArticle;
        l.introImage = lesson.introImage;

        return l;
    }

    /**
     * Marks the lesson as a hotspot, which later stops to(Lesson, UserLesson) from overwriting its
     * tag.
     */
    public static Lesson to(HotSpot hotSpot) {
        Lesson lesson = new Lesson();
        lesson.id = hotSpot.lessonId;
        lesson.courseCover = hotSpot.cover;
        lesson.memberOnly = false;
        lesson.cnTitle = hotSpot.cnTitle;
        lesson.enTitle = hotSpot.enTitle;
        lesson.tag = hotSpot.tag;
        lesson.size = hotSpot.size;
        lesson.isHotspot = true;
        lesson.isSinglePlay = true;
        return lesson;
    }


    /**
     * Sets isSinglePlay but leaves isTodayAlbum false.
     */
    public static Lesson to(TodayAlbumTask task) {
        Lesson lesson = new Lesson();
        lesson.id = task.id;
        lesson.courseTitle = task.courseTitle;
        lesson.courseCover = task.courseCover;
        lesson.memberOnly = task.memberOnly;
        lesson.cnTitle = task.title;
        lesson.isOral = task.isOral;
        lesson.isListen = task.isListen;
        lesson.isSinglePlay = true;
        return lesson;
    }


    public static Lesson to(UserFavorite bizLesson) {
        Lesson lesson = new Lesson();
        lesson.id = bizLesson.id;
        lesson.courseId = bizLesson.courseId;
        lesson.cnTitle = bizLesson.title;
        lesson.courseCover = bizLesson.shownCoverUrl;
        lesson.lengthSec = bizLesson.duration;
        lesson.audio = bizLesson.isAudio();
        lesson.courseTitle = bizLesson.courseTitle;
        lesson.hasListened = bizLesson.hasListened;
        lesson.hasSpoken = bizLesson.hasSpoken;
        lesson.memberOnly = bizLesson.memberOnly;
        lesson.isSinglePlay = true;
        return lesson;
    }

    /**
     * Only id, cover and isSinglePlay are set; everything else waits for a later merge.
     */
    public static Lesson to(RecommendGrammy grammy) {
        Lesson lesson = new Lesson();
        lesson.id = grammy.getId();
        lesson.isSinglePlay = true;
        lesson.courseCover = grammy.getCourseCover();
        return lesson;
    }

    /**
     * Updates the given instance in place and returns it, so callers keep the same object. A null
     * lesson returns null, while a null userLesson throws NullPointerException. Fields such as
     * isHotspot, isSinglePlay, memberOnly, courseTitle and localFilePath keep their earlier
     * values.
     */
    public static Lesson to(Lesson lesson, UserLesson userLesson) {
        if (lesson == null) return null;

        lesson.id = userLesson.id;
        lesson.lengthSec = userLesson.duration;
        lesson.cnTitle = userLesson.title;
        lesson.annotatedSubtitleContent = userLesson.annotatedSubtitleContent;
        lesson.annotations = userLesson.annotations;
        lesson.audio = userLesson.mediaType == 2;
        if (userLesson.mediaType == 2) {
            lesson.res = userLesson.audioUrl;
        } else {
            lesson.res = userLesson.videoUrl;
        }
        lesson.ended = userLesson.hasLearned;
        lesson.hasListened = userLesson.hasListened;
        lesson.hasOfficialTranslation = userLesson.hasOfficialTranslation;
        lesson.hasSpoken = userLesson.hasSpoken;
        lesson.wordsCount = userLesson.wordsCount;
        lesson.sentencesCount = userLesson.sentencesCount;
        // A hotspot keeps the tag it got from the HotSpot factory.
        if (!lesson.isHotspot) {
            lesson.tag = userLesson.tag;
        }
        lesson.courseId = userLesson.courseId;
        lesson.isTrending = userLesson.isTrending;
        lesson.shareTitle = userLesson.shareTitle;
        lesson.shareDescription = userLesson.shareDescription;
        lesson.shareUrl = userLesson.shareUrl;
        lesson.hasCollected = userLesson.hasCollected;
        lesson.wordsDensity = userLesson.wordsDensity;
        lesson.ugcNotice = userLesson.ugcNotice;
        lesson.commentUgcPermission = userLesson.commentUgcPermission;
        lesson.spokenUgcPermission = userLesson.spokenUgcPermission;
        lesson.isFreeTrial = userLesson.isFreeTrial;
        lesson.listenTrainable = userLesson.listenTrainable;
        lesson.listenTrainingNotice = userLesson.listenTrainingNotice;
        lesson.spokenTrainable = userLesson.spokenTrainable;
        lesson.spokenTrainingNotice = userLesson.spokenTrainingNotice;
        // Falls back to shownCoverUrl when coverUrl is null or empty. For example, coverUrl ""
        // gives shownCoverUrl, while a non-empty coverUrl is used as is.
        if (userLesson.coverUrl == null || userLesson.coverUrl.isEmpty()) {
            lesson.courseCover = userLesson.shownCoverUrl;
        } else {
            lesson.courseCover = userLesson.coverUrl;
        }
        lesson.hasIntelligentTranslation = userLesson.hasIntelligentTranslation;
        lesson.sentences = userLesson.sentences;
        lesson.userLevelId = userLesson.userLevelId;
        lesson.isOral = userLesson.isOral;
        lesson.isListen = userLesson.isListen;
        lesson.isReadArticle = userLesson.isReadArticle;
        lesson.introImage = userLesson.introImage;
        return lesson;
    }

    /**
     * Same as calling the public constructor with the id.
     */
    public static Lesson to(String lessonId) {
        return new Lesson(lessonId);
    }

    /**
     * Media URL chosen from audioUrl or videoUrl according to the audio flag at the time it is
     * set.
     */
    public String res;

    public String annotatedSubtitleContent;

    /**
     * Private, and set only by the factories, the merge and the Parcel constructor.
     */
    private String annotations;

    public boolean audio;

    public boolean hasOfficialTranslation;


    public String tag;

    public int wordsCount;

    public int sentencesCount;

    public boolean isTrending;

    public int wordsDensity;

    public String enTitle;

    public int size;

    public boolean isHotspot;

    public boolean isTodayAlbum;

    /**
     * Parcelled along with the other fields, and reset to null by clearCached.
     */
    public String localFilePath;

    @Nullable
    public String recommendCourseId;

    /**
     * 是否是口语课程
     */
    public boolean isOral;

    public boolean isReadArticle;

    public boolean isListen;

    /**
     * 是否有智能翻译
     */
    public boolean hasIntelligentTranslation;

    /**
     * The fallback list hasSubtitle checks when no cross-learning data applies.
     */
    public List<LessonSentence> sentences;

    public String userLevelId;

    public List<ExtensiveApi.VocabLevel> vocabLevels;

    // 跨学信息
    public boolean hasCrossLearn;

    /**
     * Read by hasSubtitle only when hasCrossLearn is true; it is not parcelled.
     */
    public CrossLearnData crossLearnData;
    public int subtitleStatus;
    public CrossLearnApi.SynonymData synonymData;

    public String introImage;

    /**
     * Static, so the result depends only on the stored preference and not on any lesson.
     */
    public static boolean isAutoPlay(Context context) {
        return ListenPrefs.isAutoPlayEnabled(context);
    }


}
