/*
 * Marker annotation recorded in class files but not readable through reflection at runtime.
 */
package com.solvilix.tools.media.annotaions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Unique {
}
