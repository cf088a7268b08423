/*
 * Unchecked exception wrapping a cause; tracing starts only after the superclass stores it.
 */
package com.qq.jce.wup;

import com.solvilix.lib.anr.mt.MethodTrace;

public class ObjectCreateException extends RuntimeException {

	  public ObjectCreateException(Exception e) {
	    super(e);
        MethodTrace.enter(9954);
        MethodTrace.exit(9954);
    }
}
