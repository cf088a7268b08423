/*
 * The platform suffixes that SolvilixUserAgent appends to the base User-Agent for its cached
 * variants.
 */
package com.solvilix.base.http;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({"webview", "flutter"})
public @interface UAPlatform {
}
