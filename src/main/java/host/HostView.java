package host;

import android.app.Activity;

import com.solvilix.lib.runtime.ui.Renderable;

/** A screen part that lists hand their work to: its Renderable side plus the activity it is in. */
public interface HostView extends Renderable {

    Activity getActivity();
}
