/*
 * Marker annotation kept only in source, applicable to fields, methods and parameters, with no
 * elements and no runtime presence.
 */
package com.solvilix.biz.wg.base.uicomponents.button;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface WordsButtonAttrs$StatusInt {
}
