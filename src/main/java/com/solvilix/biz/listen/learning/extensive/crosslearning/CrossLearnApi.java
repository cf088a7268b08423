package com.solvilix.biz.listen.learning.extensive.crosslearning;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Cross-learning (a lesson studied together with a vocabulary applet): the models of its answers.
 */
public interface CrossLearnApi {

    @Keep
    class CrossLearningSentence {
    }

    @Keep
    class SynonymData {
    }

    @Keep
    class CrossLearningRecommendType {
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
