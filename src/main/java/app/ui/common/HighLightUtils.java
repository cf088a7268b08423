/*
 * Turns a subtitle line containing tagged words into styled text plus word positions. The input is
 * split on whitespace: plain tokens are copied, while tokens holding a <tag> have it stripped, are
 * set in bold, and are recorded as a TimedWord with the span they occupy in the output. Tagged
 * words are collected both in reading order and grouped by tag, and all three results are returned
 * together as a SubtitleContent.
 */
package app.ui.common;

import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Pair;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.TypefaceCache;
import com.solvilix.biz.listen.grammy.model.SubtitleContent;
import com.solvilix.biz.listen.grammy.model.TimedWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

public class HighLightUtils {
    private final static String TAG = "HighLightUtils";

    private static final Pattern tagPattern = Pattern.compile("<[^>]+>");

    private static final Pattern whitespacePattern = Pattern.compile("\\s+");

    private static void log(String msg) {
        Logger.d(TAG, msg);
    }

    /**
     * Uses the first <...> found as the key but removes every tag from the token, so "<a>x<b>y"
     * gives tag "a" and word "xy"; a token with no complete tag returns null.
     */
    private static Pair<String, String> splitTag(String text) {
        Matcher matcher = tagPattern.matcher(text);
        if (matcher.find()) {
            String tagWithBrace = matcher.group();
            String word = text.replaceAll(tagPattern.pattern(), "");
            String tag = tagWithBrace.substring(1, tagWithBrace.length() - 1);
            return new Pair<>(tag, word);
        }
        return null;
    }

    public static SubtitleContent buildHighlightText(CharSequence charSequence) {
        // Null or empty input gives empty text with a null word list and a null map.
        if (charSequence == null || TextUtils.isEmpty(charSequence)) {
            return new SubtitleContent("",null, null);
        }
        HashMap<String, List<TimedWord>> map = new HashMap<>();
        List<TimedWord> vectorList = new ArrayList<>();
        SpannableStringBuilder dst = new SpannableStringBuilder();
        String[] arr = charSequence.toString().split(whitespacePattern.pattern());
        // start always equals the current length of dst, which is the offset where the next token
        // will begin.
        int start = 0;
        int end;
        Typeface tf = TypefaceCache.getTypeface(AppContextHolder.getContext(), "Roboto-Bold.otf");
        for (int i = 0; i < arr.length; i++) {
            boolean isLast = i == arr.length - 1;
            String str = arr[i];
            if (!str.contains("<") || !str.contains(">")) {
                dst.append(str);
                if (!isLast) {
                    dst.append(' ');
                }
            } else {
                Pair<String, String> pair = splitTag(str);
                if (pair == null) {
                    log("handle word error");
                    // A skipped token appends nothing, not even its separating space, so start
                    // stays in step with dst.
                    continue;
                }
                String tag = pair.first;
                String word = pair.second;
                if (word.length() <= 0) {
                    log("error word empty");
                    continue;
                }
                List<TimedWord> vector = map.get(tag);
                if (vector == null) {
                    vector = new ArrayList<>();
                }
                // The end index is inclusive. In "I <x>am", the first token leaves dst as "I ", so
                // start is 2 and "am" is recorded at 2..3.
                TimedWord timedWord = new TimedWord(word, tag, start, start + word.length() - 1);
                vectorList.add(timedWord);
                vector.add(timedWord);
                map.put(tag, vector);

                SpannableString spannableString = new SpannableString(word);
                // TypefaceSpan(Typeface) exists only from API 28, so older devices fall back to a
                // bold StyleSpan.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    TypefaceSpan span = SpanFactory.createTypefaceSpan(tf);
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                dst.append(spannableString);
                if (!isLast) {
                    SpannableString space = new SpannableString(" ");
                    dst.append(space);
                }
            }
            end = dst.length();
            start = end;
        }
        return new SubtitleContent(dst, vectorList, map);
    }
}
