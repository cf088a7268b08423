package picker;

import androidx.recyclerview.widget.LinearSnapHelper;

/** Snaps the level picker so a row always rests in the middle. */
public class PickerSnapHelper extends LinearSnapHelper {
}
