/*
 * A combiner that builds ExtensiveSpeakFragmentV2.UserData from four separately fetched inputs
 * plus the lesson and profile captured at construction. It only packages values and does no
 * loading itself, so it runs after every source has emitted.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.extensive.model.Lesson

internal class FetchSpeakDataFunction(
    private val lesson: Lesson,
    private val profile: UserProfile,
) : (
        SpeakUserSetting?,
        ExtensiveSpeakTrainProgress?,
        Page<String>,
        SparseArrayCompat<SpeakSentenceRecord>?
        ) -> ExtensiveSpeakFragmentV2.UserData {

    override fun invoke(
        setting: SpeakUserSetting?,
        train: ExtensiveSpeakTrainProgress?,
        page: Page<String>,
        map: SparseArrayCompat<SpeakSentenceRecord>?
    ): ExtensiveSpeakFragmentV2.UserData {
        // setting, train and map are nullable in the signature but asserted non-null here, so a
        // missing one throws NullPointerException rather than producing partial data. Only the
        // page's objects list is kept. UserData takes train before setting, which is the reverse
        // of the parameter order.
        return ExtensiveSpeakFragmentV2.UserData(
            lesson, train!!, setting!!, profile, page.objects, map!!
        )
    }
}
