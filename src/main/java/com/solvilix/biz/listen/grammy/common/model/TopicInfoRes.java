/*
 * Holds the full data of one topic and carries it across Android components as a Parcelable. That
 * data covers key sentence texts and audio, video and subtitle references, tags, word statistics,
 * quizzes and training sentences. Three nested Parcelable types hang off it: Quiz owns a list of
 * Choice, and Training holds one sentence with its audio references. writeToParcel walks the
 * fields in a fixed order and the protected Parcel constructor reads them back in that same order,
 * handing the quizzes and training lists to the nested CREATOR objects.
 */
package com.solvilix.biz.listen.grammy.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Keep stops shrinking tools from removing or renaming this class and its members.
 */
@Keep
public class TopicInfoRes implements Parcelable {

    public String id;
    public String background;
    public String bundleId;
    public String keySentenceAppreciation;
    public String keySentenceAudio;
    public String keySentenceAudioKey;
    public String keySentenceCn;
    public String keySentenceEn;
    public String keySentenceAuthExpr;
    public String keySentenceTranslation;
    public String keySentenceResolve;
    public String keySentenceComment;
    public List<Quiz> quizzes;
    public String reference;
    public String valraRo;
    public String valraRoKey;
    public String shareText;
    public int status;
    public String subtitle;
    public String subtitleKey;
    public String title;
    public String video;
    public String videoMp4;
    public String videoCover;
    public String videoCoverKey;
    public String videoKey;
    public String wechatKeyword;
    public List<String> tags;
    public String background1;
    public String background1Title;
    public String background2;
    public String background2Title;
    public String englishTitle;
    public String trainingVideo;
    public String trainingVideoMp4;
    public String trainingVideoKey;
    public List<Training> training;
    public String trainingValraRoKey;
    public String trainingValraRo;
    public String learningRemindCopywriting;
    public String lowLevelWords;
    public String mediumLevelWords;
    public String highLevelWords;
    public String videoLength;
    public String wordsCount;
    public String wordsDensity;
    public String checkinText;
    /**
     * These three ints are parcelled with writeInt and hold 0 on an instance made with the
     * no-argument constructor until they are set.
     */
    public int sentencesCount;
    public int commentUgcPermission;
    public int spokenUgcPermission;
    // 说说不允许评论/录音的提示语
    public String ugcNotice;



    /**
     * One training sentence with English and Chinese text, an explanation, and three audio pairs,
     * each a key string and a value string.
     */
    public static class Training implements Parcelable {


        public String id;
        public String topicId;
        public String sentenceEn;
        public String sentenceCh;
        public String sentenceExplanation;
        public String originalAudioKey;
        public String originalAudio;
        public String recordAudioKey;
        public String recordAudio;
        public String explanationAudioKey;
        public String explanationAudio;

        public Training() {
        }


        /**
         * Eleven strings are written in declaration order. The Parcel constructor below reads the
         * same eleven in the same order, and a null value comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.topicId);
            dest.writeString(this.sentenceEn);
            dest.writeString(this.sentenceCh);
            dest.writeString(this.sentenceExplanation);
            dest.writeString(this.originalAudioKey);
            dest.writeString(this.originalAudio);
            dest.writeString(this.recordAudioKey);
            dest.writeString(this.recordAudio);
            dest.writeString(this.explanationAudioKey);
            dest.writeString(this.explanationAudio);
        }

        protected Training(Parcel in) {
            this.id = in.readString();
            this.topicId = in.readString();
            this.sentenceEn = in.readString();
            this.sentenceCh = in.readString();
            this.sentenceExplanation = in.readString();
            this.originalAudioKey = in.readString();
            this.originalAudio = in.readString();
            this.recordAudioKey = in.readString();
            this.recordAudio = in.readString();
            this.explanationAudioKey = in.readString();
            this.explanationAudio = in.readString();
        }

        /**
         * Used by the outer createTypedArrayList call to rebuild each element of the training
         * list.
         */
        public static final Parcelable.Creator<Training> CREATOR = new Parcelable.Creator<Training>() {
            @Override
            public Training createFromParcel(Parcel source) {
                return new Training(source);
            }

            @Override
            public Training[] newArray(int size) {
                return new Training[size];
            }
        };

