/*
 * Practice modes, each tied to the int value stored in mode.
 */
package com.solvilix.biz.listen.learning.extensive.practice;

public enum Mode {

    SCRATCH(1),

    CHOICE(2),

    SPELL(4);

    public final int mode;

    Mode(int mode) {
        this.mode = mode;
    }

}
