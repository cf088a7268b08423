// Stand-in for the company's "texas" text renderer (com.solvilix.lib.texas), which can't be had:
// a predicate over span payloads, usable wherever a SpanFilter is (accept = matches,
// acceptChildren = accepts).
package com.solvilix.lib.texas.renderer;

import androidx.annotation.Nullable;

public abstract class PredicateToFilterConverter implements SpanFilter {

    public abstract boolean accept(@Nullable Object param);

    public abstract boolean acceptChildren(@Nullable Object param);

    @Override
    public final boolean matches(@Nullable Object span) {
        return accept(span);
    }

    @Override
    public final boolean accepts(@Nullable Object span) {
        return acceptChildren(span);
    }
}
