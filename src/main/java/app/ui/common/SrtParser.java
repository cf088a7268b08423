/*
 * Reads SubRip subtitle text into a list of Subtitle cues, each made of an index line, a time line
 * and one or two text lines. A line-driven state machine sets times through a shared GMT date
 * format and, when asked, runs each cue's text through HighLightUtils to add bold tagged words and
 * word positions. Errors are printed rather than thrown, and whatever was parsed is returned.
 */
package app.ui.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solvilix.biz.listen.grammy.model.AnnotatedSubtitle;
import com.solvilix.biz.listen.grammy.model.SubtitleContent;
import com.solvilix.tools.media.widget.subtitle.Subtitle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * srt 格式的解析
 */
public class SrtParser {
    /**
     * Parsing a time after prefixing the epoch date in GMT yields its offset in milliseconds, so
     * "00:01:02,500" becomes 62500.
     */
    private static final SimpleDateFormat timeFormat;
    private static final Pattern wordCharPattern;

    static {
        timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        wordCharPattern = Pattern.compile("[a-zA-Z0-9-]");
    }

    private static void parseTimeLine(String timeLine, Subtitle subtitle) {
        try {
            // Expects "start --> end"; a line without the arrow or with a bad time is printed and
            // leaves the cue's times unchanged.
            String[] timeParts = timeLine.split("-->");
            long start = parseTime(timeParts[0].trim());
            long end = parseTime(timeParts[1].trim());
            subtitle.startTime = start;
            subtitle.endTime = end;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fillHighlight(AnnotatedSubtitle subtitle, CharSequence text) {
        SubtitleContent content = HighLightUtils.buildHighlightText(text);
        subtitle.text = content.text;
        subtitle.words = content.words;
        subtitle.wordsByTag = content.wordsByTag;
    }


    public static List<Subtitle> parse(@NonNull InputStream inputStream) {
        return parse(inputStream, false);
    }

    @NonNull
    public static List<Subtitle> parse(@NonNull InputStream inputStream, boolean useHighlight) {
        List<Subtitle> subtitles = new ArrayList<>();
        // States: 0 is the index line (its number is ignored, and the index becomes the count so
        // far plus one), 1 the time line, 2 the first text line kept as subText, 3 the second text
        // line, which becomes text and adds the cue, and 4 one separator line that is skipped.
        int state = 0;
        AnnotatedSubtitle subtitle = new AnnotatedSubtitle();
        BufferedReader buffer = null;
        try {
            // Decodes with the platform default charset; closing this reader in finally also
            // closes the caller's stream.
            buffer = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = buffer.readLine()) != null) {
                // A blank line in state 3 means the cue had only one text line. That line is
                // promoted from subText to text and the cue is added; then case 4 of the switch
                // below consumes this same blank line and returns to state 0.
                if (TextUtils.isEmpty(line) && state == 3) {
                    if (TextUtils.isEmpty(subtitle.text) && !TextUtils.isEmpty(subtitle.subText)) {
                        subtitle.text = subtitle.subText;
                        subtitle.subText = "";
                        if (useHighlight) {
                            fillHighlight(subtitle, subtitle.text);
                        }
                        subtitles.add(subtitle);
                    }
                    state = 4;
                }
                switch (state) {
                    case 0:
                        subtitle = new AnnotatedSubtitle();
                        subtitle.index = subtitles.size() + 1;
                        state = 1;
                        break;
                    case 1:
                        parseTimeLine(line, subtitle);
                        state = 2;
                        break;
                    case 2:
                        subtitle.subText = line;
                        state = 3;
                        break;
                    case 3:
                        subtitle.text = line;
                        if (useHighlight) {
                            fillHighlight(subtitle, line);
                        }
                        subtitles.add(subtitle);
                        state = 4;
                        break;
                    case 4:
                        state = 0;
                        break;
                }
            }

            // Handle a file that doesn't end with a blank line.
            if (!subtitles.contains(subtitle) && state == 3 && TextUtils.isEmpty(subtitle.text) && !TextUtils.isEmpty(subtitle.subText)
                    ) {
                subtitle.text = subtitle.subText;
                subtitle.subText = "";
                if (useHighlight) {
                    fillHighlight(subtitle, subtitle.text);
                }
                subtitles.add(subtitle);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (buffer != null) buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // After an IOException, the cues parsed before it are still returned.
        return subtitles;
    }

    private static long parseTime(String time) throws ParseException {
        return timeFormat.parse("1970-01-01 " + time).getTime();
    }

}
