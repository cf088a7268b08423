package model;

import java.util.List;

import base.BaseData;

/**
 * Data holder for a list of strings; the list is stored as given, and may be null.
 */
public class StringListData extends BaseData {
    private List<String> values;

    public StringListData(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
