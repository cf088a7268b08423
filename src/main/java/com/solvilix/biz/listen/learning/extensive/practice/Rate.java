/*
 * Rate choices, each holding its int value in rate.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

public enum Rate {

    RATE30(30),
    RATE60(60),
    RATE90(90);

    public int rate;

    Rate(int rate) {
        this.rate = rate;
    }

}
