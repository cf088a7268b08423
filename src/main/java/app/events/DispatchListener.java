/*
 * Callback contract for status strings, either possibly null, and progress counts.
 */
package app.events;

import androidx.annotation.Nullable;

public interface DispatchListener {

    void onStatus(@Nullable String type, @Nullable String data);

    void onProgress(int current, int total);
}
