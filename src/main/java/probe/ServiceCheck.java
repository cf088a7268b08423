/*
 * Contract for a named capability check that reports, for a given context, whether it is
 * supported.
 */
package probe;

import android.content.Context;

public interface ServiceCheck {
    String getName(Context context);

    boolean isSupported(Context context);
}