        /**
         * Returns 0 because no file descriptors are written into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }

    public TopicInfoRes() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order follows the field declaration order. Inserting, removing or retyping a field
     * here without mirroring it in the Parcel constructor shifts every later read and corrupts the
     * rebuilt object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.background);
        dest.writeString(this.bundleId);
        dest.writeString(this.keySentenceAppreciation);
        dest.writeString(this.keySentenceAudio);
        dest.writeString(this.keySentenceAudioKey);
        dest.writeString(this.keySentenceCn);
        dest.writeString(this.keySentenceEn);
        dest.writeString(this.keySentenceAuthExpr);
        dest.writeString(this.keySentenceTranslation);
        dest.writeString(this.keySentenceResolve);
        dest.writeString(this.keySentenceComment);
        // writeTypedList writes a count and then each Quiz through its own writeToParcel, with no
        // class names. A null list is written as a -1 count and comes back as null.
        dest.writeTypedList(this.quizzes);
        dest.writeString(this.reference);
        dest.writeString(this.valraRo);
        dest.writeString(this.valraRoKey);
        dest.writeString(this.shareText);
        dest.writeInt(this.status);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitleKey);
        dest.writeString(this.title);
        dest.writeString(this.video);
        dest.writeString(this.videoMp4);
        dest.writeString(this.videoCover);
        dest.writeString(this.videoCoverKey);
        dest.writeString(this.videoKey);
        dest.writeString(this.wechatKeyword);
        // A null tags list is restored as null and an empty one as an empty list.
        dest.writeStringList(this.tags);
        dest.writeString(this.background1);
        dest.writeString(this.background1Title);
        dest.writeString(this.background2);
        dest.writeString(this.background2Title);
        dest.writeString(this.englishTitle);
        dest.writeString(this.trainingVideo);
        dest.writeString(this.trainingVideoMp4);
        dest.writeString(this.trainingVideoKey);
        // Written the same way as quizzes, so the reader must use Training.CREATOR at exactly this
        // position.
        dest.writeTypedList(this.training);
        dest.writeString(this.trainingValraRoKey);
        dest.writeString(this.trainingValraRo);
        dest.writeString(this.learningRemindCopywriting);
        dest.writeString(this.lowLevelWords);
        dest.writeString(this.mediumLevelWords);
        dest.writeString(this.highLevelWords);
        dest.writeString(this.videoLength);
        dest.writeString(this.wordsCount);
        dest.writeString(this.wordsDensity);
        dest.writeString(this.checkinText);
        dest.writeInt(this.sentencesCount);
        dest.writeInt(this.commentUgcPermission);
        dest.writeInt(this.spokenUgcPermission);
        dest.writeString(this.ugcNotice);
    }

    /**
     * Reads each value with the call that matches its writer: readString, readInt,
     * createStringArrayList, and createTypedArrayList with the element type's CREATOR.
     */
    protected TopicInfoRes(Parcel in) {
        this.id = in.readString();
        this.background = in.readString();
        this.bundleId = in.readString();
        this.keySentenceAppreciation = in.readString();
        this.keySentenceAudio = in.readString();
        this.keySentenceAudioKey = in.readString();
        this.keySentenceCn = in.readString();
        this.keySentenceEn = in.readString();
        this.keySentenceAuthExpr = in.readString();
        this.keySentenceTranslation = in.readString();
        this.keySentenceResolve = in.readString();
        this.keySentenceComment = in.readString();
        // Needs Quiz.CREATOR because writeTypedList stored no class names. Each element is built
        // by calling Quiz's Parcel constructor.
        this.quizzes = in.createTypedArrayList(Quiz.CREATOR);
        this.reference = in.readString();
        this.valraRo = in.readString();
        this.valraRoKey = in.readString();
        this.shareText = in.readString();
        this.status = in.readInt();
        this.subtitle = in.readString();
        this.subtitleKey = in.readString();
        this.title = in.readString();
        this.video = in.readString();
        this.videoMp4 = in.readString();
        this.videoCover = in.readString();
        this.videoCoverKey = in.readString();
        this.videoKey = in.readString();
        this.wechatKeyword = in.readString();
        this.tags = in.createStringArrayList();
        this.background1 = in.readString();
        this.background1Title = in.readString();
        this.background2 = in.readString();
        this.background2Title = in.readString();
        this.englishTitle = in.readString();
        this.trainingVideo = in.readString();
        this.trainingVideoMp4 = in.readString();
        this.trainingVideoKey = in.readString();
        // Same pattern for the training list. Passing any other CREATOR here would misread this
        // list and every field after it.
        this.training = in.createTypedArrayList(Training.CREATOR);
        this.trainingValraRoKey = in.readString();
        this.trainingValraRo = in.readString();
        this.learningRemindCopywriting = in.readString();
        this.lowLevelWords = in.readString();
        this.mediumLevelWords = in.readString();
        this.highLevelWords = in.readString();
        this.videoLength = in.readString();
        this.wordsCount = in.readString();
        this.wordsDensity = in.readString();
        this.checkinText = in.readString();
        this.sentencesCount = in.readInt();
        this.commentUgcPermission = in.readInt();
        this.spokenUgcPermission = in.readInt();
        // Last value in the stream. A new field must take the same position in both methods;
        // appending it after ugcNotice in each keeps the earlier layout unchanged.
        this.ugcNotice = in.readString();
    }

