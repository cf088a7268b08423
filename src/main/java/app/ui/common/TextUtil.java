/*
 * Small string helpers for spacing punctuation, formatting numbers with at most one decimal, and
 * checking lowercase words.
 */
package app.ui.common;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 对应字符串操作的相关工具方法
 */
public class TextUtil {

    private static final Pattern punctuationPattern = Pattern.compile("(?<=\\S)(?:(?=\\p{Punct}))(?=\\S)");

    private static final Pattern lowercaseWordPattern = Pattern.compile("^[a-z]+$");

    /**
     * 在紧贴前一个字符的标点符号前面添加一个空格
     * 如：
     * abc,df -> abc ,df
     * abc; df -> abc ; df
     * abc : df -> abc : df
     */
    public static String spacePunctuation(String origin) {
        // \p{Punct} covers ASCII punctuation only, and a mark following another mark also gets a
        // space, so "a..b" becomes "a . .b".
        return punctuationPattern.matcher(origin).replaceAll(" ");
    }

    /**
     * 格式化double, 最多保留一位小数，如果没有不保留
     */
    public static String formatDouble(double number) {
        // Rounds half-even and uses the default locale's decimal separator: 2.25 gives "2.2" and
        // 3.0 gives "3".
        final DecimalFormat decimalFormat = new DecimalFormat("###.#");
        return decimalFormat.format(number);
    }

    /**
     * 判断是否只由小写字母组成
     */
    public static boolean isLowercaseWord(String word) {
        return lowercaseWordPattern.matcher(word).matches();
    }
}
