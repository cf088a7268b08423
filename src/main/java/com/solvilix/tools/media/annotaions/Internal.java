/*
 * Marker annotation with source retention: the compiler drops it, so no class file carries it.
 */
package com.solvilix.tools.media.annotaions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Internal {
}