    /**
     * Entry point Android uses to rebuild a TopicInfoRes from a Parcel and to allocate typed
     * arrays of it.
     */
    public static final Parcelable.Creator<TopicInfoRes> CREATOR = new Parcelable.Creator<TopicInfoRes>() {
        @Override
        public TopicInfoRes createFromParcel(Parcel source) {
            return new TopicInfoRes(source);
        }

        @Override
        public TopicInfoRes[] newArray(int size) {
            return new TopicInfoRes[size];
        }
    };

    /**
     * One answer option of a Quiz. isCorrect is an int rather than a boolean and is parcelled with
     * writeInt.
     */
    @Keep
    public static class Choice implements Parcelable {

        public String id;
        public String choiceText;
        public int isCorrect;

        public Choice() {
        }

        /**
         * The order id, choiceText, isCorrect is mirrored exactly by the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.choiceText);
            dest.writeInt(this.isCorrect);
        }

        protected Choice(Parcel in) {
            this.id = in.readString();
            this.choiceText = in.readString();
            this.isCorrect = in.readInt();
        }

        /**
         * Looked up by name when Quiz reads its choices through readList, because each element
         * there is stored together with its class name.
         */
        public static final Parcelable.Creator<Choice> CREATOR = new Parcelable.Creator<Choice>() {
            @Override
            public Choice createFromParcel(Parcel source) {
                return new Choice(source);
            }

            @Override
            public Choice[] newArray(int size) {
                return new Choice[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * One quiz with Chinese and English text, an explanation, an int type and its list of Choice
     * options.
     */
    @Keep
    public static class Quiz implements Parcelable {

        public List<Choice> choices;
        public String id;
        public String quizExplaination;
        public String quizTextCn;
        public String quizTextEn;
        public int quizType;

        public Quiz() {
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList stores each Choice through writeValue, which tags it with a type marker
            // and its class name. Because of that, the reader must supply a class loader that can
            // find Choice.
            dest.writeList(this.choices);
            dest.writeString(this.id);
            dest.writeString(this.quizExplaination);
            dest.writeString(this.quizTextCn);
            dest.writeString(this.quizTextEn);
            dest.writeInt(this.quizType);
        }

        /**
         * The list is created before readList because readList only adds into an existing list. As
         * a result choices is a non-null list after unparceling, and a null list on the writing
         * side arrives as an empty one.
         */
        protected Quiz(Parcel in) {
            this.choices = new ArrayList<Choice>();
            // Choice.class.getClassLoader() lets readList resolve the Choice class name stored
            // with each element.
            in.readList(this.choices, Choice.class.getClassLoader());
            this.id = in.readString();
            this.quizExplaination = in.readString();
            this.quizTextCn = in.readString();
            this.quizTextEn = in.readString();
            this.quizType = in.readInt();
        }

        /**
         * Used by TopicInfoRes through createTypedArrayList to rebuild each quiz in order.
         */
        public static final Parcelable.Creator<Quiz> CREATOR = new Parcelable.Creator<Quiz>() {
            @Override
            public Quiz createFromParcel(Parcel source) {
                return new Quiz(source);
            }

            @Override
            public Quiz[] newArray(int size) {
                return new Quiz[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
