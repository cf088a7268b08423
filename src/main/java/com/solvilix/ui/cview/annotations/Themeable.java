/*
 * Memberless marker annotation, inherited by subclasses, kept in class files but not at runtime.
 */
package com.solvilix.ui.cview.annotations;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.CLASS)
public @interface Themeable {
}
