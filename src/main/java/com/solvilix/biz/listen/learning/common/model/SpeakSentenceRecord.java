package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * One recorded (spoken) sentence of a lesson: the sentence's sequence, the score the reading got
 * and the user's recording (its key and where it is kept).
 */
@Keep
public class SpeakSentenceRecord {
    public int sequence;
    public int score;
    public String userAudioKey;
    public String userAudio;
}
