/*
 * Holds a fixed lookup from fully qualified package names to short names, filled once when the
 * class is initialized.
 */
package app.integration;

import java.util.HashMap;
import java.util.Map;

public class AppShortNames {

    private static Map<String, String> shortNames = new HashMap<>();

    static {
        shortNames.put("com.solvilix.words", "words");
        shortNames.put("com.solvilix.listen", "listen");
        shortNames.put("com.solvilix.speak", "speak");
        shortNames.put("com.solvilix.news", "news");
        shortNames.put("com.solvilix.reader", "reader");
        shortNames.put("com.solvilix.sentence", "sentence");
    }

    /**
     * Returns null for any package other than the six entries; only the static block writes the
     * map, so it does not change afterwards.
     */
    public static String getShortName(String packageName) {
        return shortNames.get(packageName);
    }
}
