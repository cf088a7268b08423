/*
 * Combines a user's speak setting, training progress, keyword page and sentence-record SparseArrayCompat with
 * the lesson and profile held from construction into one ExtensiveSpeakFragmentV3.UserData. The
 * mapper keeps no other state, so the same lesson and profile go into every result it builds.
 */
package com.solvilix.biz.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.biz.listen.learning.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.biz.listen.learning.common.model.Page
import com.solvilix.biz.listen.learning.common.model.SpeakSentenceRecord
import com.solvilix.biz.listen.learning.common.model.SpeakUserSetting
import com.solvilix.biz.listen.learning.common.model.UserProfile
import com.solvilix.biz.listen.learning.extensive.model.Lesson
import kotlin.jvm.functions.Function4

internal class FetchSpeakDataMapper(
    lesson: Lesson,
    profile: UserProfile):
    Function4<SpeakUserSetting, ExtensiveSpeakTrainProgress, Page<String>, SparseArrayCompat<SpeakSentenceRecord>, ExtensiveSpeakFragmentV3.UserData> {

    private val lesson = lesson
    private val profile = profile

    override fun invoke(
        setting: SpeakUserSetting,
        progress: ExtensiveSpeakTrainProgress,
        keywords: Page<String>,
        records: SparseArrayCompat<SpeakSentenceRecord>
    ): ExtensiveSpeakFragmentV3.UserData {
        // UserData takes progress before setting, the reverse of the parameter order here, and
        // receives only the keyword page's objects, not the page itself.
        return ExtensiveSpeakFragmentV3.UserData(lesson, progress, setting, profile, keywords.objects, records)
    }
}
