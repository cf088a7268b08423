/*
 * Model subclass that carries one int, which is set in the constructor and only read afterwards.
 */
package model3;

import com.solvilix.base.http.Model;

public class IntValueHolder extends Model {

    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
