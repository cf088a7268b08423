package data;

import base.BaseData;

/**
 * Wraps one string value, which may be null.
 */
public class TextHolder extends BaseData {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
