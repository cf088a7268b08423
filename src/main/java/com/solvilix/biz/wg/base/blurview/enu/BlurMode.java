/*
 * Source-only annotation, dropped at compile time and never visible at runtime.
 */
package com.solvilix.biz.wg.base.blurview.enu;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BlurMode {}
