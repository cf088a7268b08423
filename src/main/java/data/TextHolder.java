/*
 * Model holding a single string value, set once in the constructor.
 */
package data;

import com.solvilix.base.http.Model;

public class TextHolder extends Model {
    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
