/*
 * Three modes, each carrying a fixed int code from 0 to 2.
 */
package com.solvilix.biz.listen.grammy.progress;

public enum Mode {

    ALL(0), EN(1), NONE(2);

    public final int mode;

    Mode(int mode) {
        this.mode = mode;
    }

}
