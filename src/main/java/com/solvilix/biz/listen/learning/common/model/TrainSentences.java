package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

import java.util.List;

/** A lesson's speaking training sentences, as the training-sentences payload lists them. */
@Keep
public class TrainSentences {
    public List<SentenceTrain> objects;
}
