package com.solvilix.biz.listen.learning.extensive.practice.speak;

import androidx.annotation.Keep;

/** How the speaking page trains: repeat a heard sentence (text may be hidden), or read the text. */
@Keep
public enum SpeakMode {
    REPEAT,
    SPEAK
}
