/*
 * Abstracts view lookup by resource ID so callers need no Activity reference.
 */
package aldanor;

import android.view.View;

import androidx.annotation.IdRes;

public interface ViewFinder {

    View findView(@IdRes int resId);

}
