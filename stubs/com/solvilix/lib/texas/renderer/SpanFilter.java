// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// picks span payloads to highlight; accepts says whether the payloads inside a span are looked at.
package com.solvilix.lib.texas.renderer;

import androidx.annotation.Nullable;

public interface SpanFilter {
    boolean matches(@Nullable Object span);

    boolean accepts(@Nullable Object span);
}
