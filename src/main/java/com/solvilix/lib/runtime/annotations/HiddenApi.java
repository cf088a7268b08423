/*
 * Marker annotation for methods and constructors. It is listed in generated docs and kept in class
 * files, but is not visible to runtime reflection.
 */
package com.solvilix.lib.runtime.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR })
@Retention(RetentionPolicy.CLASS)
public @interface HiddenApi {
}
