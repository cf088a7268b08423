/*
 * Groups a phone number as three digits, four digits and then the rest, separated by single
 * spaces. It returns null when nothing should change, so callers can skip setText.
 */
package app.account;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

/**
 * 手机号专用格式化
 */
public class PhoneNumberFormatter {

    private static final Pattern formatPattern = Pattern.compile("([\\S]{0,3})( [\\S]{0,4})?( [\\S]{0,4})?");

    @Nullable
    public static String formatPhoneNumber(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Text already grouped as 3, 3-4 or 3-4-4, such as "138 1234 5678", matches and is left
        // alone.
        if (formatPattern.matcher(str).matches()) {
            return null;
        }
        String input = str;
        str = str.replaceAll("\\p{Z}+", "");
        int length = str.length();
        if (length < 3) {
            return null;
        }
        if (length <= 7) {
            return String.format("%s %s", str.substring(0, 3), str.substring(3, length));
        } else {
            // Example: "12345678" becomes "123 4567 8". With twelve or more characters the last
            // group is too long for the pattern, so only the equality check returns null.
            String formatted = String.format("%s %s %s", str.substring(0, 3), str.substring(3, 7), str.substring(7, length));
            // Already in this shape: leave the text as it is.
            return formatted.equals(input) ? null : formatted;
        }
    }

}
