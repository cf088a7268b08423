/*
 * Empty abstract base whose constructor only records a trace entry and exit.
 */
package com.torverex.protocol.lib;

import com.solvilix.lib.anr.mt.MethodTrace;

public abstract class ProtocolJSONResponse {

	public ProtocolJSONResponse() {
        MethodTrace.enter(47083);
        MethodTrace.exit(47083);
    }

}
