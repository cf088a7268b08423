/*
 * Play-count choices, each pairing a count with its display name.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

public enum PlayTimes {

    ONE(1, " 1 "),

    TWO(2, " 2 "),

    THREE(3, " 3 "),

    FIVE(5, " 5 "),

    SEVEN(7, " 7 "),

    /**
     * Uses Integer.MAX_VALUE as the count, so a numeric comparison against times never ends
     * playback.
     */
    INFINITE(Integer.MAX_VALUE, "无限");

    public int times;
    public String name;

    PlayTimes(int times, String name) {
        this.times = times;
        this.name = name;
    }

}
