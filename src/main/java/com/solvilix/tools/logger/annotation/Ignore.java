package com.solvilix.tools.logger.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注需要忽略的参数
 */
@Retention(RetentionPolicy.CLASS) @Target({ElementType.PARAMETER})
public @interface Ignore {
}
