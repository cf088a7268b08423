package guidestate;

import android.content.Context;

import com.solvilix.biz.reading.utils.GuideHelper;
import com.solvilix.biz.reading.utils.GuideRecord;

/** Whether the reader's first guide (the level guide) has been gone through. */
public final class GuideState {
    public static final GuideState INSTANCE = new GuideState();

    private GuideState() {
    }

    public boolean isGuideCompleted(Context context) {
        return GuideRecord.isShown(context, GuideHelper.LEVEL_GUIDE);
    }
}
