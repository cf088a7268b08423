package lifecycle;

import androidx.fragment.app.DialogFragment;

/**
 * The dialog-fragment base of the app's components (BaseAppComponent).
 */
public class LifecycleComponent extends DialogFragment {
}
