/*
 * Unchecked exception carrying a message; the constructor traces entry and exit after the
 * superclass call.
 */
package com.qq.taf.jce;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Thrown when Jce decoding fails.
 */
public class JceDecodeException extends RuntimeException
{
	public JceDecodeException(String sString)
	{
		super(sString);
        MethodTrace.enter(9944);
        MethodTrace.exit(9944);
    }
}
