package practiceui;

import com.solvilix.biz.listen.learning.extensive.practice.Mode;
import com.solvilix.biz.listen.learning.extensive.practice.Setting;

/** What a listen-practice fragment tells its host (ListenPracticeActivity). */
public interface PracticeListener {

    /** The last sentence of the lesson is done. */
    void onListenFinished(boolean hasNext);

    /** Sentence finishedNum (1-based) of totalNum is now shown. */
    void onProgressUpdate(int finishedNum, int totalNum);

    void onPopAdRequested();

    void onSettingChanged(Setting setting);

    void onPopAdDismissed(boolean userAction);

    /** The learner picked another practice mode. */
    void onModeChanged(Mode mode);
}
