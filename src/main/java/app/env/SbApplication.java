/*
 * Declares an empty subclass of BaseFragment that adds nothing of its own.
 */
package app.env;

import com.solvilix.base.android.BaseFragment;

public class SbApplication extends BaseFragment {
}
