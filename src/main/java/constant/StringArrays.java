/*
 * Shared zero-length String array, reusable wherever an empty array is needed.
 */
package constant;

public class StringArrays {
    public final static String[] EMPTY_STRINGS = new String[0];
}
