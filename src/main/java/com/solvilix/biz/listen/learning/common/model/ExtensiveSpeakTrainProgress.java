/*
 * Speaking practice state: mode, score, process, user audio key and score detail text.
 */
package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

@Keep
public class ExtensiveSpeakTrainProgress {
    public int mode;
    public int score;
    public int process;
    public String userAudioKey;
    public String scoreDetail;
}
