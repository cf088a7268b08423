/*
 * Plain model with one public daid string field, kept from shrinking by @Keep.
 */
package com.solvilix.lib.tingyun.model;

import androidx.annotation.Keep;

import com.solvilix.lib.anr.mt.MethodTrace;

@Keep
public class RequestRegisterDAID {
	public String daid;

	public RequestRegisterDAID() {
		MethodTrace.enter(33524);
		MethodTrace.exit(33524);
	}

}
