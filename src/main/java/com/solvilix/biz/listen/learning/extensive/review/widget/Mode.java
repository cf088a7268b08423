/*
 * Four modes, each with a label equal to its constant name and a code from 0 to 3 in declaration
 * order.
 */
package com.solvilix.biz.listen.learning.extensive.review.widget;

public enum Mode {
    ALL("ALL", 0),
    EN("EN", 1),
    CN("CN", 2),
    NONE("NONE", 3);

    public final int mode;
    public final String name;

    private Mode(String name, int mode) {
        this.mode = mode;
        this.name = name;
    }
}
