/*
 * Wraps the list of full-text training sentences, each a SentenceTrain.
 */
package com.solvilix.biz.listen.grammy.common.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class TrainSentences {
    public List<SentenceTrain> fulltextTrainingSentences;
}
