package colorfilter;

import android.graphics.LightingColorFilter;

/**
 * Dims an image for night mode: every color channel is scaled down to 70 percent, alpha is kept.
 */
public class NightColorFilter extends LightingColorFilter {

    private static final int DIM = 0xFFB3B3B3;

    public NightColorFilter() {
        super(DIM, 0);
    }
}
