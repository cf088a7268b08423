/*
 * Checks TextFormatter.markdownToSpanned on inline markup. Double asterisks become bold, single
 * asterisks italic, and ^[text](#rrggbb) a foreground colour. The markers are removed from the
 * text, while a plain $5 and backslashes stay.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormatterTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        backend.Backend.shared();
    }

    @Test
    public void markdownBecomesStyledSpans() {
        Spanned s = TextFormatter.markdownToSpanned("**bold** *it* ^[red](#ff0000) $5");
        assertEquals("bold it red $5", s.toString());
        StyleSpan[] styles = s.getSpans(0, s.length(), StyleSpan.class);
        // Two StyleSpans, bold then italic in text order. The red label gets only a colour span.
        assertEquals(2, styles.length);
        assertEquals(Typeface.BOLD, styles[0].getStyle());
        assertEquals("bold", s.subSequence(s.getSpanStart(styles[0]), s.getSpanEnd(styles[0])).toString());
        assertEquals(Typeface.ITALIC, styles[1].getStyle());
        ForegroundColorSpan[] colors = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        // #ff0000 is read with full alpha, giving 0xffff0000.
        assertEquals(0xffff0000, colors[0].getForegroundColor());
    }

    /** A backslash in a styled label stays in the text. */
    @Test
    public void aBackslashInABoldLabelIsKept() {
        assertEquals("C:\\temp costs $5", TextFormatter.markdownToSpanned("**C:\\temp** costs $5").toString());
    }
}
