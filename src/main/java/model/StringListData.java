/*
 * Model wrapping a list of strings; getValues returns the same list it was given.
 */
package model;

import java.util.List;

import com.solvilix.base.http.Model;

public class StringListData extends Model {
    private List<String> values;

    public StringListData(List<String> values) {
        this.values = values;
    }

    public List<String> getValues() {
        return values;
    }
}
