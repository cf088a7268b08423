/*
 * Timing page variant without a hint whose finish action opens the answer sheet instead of the
 * analysis screen, with its own button and notice labels.
 */
package exam.training.page;

import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.training.thiz.answersheet.activity.ExamAnswerSheetActivity;

import app.util2.SharedPrefs;

public class AnswerSheetPage extends TimingPage {

    @Override
    protected void openAnalysis(PartMetaData partMeta) {
        // Unlike the base class, null is passed in place of the section metadata, and the screen
        // is finished so back does not return to it.
        activity.startActivity(ExamAnswerSheetActivity.newIntent(activity, partMeta, null));
        activity.finish();
    }

    @Override
    protected boolean hasHint() {
        return false;
    }

    @Override
    protected void saveProgress(String key, int progress) {
        SharedPrefs.putInt(activity, key, progress);
    }

    @Override
    protected void setFinishText() {
        finishButton.setText("对答案");
    }

    @Override
    protected void setCheckAnswerText() {
        checkAnswerView.setText("至少需要完成一整个section");
        checkAnswerView.setCompoundDrawables(null, null, null, null);
    }
}
