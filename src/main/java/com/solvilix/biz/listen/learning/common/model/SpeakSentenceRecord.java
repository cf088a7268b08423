package com.solvilix.biz.listen.learning.common.model;

import androidx.annotation.Keep;

/**
 * One recorded (spoken) sentence of a lesson.
 */
@Keep
public class SpeakSentenceRecord {
}
