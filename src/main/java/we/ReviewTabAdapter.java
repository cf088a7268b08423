/*
 * Maps an ordered tab list onto ViewPager2 pages. A position picks a tab, the tab's type serves as
 * both view type and item id, and createFragment builds the page for that type. The list is the
 * caller's own, held by reference, and the pager reflects changes to it only after the adapter is
 * notified. findPositionOf and getFragment take the screen from a tab type to a position, and from
 * a position to its live fragment.
 */
package we;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveDoExciseFragment;
import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveListenCarefullyFragment;
import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveReviewFragment;
import com.solvilix.biz.listen.learning.extensive.review.fragment.ExtensiveVocabExplanationsFragment;
import com.solvilix.biz.listen.learning.extensive.review.fragment.speak.ExtensiveSpeakFragmentV3;

import java.util.List;

/**
 * The lesson screen's pages: one fragment a tab type (0 exercises, 1 text, 2 listen carefully,
 * 4 vocabulary explanations, 5 speaking). Items are keyed by tab type, so a reload that keeps a tab keeps its
 * fragment, and getFragment finds a page's fragment by the tag ViewPager2 gives it.
 */
public class ReviewTabAdapter extends FragmentStateAdapter {

    private final List<ReviewTab> tabs;
    /**
     * Its fragment manager is the one super(activity) adds the pages to, which is why getFragment
     * looks there.
     */
    private final FragmentActivity activity;

    public ReviewTabAdapter(List<ReviewTab> tabs, FragmentActivity activity) {
        super(activity);
        this.tabs = tabs;
        this.activity = activity;
    }

    public List<ReviewTab> getTabs() {
        return tabs;
    }

    public ReviewTab getTab(int position) {
        return tabs.get(position);
    }

    /** The position of the first tab of this type, or -1. */
    public int findPositionOf(int type) {
        // Linear scan: for tabs of types [1, 2, 4], type 4 gives 2 and type 0 gives -1.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public Fragment getFragment(int position) {
        // Out-of-range positions give null instead of letting tabs.get throw; a page that has not
        // been created yet also gives null from the tag lookup.
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return activity.getSupportFragmentManager().findFragmentByTag("f" + getItemId(position));
    }

    @Override
    public int getItemViewType(int position) {
        return tabs.get(position).getType();
    }

    @Override
    public long getItemId(int position) {
        // The id depends only on the type, so a tab keeps its id wherever it sits in the list; for
        // example, type 4 at position 2 has id 4.
        return tabs.get(position).getType();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must agree with getItemId. The adapter checks every id it holds a fragment for, and the
        // fragments of ids whose type is no longer among the tabs are removed.
        return findPositionOf((int) itemId) != -1;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Chooses by the tab's type, not its position, matching the ids above.
        int type = tabs.get(position).getType();
        switch (type) {
            case 0:
                return new ExtensiveDoExciseFragment();
            case 1:
                return new ExtensiveReviewFragment();
            case 2:
                return new ExtensiveListenCarefullyFragment();
            case 4:
                return new ExtensiveVocabExplanationsFragment();
            case 5:
                return new ExtensiveSpeakFragmentV3();
            default:
                // Type 3, or any other unlisted type, fails here when its page is first built, not
                // when the tab list is set.
                throw new IllegalStateException("the lesson tab of type " + type + " is not in the build yet");
        }
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
