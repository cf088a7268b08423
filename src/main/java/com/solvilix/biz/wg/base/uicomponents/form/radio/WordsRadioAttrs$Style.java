/*
 * Source-only marker for fields, methods and parameters; with no elements, it is discarded by the
 * compiler and has no runtime effect.
 */
package com.solvilix.biz.wg.base.uicomponents.form.radio;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface WordsRadioAttrs$Style {
}
