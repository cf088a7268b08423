/*
 * Playback speed choices, each holding its multiplier, from 0.5 to 1.5.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

public enum SpeedRate {

    SPEED50(0.5f),
    SPEED80(0.8f),
    SPEED100(1f),
    SPEED120(1.2f),
    SPEED150(1.5f);

    public float rate;

    SpeedRate(float rate) {
        this.rate = rate;
    }
}
