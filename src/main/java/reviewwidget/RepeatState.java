package reviewwidget;

import range.RangeSelector;

/**
 * The lesson text's repeat target, shared by the control bar and the subtitle list: a sentence
 * or A-B range being repeated. While one is set and enabled, previous/next move between subtitle
 * sentences instead of skipping within the media.
 */
public class RepeatState {

    private RangeSelector.Range current;

    public static RepeatState create() {
        return new RepeatState();
    }

    public boolean isEnabled() {
        return current != null && current.enabled;
    }

    public void setCurrent(RangeSelector.Range range) {
        current = range;
    }
}
