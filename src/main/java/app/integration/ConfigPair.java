/*
 * Pairs a key with a value; both are set only by the constructor.
 */
package app.integration;

public class ConfigPair{

    private String key;
    private String value;

    public ConfigPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
