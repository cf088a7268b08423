package model3;

import app.env.BaseData;

/**
 * Immutable wrapper around a single int value.
 */
public class IntValueHolder extends BaseData {

    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
