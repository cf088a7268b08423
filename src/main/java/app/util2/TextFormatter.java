/*
 * Converts a small markdown-like syntax into a Spanned: ^[text](#hex) becomes colored text,
 * *__x__* bold italic, **x** bold, *x* italic, and newlines become <br/>. MarkdownConverter holds
 * the text, and each convert step rewrites it and returns the converter, so markdownToSpanned
 * chains the steps in a fixed order and passes the resulting HTML to Html.fromHtml.
 */
package app.util2;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatter {
    /**
     * The lookarounds reject a '*' just outside the markers, so "**x**" is not taken as italic and
     * "***x***" matches none of the patterns.
     */
    private static final Pattern BOLD_ITALIC_PATTERN = Pattern.compile("(?<!\\*)\\*__[^\\*]+__\\*(?!\\*)");
    private static final Pattern BOLD_PATTERN = Pattern.compile("(?<!\\*)\\*\\*[^\\*]+\\*\\*(?!\\*)");
    private static final Pattern ITALIC_PATTERN = Pattern.compile("(?<!\\*)\\*[^\\*]+\\*(?!\\*)");
    private static final Pattern LINK_PATTERN = Pattern.compile("\\^\\[[^\\[\\]]*\\]\\(#[0-9a-fA-F]+\\)");
    private static final Pattern UNDERSCORE_PATTERN = Pattern.compile("___");

    private static class MarkdownConverter {
        private String text;

        public MarkdownConverter(String str) {
            this.text = str;
        }

        private String getText() {
            return this.text;
        }

        private MarkdownConverter convertLinks() {
            // appendReplacement and appendTail copy the text between matches unchanged, so only
            // matched spans are rewritten.
            Matcher matcher = TextFormatter.LINK_PATTERN.matcher(this.text);
            matcher.reset();
            StringBuffer stringBuffer = new StringBuffer(this.text.length());
            while (matcher.find()) {
                String group = matcher.group();
                int indexOf = group.indexOf(91);
                int indexOf2 = group.indexOf(93);
                String substring = group.substring(indexOf + 1, indexOf2);
                String substring2 = group.substring(indexOf2);
                // From "^[Hi](#ff0000)" this takes "Hi" between the brackets and "#ff0000" between
                // the parentheses, giving <font color="#ff0000">Hi</font>; only the text needs
                // escapeDollar because the pattern limits the color to '#' and hex digits.
                matcher.appendReplacement(stringBuffer, String.format("<font color=\"%s\">%s</font>", new Object[]{substring2.substring(substring2.indexOf(40) + 1, substring2.indexOf(41)), TextFormatter.escapeDollar(substring)}));
            }
            matcher.appendTail(stringBuffer);
            this.text = stringBuffer.toString();
            return this;
        }

        private MarkdownConverter convertNewlines() {
            // Html.fromHtml treats a raw newline as whitespace, so line breaks must become <br/>
            // tags to survive.
            this.text = this.text.replaceAll("\n", "<br/>");
            return this;
        }

        private MarkdownConverter convertItalic() {
            Matcher matcher = TextFormatter.ITALIC_PATTERN.matcher(this.text);
            matcher.reset();
            StringBuffer stringBuffer = new StringBuffer(this.text.length());
            while (matcher.find()) {
                String group = matcher.group();
                // Strips the single '*' at each end, e.g. "*hi*" becomes <i>hi</i>.
                matcher.appendReplacement(stringBuffer, String.format("<i>%s</i>", new Object[]{TextFormatter.escapeDollar(group.substring(1, group.length() - 1))}));
            }
            matcher.appendTail(stringBuffer);
            this.text = stringBuffer.toString();
            return this;
        }

        private MarkdownConverter convertBold() {
            Matcher matcher = TextFormatter.BOLD_PATTERN.matcher(this.text);
            matcher.reset();
            StringBuffer stringBuffer = new StringBuffer(this.text.length());
            while (matcher.find()) {
                String group = matcher.group();
                // Strips the two '*' at each end, e.g. "**hi**" becomes <b>hi</b>.
                matcher.appendReplacement(stringBuffer, String.format("<b>%s</b>", new Object[]{TextFormatter.escapeDollar(group.substring(2, group.length() - 2))}));
            }
            matcher.appendTail(stringBuffer);
            this.text = stringBuffer.toString();
            return this;
        }

        private MarkdownConverter convertBoldItalic() {
            Matcher matcher = TextFormatter.BOLD_ITALIC_PATTERN.matcher(this.text);
            matcher.reset();
            StringBuffer stringBuffer = new StringBuffer(this.text.length());
            while (matcher.find()) {
                String group = matcher.group();
                // Strips three characters from each end, "*__" and "__*", so "*__hi__*" becomes
                // <b><i>hi</i></b>.
                matcher.appendReplacement(stringBuffer, String.format("<b><i>%s</i></b>", new Object[]{TextFormatter.escapeDollar(group.substring(3, group.length() - 3))}));
            }
            matcher.appendTail(stringBuffer);
            this.text = stringBuffer.toString();
            return this;
        }
    }

    private static String escapeDollar(String str) {
        // Escapes "$" and "\" so appendReplacement emits them literally.
        return Matcher.quoteReplacement(str);
    }

    public static Spanned markdownToSpanned(String str) {
        try {
            // Bold-italic has to run before italic, since the italic pattern would also match
            // "*__hi__*" and yield <i>__hi__</i>.
            String text = new MarkdownConverter(str).convertLinks().convertBoldItalic().convertBold().convertItalic().convertNewlines().getText();
            // API 24 and later take an explicit mode; the legacy mode keeps the behavior of the
            // older one-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
            }
            return Html.fromHtml(text);
        } catch (Exception e) {
            return new SpannableString(str);
        }
    }
}
