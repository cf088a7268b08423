package soundicon;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows that a word is playing: while started, the attached sound icon shows the playing frame,
 * and stopping puts the normal icon back.
 */
public class SoundIconHelper {
    private final int iconRes;
    private final int playingRes;
    private ImageView view;

    public SoundIconHelper(Context context, int iconRes, int playingRes) {
        this.iconRes = iconRes;
        this.playingRes = playingRes;
    }

    public void attach(ImageView view) {
        this.view = view;
    }

    /** The icon the animation runs on (null to let go of it); same as attach. */
    public void bind(ImageView view) {
        attach(view);
    }

    public void start() {
        startAnimation();
    }

    public void stop() {
        stopAnimation();
    }

    public void startAnimation() {
        if (view != null) {
            view.setImageResource(playingRes);
        }
    }

    public void stopAnimation() {
        if (view != null) {
            view.setImageResource(iconRes);
        }
    }
}
