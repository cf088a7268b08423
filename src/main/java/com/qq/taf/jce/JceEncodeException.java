/*
 * Unchecked, so callers need not declare it; the message goes to the superclass before tracing.
 */
package com.qq.taf.jce;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * Thrown when Jce encoding fails.
 */
public class JceEncodeException extends RuntimeException
{
   public JceEncodeException(String sString)
   {
      super(sString);
        MethodTrace.enter(9778);
        MethodTrace.exit(9778);
    }
}
