/*
 * Contract for a training screen body: a layout id, a one-time init with the activity and
 * metadata, and lifecycle callbacks.
 */
package exam.training.page;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.exam.training.common.data.PartMetaData;
import com.solvilix.biz.exam.training.common.data.SectionMetaData;

public interface TrainingPage {

    /**
     * get layout id
     *
     * @return layout resource id
     */
    int getLayoutId();

    void init(BizActivity pageContext, PartMetaData partMeta, SectionMetaData sectionMeta);

    void onStart();

    void onDestroy();

    void onStop();

    void onPause();

    void onResume();

}
