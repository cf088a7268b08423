package tabs

import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment
import com.solvilix.ui.cview.tabs.TabAdapter

/** A word's tab over the vocabulary explanations, sized by the tab's shared text sizes. */
class TabItem(title: CharSequence, val dimens: ExtensiveVocabExplanationsFragment.Dimens) : TabAdapter.TabItem(title)
