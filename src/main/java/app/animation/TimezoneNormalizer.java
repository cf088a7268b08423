/*
 * Maps a fixed set of time zone IDs to the single ID "Asia/Beijing" and returns every other ID
 * unchanged. Matching ignores case, so "asia/shanghai" and "CTT" both map, and a null argument
 * throws NullPointerException at toLowerCase.
 */
package app.animation;

import java.util.Arrays;
import java.util.List;

public class TimezoneNormalizer {

    /**
     * 将香港、澳门、台北、上海等时区映射为 "Asia/Beijing", 其他时区原样返回
     * @param originTimezone 原始时区
     * @return 映射后的时区
     */
    public static String normalizeTimezone(String originTimezone) {
        String[] timezonesToBeMapped = new String[]{
                "Asia/Hong_Kong".toLowerCase(),
                "Asia/Macao".toLowerCase(),
                "Asia/Macau".toLowerCase(),
                "Asia/Taipei".toLowerCase(),
                "Asia/Shanghai".toLowerCase(),
                "CTT".toLowerCase(),
        };

        List<String> oldTimezones = Arrays.asList(timezonesToBeMapped);

        if (oldTimezones.contains(originTimezone.toLowerCase())) {
            return "Asia/Beijing";
        } else {
            return originTimezone;
        }
    }

}
