package com.solvilix.biz.listen.learning.extensive.crosslearning;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Cross-learning (a lesson studied together with a vocabulary applet): the models of its answers.
 */
public interface CrossLearnApi {

    @Keep
    class CrossLearningSentence {
        public List<CrossLearningVocab> vocabs;
    }

    /** A word of a cross-learning sentence and the sources (word books) that hold it. */
    @Keep
    class CrossLearningVocab {
        public String vocabId;
        public List<Integer> sources;
    }

    /** A source's icon shown in the in-use dialog. */
    @Keep
    class PopupSource {
        public int source;
        public String iconUrl;
    }

    /** One word looked up by id. */
    @Keep
    class VocabWord {
        public String id;
        public String content;
        public String ipa;
        public String audioUrl;
    }

    @Keep
    class VocabWords {
        public List<VocabWord> objects;
    }

    /** A price of the vocabulary applet; the trial one starts cross-learning. */
    @Keep
    class AppletPrice {
        public String id;
        public int price;
        public boolean isTrial;
    }

    @Keep
    class AppletPrices {
        public List<AppletPrice> objects;
    }

    /** An order for an applet price. */
    @Keep
    class AppletOrder {
        public int price;
        public String priceId;

        public AppletOrder(int price, String priceId) {
            this.price = price;
            this.priceId = priceId;
        }
    }

    @Keep
    class SynonymData {
        /** The lesson the synonyms belong to (set when the lesson loads). */
        public String lessonId;
    }

    @Keep
    class CrossLearningRecommendType {
        public int recommendType;
        /** Sources in the order their words are listed. */
        public List<Integer> prioritySources;
        public List<PopupSource> popupSources;
    }

    @Keep
    class CrossLearningRecommendTypes {
        public List<CrossLearningRecommendType> objects;
    }

    @Keep
    class CrossLearningStatus {
        public int status;
    }

    @Keep
    class CrossLearningLesson {
        public List<CrossLearningSentence> crossLearningSentences;
    }
}
